/*
 * Robolectric tests of the video screen, reached the way a user would: tapLatestStatus() launches
 * home and returns the intent from tapping the newest status. That intent builds VideoActivity, so
 * the extras home sends are what the screen plays and downloads. The first test follows play, the
 * related list, a download with permission, and the downloads screen listing it. The second checks
 * the permission request and that a failed download leaves no files.
 */
package com.ck.vidtok.video.status;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ck.vidtok.video.status.activity.DownloadVideoActivity;
import com.ck.vidtok.video.status.activity.HomeActivity;
import com.ck.vidtok.video.status.activity.VideoActivity;
import com.ck.vidtok.video.status.utils.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

public class VideoActivityTest extends AppTestBase {

    /**
     * Opens the home screen and taps its newest latest status.
     */
    private Intent tapLatestStatus() throws InterruptedException {
        HomeActivity home = HomeActivityTest.startLauncher();
        RecyclerView latest = home.findViewById(R.id.recycler_view_latest);
        // Waits for the latest list to fill before reading row 0, which is not laid out until
        // then.
        idleUntil(() -> latest.getAdapter().getItemCount() > 0);
        HomeActivityTest.row(home, R.id.recycler_view_latest, 0).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void playsListsRelatedAndDownloads() throws Exception {
        // With this data the newest status is Video 4 in category 2, with two more videos in that
        // category.
        writeData(1, 3);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, tapLatestStatus()).setup().get();
        assertEquals("Video 4", video.getSupportActionBar().getTitle().toString());
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        assertEquals("http://videostatus.example/files/v4.mp4", player.getVideoURIString());
        // Playback starts on create, with no tap needed.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        RecyclerView related = video.findViewById(R.id.recycler_view_related);
        idleUntil(() -> related.getAdapter().getItemCount() == 3);
        // Tapping a related status stops the current player before the next VideoActivity starts.
        related.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_status).performClick();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
        Intent next = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Video 3", next.getStringExtra("title"));
        assertEquals("http://videostatus.example/files/v3.mp4", next.getStringExtra("videofile"));
        assertEquals("2", next.getStringExtra("catId"));

        // The permission is granted first, so the download runs without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        video.findViewById(R.id.btn_download).performClick();
        idleUntil(() -> "Video Downloaded Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Files are saved as status_<id>.mp4 and status_<id>.jpg, holding the bytes served for the
        // video and its thumbnail.
        assertEquals("video 4", new String(Files.readAllBytes(new File(Common.SD_PATH, "status_4.mp4").toPath())));
        assertEquals("thumbnail 4", new String(Files.readAllBytes(new File(Common.SD_PATH, "status_4.jpg").toPath())));

        // The downloads screen must list what VideoActivity saved, tying the two screens' use of
        // Common.SD_PATH together.
        DownloadVideoActivity downloads = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.recyclerview_downloaded_videos);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("status_4.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_vid_name)).getText().toString());
    }

    @Test
    public void downloadAsksForStorageAndFailsWithoutLeavingFiles() throws Exception {
        writeData(2);
        // The thumbnail for Video 2, the status tapped, is removed, so fetching it fails and the
        // download must fail.
        new File(dataDir, "files/v2.jpg").delete();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, tapLatestStatus()).setup().get();

        video.findViewById(R.id.btn_download).performClick();
        // Without permission the first click only requests storage and downloads nothing.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(video).getLastRequestedPermission().requestedPermissions);
        video.onRequestPermissionsResult(100, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission for download video", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        video.onRequestPermissionsResult(100, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        String[] left = new File(Common.SD_PATH).list();
        // A null list covers the folder never being created; an empty one covers any partial file
        // being removed.
        assertTrue(left == null || left.length == 0);
    }
}
