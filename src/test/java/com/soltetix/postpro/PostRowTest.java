/*
 * Checks the buttons on a feed row: like and unlike through Favourites, copy, share, and the link
 * preview card. A local HTTP server started once serves a page with a long title and an image, and
 * the feed's first post links to it. Row 1 is that link post and row 2 is Post 1, since row 0 is
 * the ad row.
 */
package com.soltetix.postpro;

import static com.soltetix.postpro.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PostRowTest {
    /**
     * Longer than 60 characters, so the card shows it cut to 60 followed by a space and three
     * dots.
     */
    private static final String TITLE = "A page whose title runs well past the sixty characters a card shows";
    private static String link;

    @BeforeClass
    public static void startServers() throws Exception {
        // The served image is a drawable from the app's own resources, so no extra test file is
        // needed.
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_action_liked.png"));
        byte[] page = ("<html><head><title>" + TITLE + "</title></head><body><img src=\"/image.png\"></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", exchange -> {
            // Any path ending in .png gets the image; every other path, including /story, gets the
            // HTML page.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? image : page;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        pages.start();
        link = "http://127.0.0.1:" + pages.getAddress().getPort() + "/story";
        // The link sits between other words, so the app must find it inside the message.
        AppTest.startFeed("Read it here: " + link + " today");
    }

    private static MainActivity openHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // More than 2 rows means the ad row, the link post and at least Post 1 are in.
        AppTest.waitFor(() -> list.getAdapter().getItemCount() > 2);
        return activity;
    }

    @Test
    public void likeSavesTheFavouriteAndASecondTapRemovesIt() throws Exception {
        MainActivity activity = openHome();
        ImageView like = AppTest.row(activity, 2).findViewById(R.id.post_like);
        // Liking shows the added toast and swaps the icon to the liked drawable.
        like.performClick();
        assertEquals(activity.getString(R.string.added_to_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_action_liked, shadowOf(like.getDrawable()).getCreatedFromResId());

        AppTest.click(activity, R.id.btn_favourites);
        RecyclerView favourites = activity.findViewById(R.id.recyclerView);
        // Two rows, with the one saved post at position 1.
        assertEquals(2, favourites.getAdapter().getItemCount());
        View saved = AppTest.row(activity, 1);
        assertEquals("Post 1", text(saved, R.id.post_content));
        ImageView unlike = saved.findViewById(R.id.post_like);
        assertEquals(R.drawable.ic_action_liked, shadowOf(unlike.getDrawable()).getCreatedFromResId());

        // Unliking from Favourites removes the post; reopening Favourites then shows the noResult
        // view.
        unlike.performClick();
        assertEquals(activity.getString(R.string.deleted_from_fav), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_action_like, shadowOf(unlike.getDrawable()).getCreatedFromResId());
        AppTest.click(activity, R.id.btn_favourites);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResult).getVisibility());
    }

    @Test
    public void copyPutsTheMessageOnTheClipboard() throws Exception {
        MainActivity activity = openHome();
        AppTest.row(activity, 2).findViewById(R.id.post_copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Only the message is copied, without the suffix that sharing adds.
        assertEquals("Post 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSharesTheMessageWithTheAppsSuffix() throws Exception {
        MainActivity activity = openHome();
        AppTest.row(activity, 2).findViewById(R.id.post_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the message, a space, a newline, and then the app's ShareByPostPro
        // string.
        assertEquals("Post 1 \n" + activity.getString(R.string.ShareByPostPro), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapOnALinkShowsItsPreviewWhichOpensTheLink() throws Exception {
        MainActivity activity = openHome();
        View plain = AppTest.row(activity, 2);
        // Post 1 has no link, so tapping its text must leave its card hidden.
        plain.findViewById(R.id.post_content).performClick();
        AppTest.idle();
        assertEquals(View.GONE, plain.findViewById(R.id.cv_preview).getVisibility());

        View row = AppTest.row(activity, 1);
        row.findViewById(R.id.post_content).performClick();
        View card = row.findViewById(R.id.cv_preview);
        // The card appears only after the page has been fetched, hence the wait.
        AppTest.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals(TITLE.substring(0, 60) + " ...", text(row, R.id.preview_title));
        ImageView image = row.findViewById(R.id.preview_img);
        AppTest.waitFor(() -> image.getDrawable() != null);

        card.performClick();
        // With pref_custom_tab at its default the card opens a Custom Tab, whose intent carries
        // EXTRA_SESSION.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(link, tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        // commit writes synchronously, so the next click already reads the new value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_custom_tab", false).commit();
        card.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
        assertFalse(browser.hasExtra(CustomTabsIntent.EXTRA_SESSION));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Recycled row views must not keep the card shown for a post that has no link.
        scrollAndSeeNoCard(list, 5); // the card's row is reused for later posts

        list.scrollToPosition(0);
        AppTest.row(activity, 1).findViewById(R.id.post_content).performClick();
        // Scrolls away before the page arrives; the sleep lets the fetch finish, and the late
        // result must not show a card on whatever post now holds that row.
        scrollAndSeeNoCard(list, 2); // before the page has loaded
        Thread.sleep(1000);
        scrollAndSeeNoCard(list, 0);
    }

    private static void scrollAndSeeNoCard(RecyclerView list, int screens) {
        // Each step scrolls one list height; idle then lets layout and posted results run before
        // the check.
        for (int i = 0; i < screens; i++) {
            list.scrollBy(0, list.getHeight());
        }
        AppTest.idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.cv_preview);
            // Rows without a card view are skipped.
            if (card != null) {
                assertEquals(View.GONE, card.getVisibility());
            }
        }
    }
}
