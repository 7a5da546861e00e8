/*
 * Drives the home feed against a local Graph server through four cases: two pages loaded and
 * appended, an empty page, a refused connection, and a failure that arrives after leaving Home.
 */
package com.soltetix.postpro;

import static com.soltetix.postpro.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    /**
     * The first test switches the default zone to UTC so the shown time is fixed; restoreZone puts
     * the old zone back for later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void showsFirstPageBelowAdRowAndAppendsNextPageAtTheEnd() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AppTest.startFeed("Hello from the page");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // 50 posts from the first page plus the ad row at position 0.
        AppTest.waitFor(() -> list.getAdapter().getItemCount() == 51);
        assertEquals(2, list.getAdapter().getItemViewType(0));
        View first = AppTest.row(activity, 1);
        assertEquals("Hello from the page", text(first, R.id.post_content));
        // Shown as day-month-year/hour:minute with an unpadded minute, in the UTC default zone.
        assertEquals("14-07-2017/2:5 AM", text(first, R.id.post_time));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // Scrolling near the end makes the scroll listener follow the next link, which adds the
        // last 5 posts: 51 + 5 = 56.
        list.scrollToPosition(50);
        AppTest.waitFor(() -> list.getAdapter().getItemCount() == 56);
        list.scrollToPosition(55);
        // Rows are shifted by one for the ad row, so position 55 holds post 54.
        assertEquals("Post 54", text(AppTest.row(activity, 55), R.id.post_content));
        AppTest.idle(); // the last page has no next link: no further request, no error
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void pageWithNoPostsShowsOnlyTheAdRow() throws Exception {
        File empty = File.createTempFile("posts", ".tsv");
        empty.deleteOnExit();
        AppTest.startGraphServer(empty.getPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no posts, the only sign that the request finished is the spinner going away.
        AppTest.waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedRequestHidesSpinnerAndToasts() throws Exception {
        // Nothing listens on a port from freePort, so the request fails with a refused connection.
        System.setProperty("graph.url", "http://127.0.0.1:" + AppTest.freePort() + "/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AppTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.something_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void requestFailingAfterLeavingHomeIsDropped() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            System.setProperty("graph.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View spinner = activity.findViewById(R.id.progressBar);
            // accept returns once the app's request connects; no response is ever sent, so the
            // request stays open.
            Socket request = server.accept();
            // Home is left while the request is still open; closing the socket then makes it fail.
            AppTest.click(activity, R.id.btn_favourites);
            request.close();
            // spinner was taken before leaving Home, so this checks the old view; no toast may
            // appear for a page no longer shown.
            AppTest.waitFor(() -> spinner.getVisibility() == View.GONE);
            assertNull(ShadowToast.getLatestToast());
        }
    }
}
