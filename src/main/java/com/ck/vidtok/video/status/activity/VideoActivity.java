/*
 * Plays one status streamed from its URL and fills a related list from page 1 of its category. The
 * download button checks the storage permission first. If the permission is granted it calls
 * download; otherwise it asks for it, and onRequestPermissionsResult calls download when the
 * permission is granted. download does the network and file work on a new thread, then posts the
 * progress-dialog dismissal and a toast back to the UI thread. id, videoFile and thumbnail are set
 * from extras in onCreate and read later by that thread.
 */
package com.ck.vidtok.video.status.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ck.vidtok.video.status.R;
import com.ck.vidtok.video.status.adapter.StatusAdapter;
import com.ck.vidtok.video.status.model.StatusRandomData;
import com.ck.vidtok.video.status.utils.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays one status, lists the first page of its category as related statuses, and downloads the
 * video with its thumbnail into Common.SD_PATH.
 */
public class VideoActivity extends AdsActivity {

    /**
     * The same code is filtered for in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    private VideoView videoView;
    /**
     * The download thread uses these as well; id forms the saved file names.
     */
    private String id, videoFile, thumbnail;
    private final List<StatusRandomData> lstRelated = new ArrayList<>();
    private StatusAdapter adapter;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Called after setContentView so the banner container exists.
        setUpAds();

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        videoFile = intent.getStringExtra("videofile");
        id = intent.getStringExtra("id");
        thumbnail = intent.getStringExtra("thumbnail");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        ((TextView) findViewById(R.id.tv_video_title)).setText(title);
        ((TextView) findViewById(R.id.tv_likes)).setText(intent.getStringExtra("likes"));
        ((TextView) findViewById(R.id.tv_downloads)).setText("Downloads " + intent.getStringExtra("download"));

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The video streams from the remote URL and is not read from a downloaded copy.
        videoView.setVideoURI(Uri.parse(videoFile));
        videoView.start();

        RecyclerView recyclerView = findViewById(R.id.recycler_view_related);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StatusAdapter(this, lstRelated);
        recyclerView.setAdapter(adapter);
        if (Common.isConnectingToInternet(this)) {
            // Offline, the related list stays empty and only a toast is shown.
            getRelatedData(intent.getStringExtra("catId"));
        } else {
            Common.showToast(this, "No Internet Connection Available");
        }

        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission already granted, the download starts at once; otherwise the
                // system dialog is shown and its answer comes back through
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(VideoActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    download();
                } else {
                    ActivityCompat.requestPermissions(VideoActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                }
            }
        });
    }

    public void stopPlayer() {
        // Stops the current playback of the video view.
        videoView.stopPlayback();
    }

    //Volley http request for page 1 of this status's category
    private void getRelatedData(String catId) {
        // For catId "3", the query ends in action=7&categorychk=3&currentpage=1. Only the first
        // page is fetched, and this screen requests no further pages.
        String url = "http://videostatus.example/whatsupstatus/myxadmin/api/videos_operations.php?action=7&categorychk=" + catId + "&currentpage=1";
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Same response shape as the home lists; items parsed before a bad one
                            // are kept, because the catch is outside the loop.
                            JSONArray items = new JSONObject(response).getJSONArray("dataList");
                            for (int i = 0; i < items.length(); i++) {
                                lstRelated.add(Common.toStatusRandomData(items.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            Common.errorLog("Related", e.getMessage());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Common.errorLog("Related", String.valueOf(error));
            }
        });
        // The queue is created only on this path, so onDestroy finds it null when the device was
        // offline.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Checks the permission itself rather than grantResults, so an empty grantResults
            // array from a cancelled request is handled as a denial.
            if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                Common.showToast(this, "Please allow permission for download video");
            }
        }
    }

    /**
     * Saves the video and its thumbnail as status_ID.mp4 and status_ID.jpg; when either fails,
     * neither file is kept.
     */
    private void download() {
        // The dialog cannot be cancelled, so it stays up until the worker thread posts the
        // dismissal.
        progressDialog = Common.getProgressDialog(this);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For id "7", the files are status_7.mp4 and status_7.jpg. A second download of
                // the same id writes over the earlier files.
                File video = new File(Common.SD_PATH, "status_" + id + ".mp4");
                File image = new File(Common.SD_PATH, "status_" + id + ".jpg");
                boolean saved;
                try {
                    // The result of mkdirs is ignored; if the folder is missing, opening the file
                    // output throws an IOException, which is handled below.
                    new File(Common.SD_PATH).mkdirs();
                    // The video is fetched first; if that fails, the thumbnail is never requested.
                    save(videoFile, video);
                    save(thumbnail, image);
                    saved = true;
                } catch (IOException e) {
                    Common.errorLog("Download", e.getMessage());
                    // Deleting a file that was never created just returns false, so both calls are
                    // harmless after a failure at any step.
                    video.delete();
                    image.delete();
                    saved = false;
                }
                // Decided on the worker thread and made final so the UI runnable can capture it.
                final String message = saved ? "Video Downloaded Successfully" : "Download Failed";
                // The dialog and toast are views, so they must be touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Common.showToast(VideoActivity.this, message);
                    }
                });
            }
        }).start();
    }

    /**
     * Any status other than 200 counts as a failure; a 404, for example, throws an IOException
     * whose message holds the URL and the code.
     */
    private static void save(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            // try-with-resources closes both streams even when the copy fails; the partial file
            // left behind is deleted by download.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1, and writes only the bytes actually
                // read on each pass.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            // Runs on the error path as well, including after a non-200 response.
            connection.disconnect();
        }
    }
}
