package com.ck.vidtok.video.status;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ck.vidtok.video.status.common.PrefManager;
import com.ck.vidtok.video.status.utils.Common;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

/**
 * Runs each test against a fresh replacement video API, reached through the JVM's HTTP proxy, with
 * fresh preferences and an empty download folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected File dataDir;
    private VideoApiServer server;

    @Before
    public void startServer() throws Exception {
        PrefManager.pref = null;
        dataDir = Files.createTempDirectory("videoapi").toFile();
        new File(dataDir, "files").mkdirs();
        server = new VideoApiServer(new File(dataDir, "videos.json"));
        server.useAsProxy();
        File[] downloads = new File(Common.SD_PATH).listFiles();
        for (int i = 0; downloads != null && i < downloads.length; i++) {
            downloads[i].delete();
        }
    }

    /**
     * The next test starts as a new process would: no published values, no remote-config instance.
     */
    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty(FirebaseRemoteConfig.PUBLISHED_PROPERTY);
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Publishes remote-config values and runs the app's start again, which fetches them.
     */
    protected void publishAndRestart(String properties) throws Exception {
        System.setProperty(FirebaseRemoteConfig.PUBLISHED_PROPERTY, write("published.properties", properties).getPath());
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Category N (from 1) gets videosPerCategory[N - 1] videos, each with its thumbnail and video
     * file; video ids run from 1 across all categories.
     */
    protected void writeData(int... videosPerCategory) throws Exception {
        JSONArray categories = new JSONArray();
        JSONArray videos = new JSONArray();
        for (int c = 1; c <= videosPerCategory.length; c++) {
            categories.put(new JSONObject().put("categoryid", "" + c).put("catName", "Cat " + c).put("thumbfile", "http://videostatus.example/files/cat" + c + ".jpg"));
            for (int v = 0; v < videosPerCategory[c - 1]; v++) {
                int id = videos.length() + 1;
                videos.put(new JSONObject().put("id", "" + id).put("title", "Video " + id).put("categoryid", "" + c)
                        .put("likes", "" + id * 10).put("views", "-" + id * 100).put("download", "" + id)
                        .put("thumbfile", "http://videostatus.example/files/v" + id + ".jpg")
                        .put("videofile", "http://videostatus.example/files/v" + id + ".mp4"));
                write("files/v" + id + ".jpg", "thumbnail " + id);
                write("files/v" + id + ".mp4", "video " + id);
            }
        }
        write("videos.json", new JSONObject().put("categories", categories).put("videos", videos).toString());
    }

    protected File write(String name, String content) throws Exception {
        File file = new File(dataDir, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Runs the main looper until the condition holds, as answers from other threads arrive.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
