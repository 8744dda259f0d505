/*
 * Checks whether the installed app version differs from the version published in remote config
 * and, when the remote flag requires an update, hands the store URL to a listener. Callers chain
 * with(context).onUpdateNeeded(listener).check(), which builds an instance and runs the check at
 * once. The check only reads values already activated by VidStatus, so its result depends on
 * whether that fetch has finished.
 */
package com.ck.vidtok.video.status.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ck.vidtok.video.status.utils.Common;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ForceUpdateChecker {

    private static final String TAG = ForceUpdateChecker.class.getSimpleName();
    /**
     * Remote config key names; VidStatus registers its defaults under these same keys.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";
    private PrefManager prefManager;
    private Context context;

    private OnUpdateNeededListener onUpdateNeededListener;

    public ForceUpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
        prefManager=new PrefManager(context);
    }

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public void check() {
            final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // When the flag is false, no versions are compared and the listener is not called.
        if (firebaseRemoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = firebaseRemoteConfig.getString(KEY_CURRENT_VERSION);
            String appVersion = getAppVersion(context);
            String updateUrl = firebaseRemoteConfig.getString(KEY_UPDATE_URL);

            Common.errorLog("Versions",appVersion+"=="+currentVersion);
            // Any difference fires the callback, not only an older installed version: with a
            // remote "1.0.0" and an installed "1.0.1", the listener still fires.
            if (!TextUtils.equals(currentVersion, appVersion) && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl);
            }
        }
    }
    /**
     * Returns the installed versionName with all letters and hyphens removed, so "1.2.3-beta"
     * becomes "1.2.3" before comparison. If the package lookup fails, it returns an empty string.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Common.errorLog(TAG, e.getMessage());
        }

        return result;
    }


    public static class Builder {

        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Shortcut for build() followed by check(); the returned checker can be kept and checked
         * again later.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker= build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

    /**
     * Receives the store URL read from remote config, synchronously on the thread that called
     * check().
     */
    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }



}
