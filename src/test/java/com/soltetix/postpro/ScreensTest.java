/*
 * Opens the settings, about, follow and privacy screens and checks what each tap starts, reading
 * started intents from the activity's shadow.
 */
package com.soltetix.postpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Settings is a platform PreferenceFragment, so it is read from the platform fragment manager,
     * not the support one.
     */
    private static PreferenceFragment openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.click(activity, R.id.btn_settings);
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.contentee);
    }

    /** Taps the preference at this position in the settings list; returns what it started. */
    private static Intent tap(PreferenceFragment settings, int position) {
        // Clicks by position alone, so the preference order on the settings screen decides what
        // each index opens.
        ListView list = settings.getView().findViewById(android.R.id.list);
        list.performItemClick(null, position, 0);
        // Returns null when the tap started nothing, as with the checkbox at position 5.
        return shadowOf(settings.getActivity()).getNextStartedActivity();
    }

    private static Intent tap(Activity activity, int buttonId) {
        AppTest.click(activity, buttonId);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachPreferenceStartsWhatItNames() {
        PreferenceFragment settings = openSettings();
        // Position 0 opens the store page for updates as an ACTION_VIEW link.
        Intent update = tap(settings, 0);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.postpro", update.getDataString());

        // Position 1 composes an email with a fixed subject.
        Intent email = tap(settings, 1);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@mail.example", email.getDataString());
        assertEquals("إبلاغ عن مشكلة PostPro", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Positions 2 and 3 start the about and privacy activities by explicit component.
        assertEquals(AboutActivity.class.getName(), tap(settings, 2).getComponent().getClassName());
        assertEquals(WebViewActivity.class.getName(), tap(settings, 3).getComponent().getClassName());

        // Position 4 goes through a share chooser; the inner intent carries the share_body text.
        Intent share = tap(settings, 4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(settings.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));

        CheckBoxPreference customTab = (CheckBoxPreference) settings.findPreference("pref_custom_tab");
        // The custom-tab option defaults to on; tapping it toggles it and stores off.
        assertTrue(customTab.isChecked());
        tap(settings, 5);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings.getActivity())
                .getBoolean("pref_custom_tab", true));
    }

    @Test
    public void aboutShowsTheVersionOpensLinksAndEmailAndUpClosesIt() {
        // The intent that settings started is reused to build AboutActivity, as the system would.
        Activity about = Robolectric.buildActivity(AboutActivity.class, tap(openSettings(), 2)).setup().get();
        assertEquals("Version 1.4", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        assertEquals("http://twitter.com/exampledev", tap(about, R.id.BtnTw).getDataString());
        Intent email = tap(about, R.id.BtnGm);
        assertEquals("mailto:exampledev@mail.example", email.getDataString());
        assertEquals("PostPro", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // The Up button arrives as android.R.id.home and must finish the activity.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void followButtonsOpenThePageElsewhere() {
        // Each follow button starts a plain view intent for the page on its network.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.click(activity, R.id.btn_follow);
        assertEquals("https://facebook.com/123456789012345", tap(activity, R.id.btn_fb).getDataString());
        assertEquals("https://telegram.me/example_channel", tap(activity, R.id.btn_tg).getDataString());
        assertEquals("http://twitter.com/example_channel", tap(activity, R.id.btn_tw).getDataString());
    }

    @Test
    public void privacyPolicyLoadsTheShippedPage() throws Exception {
        Activity privacy = Robolectric.buildActivity(WebViewActivity.class, tap(openSettings(), 3)).setup().get();
        // WebViewActivity sets its WebView as the content view, so it is the only child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Strips the asset URL prefix to get the path AssetManager expects, which checks that the
        // shipped file exists and holds the heading text.
        try (InputStream html = privacy.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("Privacy policy"));
        }
    }
}
