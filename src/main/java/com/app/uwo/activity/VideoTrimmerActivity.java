/*
 * Hosts one of two trimmer views, chosen by the "isWorld" extra, and loads the video whose path
 * arrives under VIDEO_PATH_KEY. As the view's VideoTrimListener, it shows progress when trimming
 * starts and returns the result as "path" with RESULT_OK when trimming finishes. On cancel it
 * releases the view and closes. Pause and destroy events are forwarded to whichever view is
 * active.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.uwo.R;
import com.app.uwo.view.videoselect.VideoTrimListener;
import com.app.uwo.view.videoselect.trim2.VideoTrimmerView2;
import com.app.uwo.view.videoselect.view.VideoTrimmerView;

public class VideoTrimmerActivity extends UBaseActivity implements VideoTrimListener {
    private static final String TAG = "jason";
    public static final int VIDEO_TRIM_REQUEST_CODE = 1;
    /**
     * Key under which VideoSelectActivity passes the source video path.
     */
    public static final String VIDEO_PATH_KEY = "video-file-path";
    private VideoTrimmerView trimmerView;
    private VideoTrimmerView2 trimmerView2;
    private boolean isworld = false;
    private final static String COMPRESSED_VIDEO_FILE_NAME = "compress.mp4";

    @Override
    protected void initView() {
        // Only the chosen view is looked up and shown; the other field stays null, which is why
        // each later call branches on isworld again.
        if (isworld) {
            trimmerView2 = (VideoTrimmerView2) findViewById(R.id.trimmerView2);
            showView(trimmerView2);
        } else {
            trimmerView = (VideoTrimmerView) findViewById(R.id.trimmerView);
            showView(trimmerView);
        }
        // Falls back to the empty string when the intent carries no extras.
        String path = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString(VIDEO_PATH_KEY);
        }
        if (isworld) {
            if (trimmerView2 != null) {
                trimmerView2.setOnTrimVideoListener(this);
                trimmerView2.initVideoByURI(Uri.parse(path));
            }
        } else {
            if (trimmerView != null) {
                trimmerView.setOnTrimVideoListener(this);
                trimmerView.initVideoByURI(Uri.parse(path));
            }
        }

    }

    @Override
    public void onCancel() {
        if (isworld) {
            // Releases the active trimmer view before the screen closes.
            trimmerView2.onDestroy();
        } else {
            trimmerView.onDestroy();
        }
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        setContentView(R.layout.activity_video_trim);
        isworld = getIntent().getBooleanExtra("isWorld", false);
        super.onCreate(arg0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isworld) {
            trimmerView2.onDestroy();
        } else {
            trimmerView.onDestroy();
        }
    }

    @Override
    public void onFinishTrim(String url) {
        // Clears the progress that onStartTrim showed before handing the trimmed file's path back.
        hideProgress();
        Intent intent = new Intent();
        intent.putExtra("path", url);
        VideoTrimmerActivity.this.setResult(RESULT_OK, intent);
        VideoTrimmerActivity.this.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isworld) {
            // Pauses playback in the active view and sets its restore flag.
            trimmerView2.onVideoPause();
            trimmerView2.setRestoreState(true);
        } else {
            trimmerView.onVideoPause();
            trimmerView.setRestoreState(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStartTrim() {
        showProgress();
    }
}
