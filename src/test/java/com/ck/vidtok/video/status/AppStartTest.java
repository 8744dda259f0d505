/*
 * Robolectric check of the app start. The application is VidStatus, and the ads and push set-up
 * leave log lines. Remote config keeps its defaults while nothing is published. After values are
 * published and the start runs again, it picks up the new values asynchronously.
 */
package com.ck.vidtok.video.status;

import static com.ck.vidtok.video.status.common.ForceUpdateChecker.KEY_CURRENT_VERSION;
import static com.ck.vidtok.video.status.common.ForceUpdateChecker.KEY_UPDATE_REQUIRED;
import static com.ck.vidtok.video.status.common.ForceUpdateChecker.KEY_UPDATE_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ck.vidtok.video.status.app.VidStatus;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends AppTestBase {

    @Test
    public void startInitialisesAdsPushAndRemoteConfig() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VidStatus);
        // Set-up is checked through log output, by substring match under the tag.
        assertTrue(logged("MobileAds", "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX"));
        assertTrue(logged("OneSignal", "Notification"));

        // Nothing published: the fetch fails and the defaults stay.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The condition is always true, so this idles the looper once plus 100 ms, giving the
        // failing fetch time to finish.
        idleUntil(() -> true);
        assertFalse(config.getBoolean(KEY_UPDATE_REQUIRED));
        assertEquals("1.0.0", config.getString(KEY_CURRENT_VERSION));

        publishAndRestart(KEY_CURRENT_VERSION + "=2.0.0\n" + KEY_UPDATE_URL + "=https://store.example/app\n");
        // The old value is still there right after restart, which shows that the fetch completes
        // later, not inside onCreate.
        assertEquals("1.0.0", config.getString(KEY_CURRENT_VERSION));
        idleUntil(() -> config.getString(KEY_CURRENT_VERSION).equals("2.0.0"));
        assertEquals("https://store.example/app", config.getString(KEY_UPDATE_URL));
        // Only published keys change; the update-required flag keeps its default of false.
        assertFalse(config.getBoolean(KEY_UPDATE_REQUIRED));
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
