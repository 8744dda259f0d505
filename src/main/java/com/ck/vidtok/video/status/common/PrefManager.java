/*
 * Stores a click counter and three ad unit ids in one private SharedPreferences file. The file
 * handle lives in a static field, so the first instance opens it and every later instance reuses
 * it, whatever context it was given.
 */
package com.ck.vidtok.video.status.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    /**
     * Shared by all instances and assigned only while still null.
     */
    public static SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public PrefManager(Activity context) {

        if (pref == null) {
            pref = context.getSharedPreferences("vidStatus", Context.MODE_PRIVATE);

        }
    }

    public PrefManager(Context context) {

        if (pref == null) {
            pref = context.getSharedPreferences("vidStatus", Context.MODE_PRIVATE);

        }
    }
    /**
     * Reads the counter, adds one and writes it back, saving with commit so the new value is
     * written before the method returns.
     */
    public void addClickCount() {
        if (pref != null) {
            int count = pref.getInt("XD", 0);
            editor = pref.edit();
            editor.putInt("XD", count + 1);
            editor.commit();
        }
    }

    /**
     * Returns 0 both when no store is open and when the counter was never incremented.
     */
    public int getClickCount() {
        if (pref != null) {
            return pref.getInt("XD", 0);

        } else {
            return 0;
        }
    }
    /**
     * Saved with apply, which writes to disk in the background; reads through pref see the new
     * value at once.
     */
    public void addAdmobAppId(String app_id) {

            editor = pref.edit();
            editor.putString("admob_app_id", app_id);
            editor.apply();

    }

    public void addAdmobBannerId(String bannerId) {

        editor = pref.edit();
        editor.putString("banner_home_footer", bannerId);
        editor.apply();

    }

    public void addAdmobInterstitialId(String interstitialId) {

        editor = pref.edit();
        editor.putString("interstitial_full_screen", interstitialId);
        editor.apply();

    }
    /**
     * Each of these getters falls back to a fixed default string when its key was never stored.
     */
    public String getAdmobAppId() {

        return pref.getString("admob_app_id", "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

    }
    public String getAdmobBannerId() {

        return pref.getString("banner_home_footer", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    }
    public String getAdmobInterstitialId() {

        return pref.getString("interstitial_full_screen", "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

    }

}
