/*
 * Robolectric tests of the downloads screen, driven by empty files put straight into
 * Common.SD_PATH. Each test sets up the files and storage permission first, then builds
 * DownloadVideoActivity and waits for its RecyclerView to lay out rows before tapping them. Taps
 * on a row are checked through the intents they start (player, share chooser) or through the
 * confirm dialog, answered with answer(). The third test covers the permission request and the
 * empty-folder state when no file is saved.
 */
package com.ck.vidtok.video.status;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ck.vidtok.video.status.activity.DownloadVideoActivity;
import com.ck.vidtok.video.status.activity.DownloadedVideoPlayActivity;
import com.ck.vidtok.video.status.utils.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class DownloadVideoActivityTest extends AppTestBase {

    /**
     * Creates an empty file under Common.SD_PATH, making the folder first if needed. The list only
     * needs the names, so no content is written.
     */
    private static File saved(String name) throws Exception {
        File file = new File(Common.SD_PATH, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Clicks the given dialog button. The idleUntil call with a condition that is true at once
     * lets the click's follow-up work run before the caller checks files, counts or toasts.
     */
    private static void answer(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void listsPlaysSharesAndDeletesDownloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // status_2 is created before status_1, yet row 0 must show status_1, so the row order does
        // not follow creation order.
        File other = saved("status_2.mp4");
        File video = saved("status_1.mp4");
        File thumbnail = saved("status_1.jpg");
        File otherThumbnail = saved("status_2.jpg");
        DownloadVideoActivity activity = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_downloaded_videos);
        // Four files are saved but only two rows are expected: the .jpg files are not listed as
        // videos.
        idleUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("status_1.mp4", ((TextView) row.findViewById(R.id.tv_vid_name)).getText().toString());

        // Tapping the card starts DownloadedVideoPlayActivity. That intent is then used to build
        // the player, so the check covers both the extras sent and how the player reads them.
        row.findViewById(R.id.card_view_downloaded_video).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadedVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        DownloadedVideoPlayActivity player = Robolectric.buildActivity(DownloadedVideoPlayActivity.class, play).setup().get();
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.video_view_downloaded)).getVideoPath());

        row.findViewById(R.id.img_share_vid).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // The stream extra is Uri.parse of the bare absolute path, with no file scheme added.
        assertEquals(Uri.parse(video.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        row.findViewById(R.id.img_delete).performClick();
        // Cancelling must keep both the video and its thumbnail and leave both rows in the
        // adapter.
        answer((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(video.exists() && thumbnail.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        // The same row view is reused: nothing was deleted above, so it still holds status_1.
        row.findViewById(R.id.img_delete).performClick();
        answer((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // Confirming removes status_1.mp4 together with its same-name status_1.jpg, while the
        // status_2 pair stays.
        assertFalse(video.exists() || thumbnail.exists());
        assertTrue(other.exists() && otherThumbnail.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Video Deleted Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * status_1.mp4 has no thumbnail, and the only .jpg belongs to status_2. Deleting row 0 must
     * still succeed and must not take status_2.jpg as its thumbnail.
     */
    @Test
    public void pairsThumbnailsByNameAndDeletesAVideoWithoutOne() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        File video = saved("status_1.mp4");
        File otherThumbnail = saved("status_2.jpg");
        saved("status_2.mp4");
        DownloadVideoActivity activity = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_downloaded_videos);
        idleUntil(() -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.img_delete).performClick();
        answer((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertTrue(otherThumbnail.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Video Deleted Successfully", ShadowToast.getTextOfLatestToast());
    }

    /**
     * No permission is granted here, so the screen must first ask for storage.
     */
    @Test
    public void asksForStorageThenShowsAnEmptyFolder() throws Exception {
        DownloadVideoActivity activity = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // A denial only shows the toast. The same request code is then reused for the granted
        // result.
        activity.onRequestPermissionsResult(100, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission for see downloaded videos", ShadowToast.getTextOfLatestToast());

        // The shadow also grants the permission, so any later permission check agrees with the
        // result passed in below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(100, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // No files are saved in this test, so after the grant the no-videos text shows and the
        // list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_videos_found).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview_downloaded_videos).getVisibility());
    }
}
