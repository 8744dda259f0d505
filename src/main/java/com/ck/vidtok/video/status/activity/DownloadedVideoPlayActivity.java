/*
 * A self-contained screen: onCreate gives a VideoView the system playback controls and starts it
 * at once, and the up arrow closes the activity.
 */
package com.ck.vidtok.video.status.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ck.vidtok.video.status.R;

/**
 * Plays a downloaded video from the path in the extra "vidpath".
 */
public class DownloadedVideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video_play);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        VideoView videoView = findViewById(R.id.video_view_downloaded);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("vidpath"));
        videoView.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning to the previous screen by finishing; true marks the up action as handled.
        finish();
        return true;
    }
}
