/*
 * Starts a VideoApiServer on the shared data file and routes the JVM's HTTP through it. It then
 * launches the home screen and advances the main looper until the random list has items. The three
 * lists are printed row by row: latest rows are tapped and the started intent's extras are printed
 * in place of cell text. The row helper here scrolls before reading, unlike HomeActivityTest.row,
 * so rows past the screen can be read too.
 */
package com.ck.vidtok.video.status;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ck.vidtok.video.status.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import videoapi.VideoApiServer;

/**
 * The README's start, kept out of the test run: VidStatus and then the manifest's launcher activity
 * start against the replacement video API on stubs/data/videos.json, and the home screen's lists
 * are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so the run must start from the project
        // root.
        VideoApiServer server = new VideoApiServer(new File("stubs/data/videos.json"));
        // The app's own URLs stay unchanged and reach the loopback server through the proxy
        // properties.
        server.useAsProxy();
        HomeActivity home = HomeActivityTest.startLauncher();
        // Advances at most 300 steps of 10 ms of main-looper time, about 3 s, stopping early once
        // the random list has items. An extra 100 ms then lets the other pending responses land.
        for (int i = 0; i < 300 && count(home, R.id.recycler_view_random) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        System.out.println("Categories:");
        for (int i = 0; i < count(home, R.id.recycler_view_categories); i++) {
            System.out.println("  " + text(home, R.id.recycler_view_categories, i, R.id.tv_cat_title));
        }
        System.out.println("Latest (the status each thumbnail opens):");
        for (int i = 0; i < count(home, R.id.recycler_view_latest); i++) {
            // Each click queues one started intent, and getNextStartedActivity takes them in
            // order, so each print line matches its row.
            row(home, R.id.recycler_view_latest, i).performClick();
            Intent video = shadowOf(home).getNextStartedActivity();
            System.out.println("  " + video.getStringExtra("title") + " -> " + video.getStringExtra("videofile"));
        }
        System.out.println("Random:");
        for (int i = 0; i < count(home, R.id.recycler_view_random); i++) {
            System.out.println("  " + text(home, R.id.recycler_view_random, i, R.id.tv_title_rnd) + " ("
                    + text(home, R.id.recycler_view_random, i, R.id.tv_cat_name) + ", "
                    + text(home, R.id.recycler_view_random, i, R.id.tv_number) + " likes, "
                    + text(home, R.id.recycler_view_random, i, R.id.tv_view_number) + " views)");
        }
        // The proxy system properties set above stay set after the server stops.
        server.stop();
    }

    private static int count(HomeActivity home, int listId) {
        return ((RecyclerView) home.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Scrolls the row into view first, as a user would.
     */
    private static View row(HomeActivity home, int listId, int position) {
        ((RecyclerView) home.findViewById(listId)).scrollToPosition(position);
        // Lets layout bind the scrolled-to row, so the shared row lookup does not get null for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return HomeActivityTest.row(home, listId, position);
    }

    /**
     * Goes through row(), so every cell read scrolls to its row first.
     */
    private static String text(HomeActivity home, int listId, int position, int viewId) {
        return ((TextView) row(home, listId, position).findViewById(viewId)).getText().toString();
    }
}
