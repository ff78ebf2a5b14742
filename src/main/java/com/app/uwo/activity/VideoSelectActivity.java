/*
 * Lists the device's videos in a grid once storage access is granted, loading them through
 * VideoLoadManager with a VideoCursorLoader. Tapping a video either returns its path at once or
 * sends it to VideoTrimmerActivity. Which one depends on the video's duration and the "isWorld"
 * flag from the launching intent. Trimmer and recorder results both come back under request code
 * 102 and are passed on to the caller as "path" with RESULT_OK. The record button is shown only in
 * world mode.
 */
package com.app.uwo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.view.videoselect.SimpleCallback;
import com.app.uwo.view.videoselect.VideoCursorLoader;
import com.app.uwo.view.videoselect.VideoLoadManager;
import com.app.uwo.view.videoselect.VideoSelectAdapter;

public class VideoSelectActivity extends UBaseActivity implements View.OnClickListener {
    private GridView video_gridview;
    private VideoSelectAdapter mVideoSelectAdapter;
    private VideoLoadManager mVideoLoadManager;
    private ImageView mBtnBack, iv_go_video;
    /**
     * Read from the intent in onCreate; it decides whether the record button is shown, the
     * duration limits for a pick, and which trimmer view the trimmer screen uses.
     */
    private boolean isworld = false;

    private void addDate() {
        //设置缩略图
        mVideoLoadManager.load(this, new SimpleCallback() {
            @Override
            public void success(Object data) {
                // The first load builds the adapter around the cursor; later loads swap in the new
                // cursor so the same adapter keeps serving the grid.
                if (null == mVideoSelectAdapter) {
                    mVideoSelectAdapter = new VideoSelectAdapter(VideoSelectActivity.this, (Cursor) data);
                } else {
                    mVideoSelectAdapter.swapCursor((Cursor) data);
                }
                // Attaches the adapter only once, so repeated loads don't reset the grid.
                if (null == video_gridview.getAdapter()) {
                    video_gridview.setAdapter(mVideoSelectAdapter);
                }
                mVideoSelectAdapter.notifyDataSetChanged();
                mVideoSelectAdapter.setOnSelectVideoListener(new VideoSelectAdapter.OnSelectVideoListener() {
                    @Override
                    public void onClik(String path, String time) {
                        // The duration string is parsed with Integer.valueOf and compared against
                        // limits built from 1000, so it is treated as milliseconds; an empty path
                        // or duration is ignored.
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(time)) {
                            if (isworld) {
                                // World mode has only an upper limit of 301000 ms (five minutes
                                // plus one second). For example, 400000 goes to the trimmer, while
                                // 200000 or even 500 is returned directly.
                                if (Integer.valueOf(time) > 1000 * 60 * 5 + 1000) {
                                    Bundle extras = new Bundle();
                                    extras.putString(VideoTrimmerActivity.VIDEO_PATH_KEY, path);
                                    Intent intent = new Intent(VideoSelectActivity.this, VideoTrimmerActivity.class);
                                    intent.putExtras(extras);
                                    // Passing the flag on lets the trimmer pick its matching
                                    // trimmer view.
                                    intent.putExtra("isWorld", isworld);
                                    startActivityForResult(intent, 102);
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("path", path);
                                    VideoSelectActivity.this.setResult(RESULT_OK, intent);
                                    VideoSelectActivity.this.finish();
                                }
                            } else {
                                // Without world mode, videos over 10000 ms go to the trimmer and
                                // videos under 3000 ms get a toast and stay on screen. Videos from
                                // 3000 to 10000 ms inclusive are returned. For example, 2500 shows
                                // the toast, 10000 is returned and 10001 is trimmed.
                                if (Integer.valueOf(time) > 1000 * 10) {
                                    Bundle extras = new Bundle();
                                    extras.putString(VideoTrimmerActivity.VIDEO_PATH_KEY, path);
                                    Intent intent = new Intent(VideoSelectActivity.this, VideoTrimmerActivity.class);
                                    intent.putExtras(extras);
                                    intent.putExtra("isWorld", isworld);
                                    startActivityForResult(intent, 102);
                                } else if (Integer.valueOf(time) < 1000 * 3) {
                                    showToast("视频需要大于3秒");
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("path", path);
                                    VideoSelectActivity.this.setResult(RESULT_OK, intent);
                                    VideoSelectActivity.this.finish();
                                }
                            }
                        }
                    }
                });

            }
        });
    }


    private void requestVoicePerm() {
        // Runtime permission checks apply only above API 22; older devices grant them at install,
        // so the list loads directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //设置缩略图
                addDate();
            } else {
                // The callback is registered before requestPermissions, so the base activity has
                // it ready when the result arrives. Refusing storage access closes the screen,
                // because nothing can be listed.
                setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    @Override
                    public void storageRefuse() {
                        showToast("请授予[读写]权限，否则无法选择视频");
                        finish();
                    }

                    @Override
                    public void storageAccepted() {
                        addDate();
                    }

                });
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);

            }
        } else {
            addDate();
        }
    }

    @Override
    protected void initView() {
        mBtnBack = (ImageView) findViewById(R.id.mBtnBack);
        iv_go_video = (ImageView) findViewById(R.id.iv_go_video);
        video_gridview = (GridView) findViewById(R.id.video_gridview);
        mVideoLoadManager = new VideoLoadManager();
        mVideoLoadManager.setLoader(new VideoCursorLoader());

        mBtnBack.setOnClickListener(this);
        iv_go_video.setOnClickListener(this);
        // Runs after the load manager and its loader are set up, which addDate needs.
        requestVoicePerm();

        if (!isworld) {
            hideView(iv_go_video);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the trimmer and the recorder answer on 102. An empty path leaves this screen open
        // instead of returning.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                final String path = data.getStringExtra("path");
                if (!BaseUtils.isEmptyString(path)) {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    VideoSelectActivity.this.setResult(RESULT_OK, intent);
                    VideoSelectActivity.this.finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Two separate checks rather than else-if; the ids are distinct, so at most one branch
        // runs.
        if (v.getId() == R.id.mBtnBack) {
            finish();
        }
        if (v.getId() == R.id.iv_go_video) {
            if (isworld) {
                Intent intent = new Intent(getActivity(), RecordVideoActivity.class);
                // The recorder gets type 0 in world mode and 1 otherwise.
                intent.putExtra("type", 0);
                startActivityForResult(intent, 102);
            } else {
                Intent intent = new Intent(getActivity(), RecordVideoActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 102);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle arg0) {
        setContentView(R.layout.activity_video_select);
        // The flag is read before super.onCreate, so it is set before any setup that runs from
        // there.
        isworld = getIntent().getBooleanExtra("isWorld", false);
        super.onCreate(arg0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
