/*
 * Lists the downloaded videos found in the folder Common.SD_PATH and shows them through
 * DownloadedVideosAdapter, with banner and interstitial ads. Each .mp4 is paired with a .jpg of
 * the same name as its thumbnail. The folder is read only once WRITE_EXTERNAL_STORAGE is granted,
 * either during onCreate or later in the permission result callback. Both paths call getFileList
 * before seeVidList, because seeVidList reads the vidList and imgList that getFileList fills.
 */
package com.ck.vidtok.video.status.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ck.vidtok.video.status.R;
import com.ck.vidtok.video.status.adapter.DownloadedVideosAdapter;
import com.ck.vidtok.video.status.common.PrefManager;
import com.ck.vidtok.video.status.model.DownloadedData;
import com.ck.vidtok.video.status.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadVideoActivity extends AppCompatActivity {

    private RecyclerView recyclerview_downloaded_videos;

    private List<DownloadedData> downLoadedVideosList;
    /**
     * Holds only the row built last in seeVidList; the adapter reads downLoadedVideosList.
     */
    private DownloadedData downLoadedVideos;

    private DownloadedVideosAdapter downloadedVideosAdapter;
    private TextView tv_no_videos_found;

    private Context mContext;
    private PrefManager prefManager;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private AdRequest interAdRequest;

    /**
     * Absolute paths of the .mp4 files in the download folder. It is null until getFileList runs,
     * and seeVidList treats null as having no videos.
     */
    private ArrayList<String> vidList;
    private ArrayList<String> imgList;
    /**
     * Matched in onRequestPermissionsResult to tell this permission request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video);
        mContext = this;

        //Enabling ActionBar back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        downLoadedVideosList = new ArrayList<>();

        prefManager = new PrefManager(mContext);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(prefManager.getAdmobInterstitialId());
        interAdRequest = new AdRequest.Builder().addTestDevice("7DEF3286240F7411FEA4E635DBB135C4").build();

        loadAds();

        // Banner ad
        View adMobView = findViewById(R.id.adMobView);
        mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(prefManager.getAdmobBannerId());
        ((RelativeLayout) adMobView).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7DEF3286240F7411FEA4E635DBB135C4").build();
        mAdView.loadAd(adRequest);

        tv_no_videos_found = findViewById(R.id.tv_no_videos_found);
        recyclerview_downloaded_videos = findViewById(R.id.recyclerview_downloaded_videos);
        LinearLayoutManager linearLayoutManager_videos = new LinearLayoutManager(mContext);
        linearLayoutManager_videos.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_downloaded_videos.setLayoutManager(linearLayoutManager_videos);
        downloadedVideosAdapter = new DownloadedVideosAdapter(mContext, downLoadedVideosList);
        recyclerview_downloaded_videos.setAdapter(downloadedVideosAdapter);

        //getting all videos which are downloaded
        if (checkPermission()) {
            getFileList();
            seeVidList();
        } else {
            requestPermission();
        }
    }

    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public void requestPermission() {
        // The cast works because mContext is set to this activity in onCreate.
        ActivityCompat.requestPermissions((Activity)mContext, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Reads the current grant state instead of grantResults, so the outcome matches
                // what the system now reports for the permission.
                if (ActivityCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "permission Allow");
                    getFileList();
                    seeVidList();
                } else {
                    Common.showToast(mContext, "Please allow permission for see downloaded videos");
                    Log.e("Permission", "Permission Deny");
                }
                break;
        }
    }

    //Retrieving all files from the download directory
    private void getFileList() {
        vidList = new ArrayList<String>();
        imgList = new ArrayList<String>();

        try {
            String path = Common.SD_PATH;
            File f = new File(path);

            // listFiles returns null if the path is not a readable directory. Arrays.sort then
            // throws, and the empty catch leaves both lists empty, so seeVidList shows the "no
            // videos" text.
            File[] files = f.listFiles();
            // listFiles has no set order: sorted by name, the rows keep the same order.
            Arrays.sort(files);
            for (File inFile : files) {
                // The suffix match is case-sensitive, and files of any other type are ignored.
                if (inFile.getName().endsWith(".mp4")) {
                    vidList.add(inFile.getAbsolutePath());
                } else if (inFile.getName().endsWith(".jpg")) {
                    imgList.add(inFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {

        }
    }

    //Pairing retrieved videos with their thumbnails by name and adding them to the list
    public void seeVidList() {
        // Rows are shown only when there is at least one .jpg as well as one .mp4. A folder with
        // videos but no images shows the empty message.
        if (vidList == null || imgList == null || vidList.size() <= 0 || imgList.size() <= 0) {
            recyclerview_downloaded_videos.setVisibility(View.GONE);
            tv_no_videos_found.setVisibility(View.VISIBLE);
        } else {
            recyclerview_downloaded_videos.setVisibility(View.VISIBLE);
            tv_no_videos_found.setVisibility(View.GONE);
            // Each video is paired with the .jpg of the same name, for example "clip.mp4" with
            // "clip.jpg", and every video gets a row, whether or not that thumbnail exists.
            for (int i = 0; i < vidList.size(); i++) {
                // The file name is the last "/"-separated segment of the absolute path.
                String[] VideoSplit = vidList.get(i).split("/");
                String fileName = VideoSplit[VideoSplit.length - 1];

                // Cutting the last 4 characters relies on getFileList having kept only names
                // ending in ".mp4". A path such as "/dir/clip.mp4" becomes "/dir/clip.jpg" in the
                // same way on the next lines.
                String fileImageName = fileName.substring(0, fileName.length() - 4) + ".jpg";

                String filePath = vidList.get(i);
                String fileImagePath = filePath.substring(0, filePath.length() - 4) + ".jpg";

                downLoadedVideos = new DownloadedData(fileName, fileImagePath, filePath, fileImageName);

                // downLoadedVideosList is not cleared here, so each call to seeVidList appends a
                // full set of rows.
                downLoadedVideosList.add(downLoadedVideos);
                // The adapter is notified once per video, inside the loop.
                downloadedVideosAdapter.notifyDataSetChanged();
            }
        }
    }

    //Action bar back button press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //loading interstitial ads
    private void loadAds() {
        mInterstitialAd.loadAd(interAdRequest);
    }

    /**
     * Counts one click in prefManager and shows the interstitial on every fifth click, for example
     * at 5 and 10, if it is loaded. If it is not loaded, a new load is started for a later turn.
     */
    public void showAds() {
        if (prefManager == null) {
            prefManager = new PrefManager(this);
        }
        if (!mInterstitialAd.isLoaded()) {
            loadAds();
        }

        prefManager.addClickCount();
        Common.errorLog("Click", "" + prefManager.getClickCount());
        if (prefManager.getClickCount() % 5 == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Only the banner needs releasing here, since this activity makes no network requests of
        // its own.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
