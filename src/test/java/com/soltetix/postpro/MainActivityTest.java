/*
 * Starts MainActivity and taps each bottom button in turn, checking which support fragment sits in
 * contentee after each tap.
 */
package com.soltetix.postpro;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.soltetix.postpro.fragments.FavFragment;
import com.soltetix.postpro.fragments.FollowFragment;
import com.soltetix.postpro.fragments.HomeFragment;
import com.soltetix.postpro.fragments.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensOnHomeAndEachButtonShowsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(page(activity) instanceof HomeFragment);

        AppTest.click(activity, R.id.btn_favourites);
        assertTrue(page(activity) instanceof FavFragment);
        AppTest.click(activity, R.id.btn_follow);
        assertTrue(page(activity) instanceof FollowFragment);
        AppTest.click(activity, R.id.btn_settings);
        assertTrue(page(activity) instanceof SettingFragment);
        // Settings also adds a platform PreferenceFragment to the same container through the
        // platform fragment manager.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.contentee)
                instanceof SettingFragment.preferenceFragment);
        AppTest.click(activity, R.id.btn_home);
        assertTrue(page(activity) instanceof HomeFragment);
        // Leaving Settings must remove that platform fragment too, or it would stay drawn over
        // Home.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.contentee));
    }

    private static Fragment page(MainActivity activity) {
        // Only the support manager is asked here; the platform one is checked separately above.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentee);
    }
}
