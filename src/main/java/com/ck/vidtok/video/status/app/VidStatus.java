/*
 * Application subclass that runs once per process start. It records itself in a static field and
 * builds the shared preference store. It then starts the mobile ads and push notification
 * libraries. Finally it seeds and fetches the remote config values that ForceUpdateChecker reads
 * later; nothing waits for that fetch, which completes asynchronously.
 */
package com.ck.vidtok.video.status.app;

import android.app.Application;
import android.support.annotation.NonNull;

import com.ck.vidtok.video.status.common.ForceUpdateChecker;
import com.ck.vidtok.video.status.common.PrefManager;
import com.ck.vidtok.video.status.utils.Common;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

public class VidStatus extends Application {
    private PrefManager prefManager;
    private static VidStatus mInstance;
    private static final String TAG = VidStatus.class.getSimpleName();



    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Created before the ads call because the ad app id comes from it; it also opens
        // PrefManager's static preferences handle, which every later PrefManager instance reuses.
        prefManager = new PrefManager(this);
        // Passes the stored ad app id, or PrefManager's fixed default when none was saved.
        MobileAds.initialize(this,prefManager.getAdmobAppId());
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        // check app update avilable or not

        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // These defaults make ForceUpdateChecker see no required update until fetched values are
        // activated, so a slow or failed first fetch does not trigger the update callback.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, false);
        defaults.put(ForceUpdateChecker.KEY_CURRENT_VERSION, "1.0.0");
        defaults.put(ForceUpdateChecker.KEY_UPDATE_URL, "https://play.google.com/store/apps/details?id=com.example.sampleapp");

        firebaseRemoteConfig.setDefaults(defaults);
        // 30 is the cache expiration in seconds: a cached result younger than that is reused
        // instead of contacting the server.
        firebaseRemoteConfig.fetch(30)
            .addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // On failure, the previously activated values or the defaults stay in effect.
                    if (task.isSuccessful()) {
                        Common.errorLog(TAG, "remote config is fetched.");
                        // Activation is the step that makes fetched values visible to getBoolean
                        // and getString in ForceUpdateChecker.
                        firebaseRemoteConfig.activateFetched();
                    }
                }
            });
    }




}
