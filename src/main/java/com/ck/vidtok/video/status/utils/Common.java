package com.ck.vidtok.video.status.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.ck.vidtok.video.status.model.StatusRandomData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by every screen: logging, the network check, toasts, the progress dialog and the
 * folder that downloaded videos and their thumbnails are saved in.
 */
public class Common {

    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VidStatus";

    public static void errorLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog getProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * Reads one status of the video API; every screen that lists statuses reads them here.
     */
    public static StatusRandomData toStatusRandomData(JSONObject item) throws JSONException {
        return new StatusRandomData(item.getString("thumbfile"), item.getString("title"), item.getString("catName"), item.getString("likes"), item.getString("views"), item.getString("videofile"), item.getString("id"), item.getString("categoryid"), item.getString("download"));
    }
}
