/*
 * startFeed writes a posts file and startGraphServer serves it from a separate JVM, pointing
 * graph.url at it. click, row and idle drive the main looper, and waitFor polls for results that
 * arrive from network threads.
 */
package com.soltetix.postpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the Graph API stand-in, taps, and waiting for work that ends on the main looper. */
final class AppTest {
    /**
     * HomeFeedTest formats this in UTC and checks the shown text.
     */
    static final String FIRST_TIME = "1499997900"; // 14-07-2017 2:05 AM UTC

    private AppTest() {
    }

    /** Starts the Graph API stand-in (stubs/graph) with 55 posts, the first holding firstMessage, and points the app at it. */
    static void startFeed(String firstMessage) throws Exception {
        List<String> posts = new ArrayList<>();
        // Each line is an id, a time and a message separated by tabs; the ids run from p0 to p54.
        posts.add("p0\t" + FIRST_TIME + "\t" + firstMessage);
        for (int i = 1; i < 55; i++) {
            posts.add("p" + i + "\t" + (1500000000L + i * 3600L) + "\tPost " + i);
        }
        File data = File.createTempFile("posts", ".tsv");
        data.deleteOnExit();
        Files.write(data.toPath(), posts);
        startGraphServer(data.getPath());
    }

    static void startGraphServer(String dataFile) throws Exception {
        int port = freePort();
        // Runs the single-file source with the current JDK's java launcher, so no build step is
        // needed; stdout and stderr are merged.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/graph/GraphServer.java", String.valueOf(port), dataFile).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Blocks until the server prints its first line, so requests made after this find it
        // listening.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // its start line
        // Must be set before the app builds its Retrofit, which reads this property only once.
        System.setProperty("graph.url", "http://127.0.0.1:" + port + "/");
    }

    static int freePort() throws Exception {
        // Port 0 asks the OS for any free port; the socket closes on return, so nothing listens
        // there afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds: sleeping lets background threads progress,
        // and idling runs their posted results.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
