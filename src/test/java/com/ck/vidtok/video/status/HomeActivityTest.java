/*
 * Robolectric tests of the home screen, each started through startLauncher() as the package's
 * launcher intent. After data is written, the tests wait on the adapters' item counts, then tap
 * rows and check the intents those taps start. Other tests cover the offline text and the update
 * prompt driven by published remote config. startLauncher and row are package-visible so
 * VideoActivityTest and StartApp can reuse them.
 */
package com.ck.vidtok.video.status;

import static com.ck.vidtok.video.status.common.ForceUpdateChecker.KEY_UPDATE_REQUIRED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ck.vidtok.video.status.activity.CategoryActivity;
import com.ck.vidtok.video.status.activity.DownloadVideoActivity;
import com.ck.vidtok.video.status.activity.HomeActivity;
import com.ck.vidtok.video.status.activity.VideoActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTestBase {

    static HomeActivity startLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher activity is HomeActivity, so the tests start the
        // screen the way the system would.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    static View row(HomeActivity home, int listId, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers must ask only for visible rows.
        return ((RecyclerView) home.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(HomeActivity home, int listId) {
        return ((RecyclerView) home.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void homeListsTheServerAndOpensEachScreen() throws Exception {
        writeData(2, 5);
        HomeActivity home = startLauncher();
        // The latest and random lists are expected to hold 4 items and the categories 2, one page
        // of the video API.
        idleUntil(() -> count(home, R.id.recycler_view_categories) == 2 && count(home, R.id.recycler_view_latest) == 4
                && count(home, R.id.recycler_view_random) == 4);
        assertEquals("Cat 2", ((TextView) row(home, R.id.recycler_view_categories, 1).findViewById(R.id.tv_cat_title)).getText().toString());

        // Category taps go through the image view, not the row, and pass the title and id as
        // string extras.
        row(home, R.id.recycler_view_categories, 1).findViewById(R.id.cat_img).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Cat 2", category.getStringExtra("title"));
        assertEquals("2", category.getStringExtra("catid"));

        // The latest list starts with the newest status.
        row(home, R.id.recycler_view_latest, 0).performClick();
        Intent latest = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), latest.getComponent().getClassName());
        assertEquals("Video 7", latest.getStringExtra("title"));
        assertEquals("http://videostatus.example/files/v7.mp4", latest.getStringExtra("videofile"));
        assertEquals("2", latest.getStringExtra("catId"));
        assertEquals("70", latest.getStringExtra("likes"));

        View random = row(home, R.id.recycler_view_random, 0);
        String title = ((TextView) random.findViewById(R.id.tv_title_rnd)).getText().toString();
        String id = title.substring("Video ".length());
        // The written data gives video N a view count of N followed by "00". That lets the random
        // row be checked against its own title whatever order the shuffle gave; for "Video 7" the
        // views read "700".
        assertEquals(id + "00", ((TextView) random.findViewById(R.id.tv_view_number)).getText().toString());
        random.findViewById(R.id.img_status).performClick();
        Intent status = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(id, status.getStringExtra("id"));
        assertEquals("http://videostatus.example/files/v" + id + ".jpg", status.getStringExtra("thumbnail"));

        home.findViewById(R.id.btn_downloads).performClick();
        Intent downloads = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadVideoActivity.class.getName(), downloads.getComponent().getClassName());

        // Three taps so far: the fifth shows the interstitial.
        random.findViewById(R.id.img_status).performClick();
        // Fourth tap: no dialog has been shown in this test yet.
        assertNull(ShadowDialog.getLatestDialog());
        random.findViewById(R.id.img_status).performClick();
        // The ad stub's show() puts up a plain Dialog, which is what ShadowDialog reports here.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
    }

    @Test
    public void homeWithoutNetworkSaysSo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app must treat itself as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        HomeActivity home = startLauncher();
        assertEquals("No Internet Connection Available", ((TextView) home.findViewById(R.id.tv_refresh_home)).getText().toString());
    }

    @Test
    public void updatePromptOpensTheStoreOnlyForAnotherVersion() throws Exception {
        writeData(1);
        // Version 9.9 is not the app's own version, so the update prompt must show, and its
        // positive button opens the given store URL.
        publishAndRestart("force_update_required=true\nforce_update_current_version=9.9\nforce_update_store_url=https://store.example/app\n");
        // Waits for the published values to be fetched and activated before the launch reads them.
        idleUntil(() -> FirebaseRemoteConfig.getInstance().getBoolean(KEY_UPDATE_REQUIRED));
        HomeActivity home = startLauncher();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/app", store.getDataString());

        // Clears the first prompt, so the null check below sees only dialogs from the second
        // launch.
        ShadowDialog.reset();
        publishAndRestart("force_update_required=true\nforce_update_current_version=1.0.0\n");
        // Waits on the version string, because the boolean was already true from the first
        // publish.
        idleUntil(() -> FirebaseRemoteConfig.getInstance().getString("force_update_current_version").equals("1.0.0"));
        startLauncher();
        // With the current version published, no prompt is shown even though an update is still
        // marked required.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
