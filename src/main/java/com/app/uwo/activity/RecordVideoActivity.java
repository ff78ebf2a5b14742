/*
 * Records a short camera clip, lets the user replay it, then either returns the file path to the
 * caller or uploads it to Qiniu storage and submits it with a spoken number and two image values
 * for real-name verification. While idle, the live picture comes from a preview camera
 * (precamera). Pressing the record button releases it, and init opens a second Camera handle that
 * MediaRecorder takes over; stop later releases both recorder and camera. A CommonTimer drives the
 * elapsed-time label and, through the Handler, posts message 291 once the time limit passes; the
 * recorder's info listener posts 292 when the size limit is hit. The record button's text ("开始",
 * "完成", "提交") is the state onClick reads to decide what a press does, and preview sizes found in
 * surfaceCreated are kept in static VideoUtils and DeviceInfo fields that init reads later.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.GeneralResultP;
import com.app.baseproduct.net.model.protocol.QiNiuResponse;
import com.app.baseproduct.net.model.protocol.bean.RealNameAuthB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.DeviceInfo;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.VideoUtils;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.iview.IRecordVideoView;
import com.app.uwo.presenter.RecordVideoPresenter;
import com.app.uwo.util.CommonTimer;
import com.app.uwo.util.QiniuUploadUtils;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener, as the SurfaceHolder callback that opens and releases the
 * preview camera, and as the view handed to its presenter.
 */
public class RecordVideoActivity extends UBaseActivity implements View.OnClickListener,
        SurfaceHolder.Callback, IRecordVideoView {
    private TextView tv_time, tv_title, tv_attestation_hint, tv_fance_num, tv_start_record;
    private ImageView iv_start_switch, iv_start_preview, iv_record_back, iv_recorder_video_close;
    SurfaceView sView;
    private SurfaceHolder mHolder;
    /**
     * True from the first record press until stop; start uses it to choose between beginning and
     * finishing, and stop calls MediaRecorder.stop only while it is set.
     */
    private boolean isRecording = false;
    private MediaRecorder mRecorder;
    /**
     * Output of the current recording, given a new timestamped name by each init; the preview
     * player, play and the submit path all read it.
     */
    private File videoFile;
    private CommonTimer timer;
    private Handler handler;
    /**
     * precamera shows the live preview while not recording; camera is the handle locked to
     * MediaRecorder during recording, and the code releases precamera before init opens camera.
     */
    private Camera precamera, camera;
    /**
     * Camera id passed to Camera.open, toggled between 0 and 1 by onChange; id 1 also makes init
     * use a 270-degree orientation hint.
     */
    private int currentCameraType = 0;
    private int type = 0; //0、1 视频拍摄 2 视频认证
    /**
     * Four-digit code shown on screen for type 2, renewed on each retake and sent as e_num with
     * the upload.
     */
    private String rand_num;
    /**
     * s_img and e_img come from the launching intent and are forwarded unchanged in the
     * verification request.
     */
    private String s_img;
    private String e_img;
    private MediaPlayer mediaPlayer;
    private TXCloudVideoView videoplayer;
    private TXVodPlayer mVodPlayer;
    /**
     * Last second count shown before a limit was reached; submitting needs a value above 3.
     */
    private int curretime;
    /**
     * True until the first preview press starts playback, after which presses toggle pause and
     * resume; a retake sets it back to true.
     */
    private boolean noPlay = true;
    private RecordVideoPresenter presenter;
    private UploadManager uploadManager;


    /**
     * 初始化MediaRecorder
     */
    private void init() {
        // The file name is the video cache directory plus a current-time string, so each recording
        // gets a fresh name.
        try {
            videoFile = new File(BaseUtils.getVideoCacheDir() + BaseUtils.getCurrentTimeString() + "uwo.mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new recorder is built on each init; stop nulls the field, so the next record press
        // comes back here.
        mRecorder = new MediaRecorder();// 创建mediarecorder对象
        mRecorder.reset();
        // Opens the camera id currently selected; the preview camera with the same id has already
        // been released by onClick.
        camera = Camera.open(currentCameraType);
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedVideoSizes = parameters.getSupportedVideoSizes();
        // The camera must be unlocked before MediaRecorder.setCamera so the recorder can take
        // control of it.
        camera.unlock();
        mRecorder.setCamera(camera);
        // The hint is stored in the output so players rotate the picture: camera id 1 gets 270
        // degrees, any other id gets 90.
        if (currentCameraType == 1) {
            mRecorder.setOrientationHint(270);
        } else {
            mRecorder.setOrientationHint(90);
        }
        // 设置录制视频源为Camera(相机)
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs sources set before the output format and the format before the
        // encoders; another order throws IllegalStateException.
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 设置录制完成后视频的封装格式THREE_GPP为3gp.MPEG_4为mp4
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // 设置录制的音频编码aac,h263,h264
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 设置视频录制的分辨率。必须放在设置编码和格式的后面，否则报错
        int V2W = VideoUtils.getVideoSizeIndex(DeviceInfo.fallbackWidth);
        if (VideoUtils.videoSizes != null && V2W < VideoUtils.videoSizes.size()) {
            DeviceInfo.secondaryWidth = VideoUtils.videoSizes.get(V2W).width;
            DeviceInfo.secondaryHeight = VideoUtils.videoSizes.get(V2W).height;
        }
        // Starts at 204800 bytes (200 KB) and is raised to 20971520 bytes (20 MB) only when the
        // camera reports video sizes, which is also the only case where a video size is set.
        long FS = Long.parseLong("204800");// 最大文件设置为200K
        if (supportedVideoSizes != null && supportedVideoSizes.size() > 0) {
            mRecorder.setVideoSize(DeviceInfo.secondaryWidth, DeviceInfo.secondaryHeight);
            FS = Long.parseLong("20971520");// 最大文件设置为20M
        } else {
            Toast.makeText(this, "无法获取视频分辨率信息，此处默认最大200K。", Toast.LENGTH_LONG).show();
        }
        // At 15 fps and a bit rate of 1*3*3456000 = 10,368,000 bit/s, 20 MB holds about
        // 167,772,160 / 10,368,000 ≈ 16 seconds of video at the nominal rate.
        mRecorder.setVideoFrameRate(15);
        mRecorder.setVideoEncodingBitRate(1 * 3 * 3456000);
        mRecorder.setMaxFileSize(FS);// 最大文件大小
        // The size-limit event is forwarded as message 292 so the view changes and stop run
        // through the handler created in initView.
        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                    Message m_success = Message.obtain();
                    m_success.what = 292;
                    handler.sendMessage(m_success);
                }
            }
        });
        mRecorder.setOutputFile(videoFile.getAbsolutePath());
        // The recorder draws its own preview on the same surface the idle preview camera used.
        mRecorder.setPreviewDisplay(sView.getHolder().getSurface());

    }

    /**
     * 开始录制
     */
    private void start() {
        // First press prepares the recorder, restarts the timer so counting begins with recording,
        // and starts; a second press shows preview and retake controls, labels the button "提交" and
        // stops.
        if (!isRecording) {
            try {
                mRecorder.prepare();// 准备录制
                timer.restart();
                mRecorder.start();// 开始录制
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The label and flag change even when prepare or start threw and the exception was
            // only printed.
            tv_start_record.setText("完成");
            isRecording = true;
        } else {
            showView(iv_start_preview);
            showView(iv_recorder_video_close);
            tv_start_record.setText("提交");
            stop();
        }
    }


    /**
     * 停止录制
     */
    private void stop() {
        // MediaRecorder.stop is called only while recording; release runs in either case and the
        // field is nulled so onClick calls init again.
        if (mRecorder != null) {
            try {
                if (isRecording) {
                    mRecorder.stop();// 停止录制
                }
                mRecorder.release();// 释放资源
                mRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isRecording is reset only here, together with the camera release, so it stays set if
        // camera was already null.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            isRecording = false;
        }
        if (timer != null) {
            timer.stop();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recorder_video);
        // type 0 or 1 means plain recording with a 5-minute limit; 2 means verification with a
        // 10-second limit and camera id 1; other values get the 10-second timer branch but no
        // title setup.
        type = getIntent().getIntExtra("type", 0);
        s_img = getIntent().getStringExtra("s_img");
        e_img = getIntent().getStringExtra("e_img");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The timer reports each elapsed second; past the limit it posts 291 and stops itself,
        // otherwise it updates the label and curretime.
        timer = new CommonTimer(this, new CommonTimer.CommonTimerListener() {
            @Override
            public void dealMessage(String time, int second) {
                if (type == 0 || type == 1) {
                    // With 301 as the cut-off, labels and curretime run up to 300 seconds before
                    // the automatic stop.
                    if (second >= 301) {//限制最长5分钟的录制时间
                        Message m_success = Message.obtain();
                        m_success.what = 291;
                        handler.sendMessage(m_success);
                        timer.stop();

                    } else {
                        tv_time.setText(time);
                        curretime = second;
                    }
                } else {
                    // The spoken-number prompt is hidden after 3 seconds of recording.
                    if (second == 3) {
                        hideView(tv_fance_num);
                    }
                    // Type 2 and any other non-0/1 type stop at second 11, so curretime can reach
                    // 10.
                    if (second >= 11) {//限制最长10秒的录制时间
                        Message m_success = Message.obtain();
                        m_success.what = 291;
                        handler.sendMessage(m_success);
                        timer.stop();

                    } else {
                        tv_time.setText(time);
                        curretime = second;
                    }
                }

            }
        });
        iv_start_switch.setOnClickListener(this);
        tv_start_record.setOnClickListener(this);
        iv_start_preview.setOnClickListener(this);
        iv_record_back.setOnClickListener(this);
        iv_recorder_video_close.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        iv_start_switch = (ImageView) findViewById(R.id.iv_start_switch);
        tv_start_record = (TextView) findViewById(R.id.tv_start_record);
        iv_start_preview = (ImageView) findViewById(R.id.iv_start_preview);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_record_back = (ImageView) findViewById(R.id.iv_record_back);
        iv_recorder_video_close = (ImageView) findViewById(R.id.iv_recorder_video_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_attestation_hint = (TextView) findViewById(R.id.tv_attestation_hint);
        tv_fance_num = (TextView) findViewById(R.id.tv_fance_num);
        videoplayer = (TXCloudVideoView) findViewById(R.id.videoplayer);
        sView = (SurfaceView) findViewById(R.id.sView);
        sView.getHolder().setKeepScreenOn(true);
        // Both messages leave the screen as a second record press does: preview and retake
        // controls shown, button labelled "提交", recorder and camera released; 291 also shows the
        // time and hides the camera switch.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 291://计时到了
                        showView(tv_time);
                        hideView(iv_start_switch);
                        showView(iv_start_preview);
                        showView(iv_recorder_video_close);
                        tv_start_record.setText("提交");
                        stop();
                        showToast("录制视频由于已超过最长时间，自动停止！");
                        break;
                    case 292://文件到了大小
                        showView(iv_start_preview);
                        showView(iv_recorder_video_close);
                        tv_start_record.setText("提交");
                        stop();
                        showToast("录制视频由于已超过设置的最大文件大小，自动停止！");
                        break;
                }
            }
        };
        mHolder = sView.getHolder();
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Adding the callback leads to surfaceCreated, which opens the preview camera with
        // currentCameraType.
        mHolder.addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的流
        if (type == 0) {
            tv_title.setText("视频拍摄");
            tv_attestation_hint.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            tv_title.setText("视频拍摄");
            tv_attestation_hint.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            // Set here, before the surface callbacks run, so verification previews and records
            // with camera id 1.
            currentCameraType = 1;
            tv_title.setText("视频认证");
            showView(tv_attestation_hint);
            showView(tv_fance_num);
            rand_num = BaseUtils.randomFourDigitCode();
            tv_fance_num.setText("录制时，请念数字：" + rand_num);
        }
        // Files over the 1 MB threshold are sent in 512 KB chunks; for example a 3 MB clip goes up
        // as 6 chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分块上传时，每块的大小
                .putThreshhold(1024 * 1024)  // 启用分块上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .urlConverter(url -> url.replaceFirst("^https?://[^/]+", System.getProperty("uwo.upload.host", "$0"))) // setting: upload host
                .zone(FixedZone.zone0)
                .build();
        uploadManager = new UploadManager(config);
        // Screen width becomes referenceWidth, the upper bound for the preview size chosen in
        // surfaceCreated.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        DeviceInfo.referenceWidth = outMetrics.widthPixels;
        DeviceInfo.referenceHeight = outMetrics.heightPixels;

        // Plays the finished clip in videoplayer once, without looping, for the preview button.
        mVodPlayer = new TXVodPlayer(getActivity());
        mVodPlayer.setPlayerView(videoplayer);
        mVodPlayer.setLoop(false);
        mVodPlayer.setRenderMode(0);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // Sound is switched on at every player event so the preview is heard.
                txVodPlayer.setMute(false);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
            }
        });
    }

    // 反转摄像头
    public void onChange() {
        // Releases any preview camera, flips the id between 0 and 1, and opens, orients and starts
        // the other one on the same holder; the switch button is hidden while recording.
        if (null != precamera) {
            precamera.release();
            precamera = null;
        }
        if (currentCameraType == 0) {
            currentCameraType = 1;
            precamera = Camera.open(currentCameraType);
            precamera.setDisplayOrientation(90);
            try {
                precamera.setPreviewDisplay(mHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            precamera.startPreview();
        } else {
            currentCameraType = 0;
            precamera = Camera.open(currentCameraType);
            precamera.setDisplayOrientation(90);
            try {
                precamera.setPreviewDisplay(mHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            precamera.startPreview();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record_back:
                finish();
                break;
            // Retake: drops the finished clip, swaps the player back for the live surface, resets
            // labels and, for type 2, draws a new spoken number.
            case R.id.iv_recorder_video_close:
                //切换
                showView(sView);
                hideView(videoplayer);
                showView(iv_start_switch);
                hideView(iv_start_preview);
                hideView(iv_recorder_video_close);
                if (type == 2) {
                    showView(tv_fance_num);
                    rand_num = BaseUtils.randomFourDigitCode();
                    tv_fance_num.setText("录制时，请念数字：" + rand_num);
                }
                tv_start_record.setText("开始");
                tv_time.setText("00.00");
                noPlay = true;
                hideView(tv_time);
                // If isPlaying throws IllegalStateException, a new player is made so release below
                // acts on an object in a known state.
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    } catch (IllegalStateException e) {
                        mediaPlayer = null;
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的流
                    }
                    mediaPlayer.release();
                }
                // Recorder and its camera are released before the preview camera for the same id
                // is reopened.
                stop();
                precamera = Camera.open(currentCameraType);
                precamera.setDisplayOrientation(90);
                try {
                    precamera.setPreviewDisplay(mHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                precamera.startPreview();
                break;
            case R.id.iv_start_preview:
                //视频预览
                if (videoplayer.getVisibility() == View.GONE) {
                    showView(videoplayer);
                    hideView(sView);
                }
                if (noPlay) {
                    noPlay = false;
                    mVodPlayer.startPlay(videoFile.toString());
                } else {
                    if (mVodPlayer.isPlaying()) {
                        mVodPlayer.pause();// 暂停播放
                    } else {
                        mVodPlayer.resume();// 继续播放
                    }
                }

                break;
            case R.id.iv_start_switch:
                onChange();
                break;
            case R.id.tv_start_record:
                // Recording is refused unless external storage reports MEDIA_MOUNTED.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {// 如果sd卡不存在或无法使用
                    Toast.makeText(this, "SD卡不存在，请插入SD卡！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The label "提交" means a clip is finished; it is only set by start, the handler
                // messages and their stop paths.
                if (tv_start_record.getText().toString().trim().equals("提交")) {
                    // A clip whose last counted second is 3 is rejected; one that reached 4 is
                    // accepted.
                    if (curretime <= 3) {
                        showToast("录制时间需要3秒以上");
                        return;
                    }
                    // Verification uploads the clip; other types return its path as the "path"
                    // extra with RESULT_OK, finishing either way.
                    if (type == 2) {
                        uploadVideo(videoFile.toString());
                    } else {
                        Intent intent = new Intent();
                        if (!BaseUtils.isNull(videoFile)) {
                            intent.putExtra("path", videoFile.toString());
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                } else {
                    //开始
                    if (precamera != null) {
                        precamera.stopPreview();
                        precamera.release();
                        precamera = null;
                    }
                    if (mRecorder == null) {
                        init();
                    }
                    showView(tv_time);
                    hideView(iv_start_switch);
                    start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Same guard as the retake path: a player whose state makes isPlaying throw is replaced
        // before release.
        if (null != mediaPlayer) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的流
            }
            mediaPlayer.release();
        }
        super.onDestroy();
        // stop runs after super.onDestroy and releases any recorder and recording camera left
        // open.
        stop();
        // 如果相机不为null，释放相机
        if (precamera != null) {
            precamera.stopPreview();
            precamera.release();
            precamera = null;
        }
        // Stops preview playback and tears down its view.
        if (!BaseUtils.isNull(mVodPlayer)) {
            mVodPlayer.stopPlay(true);
            videoplayer.onDestroy();
        }

    }

    /**
     * @category 播放视频
     */
    public void play() {
        // If reset or setDisplay throws IllegalStateException, a new player is built and the two
        // calls repeated on it.
        try {
            mediaPlayer.reset();// 重置为初始状态
            mediaPlayer.setDisplay(mHolder);// 指定显示视频的SurfaceHolder
        } catch (IllegalStateException e) {
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的流
            mediaPlayer.reset();// 重置为初始状态
            mediaPlayer.setDisplay(mHolder);// 指定显示视频的SurfaceHolder
        }

        try {
            // Errors from setDataSource or prepare are only printed, and start is still called
            // afterwards.
            mediaPlayer.setDataSource(videoFile.toString());
            mediaPlayer.prepare();// 缓冲
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.start();// 开始或恢复播放
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface reopens the preview camera with the current id; surfaceDestroyed
        // releases it.
        precamera = Camera.open(currentCameraType);
        precamera.setDisplayOrientation(90);// 若这里不设置相机角度，在有的设备上图像会旋转90度
        try {
            Camera.Parameters parameters = precamera.getParameters(); // 实例化Camera.Parameters对象
            List<String> modes = parameters.getSupportedFocusModes();// 获取摄像头支持的对焦模式
            // Continuous video focus is chosen only when the camera lists it among its focus
            // modes.
            for (String s : modes) {// 遍历模式
                if (s.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    precamera.cancelAutoFocus();
                }
            }
            precamera.setParameters(parameters);
            // Both size lists are stored in static fields so init can pick the recording size
            // later.
            VideoUtils.previewSizes = parameters.getSupportedPreviewSizes();//得到可选的预览分辨率
            VideoUtils.videoSizes = parameters.getSupportedVideoSizes();//得到可选的视频尺寸，此处用作录制分辨率
            // Sorts preview sizes by width, widest first.
            Collections.sort(VideoUtils.previewSizes, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    if (lhs.width > rhs.width) {
                        return -1;
                    } else if (lhs.width == rhs.width) {
                        return 0;
                    } else {
                        return 1;
                    }

                }
            });
            // Takes the widest preview size no wider than the screen: with widths 1920, 1280 and
            // 720 on a 1080-pixel screen it picks 720; if none fits, fallback values stay as
            // before.
            Iterator<Camera.Size> iterator = VideoUtils.previewSizes.iterator();
            while (iterator.hasNext()) {
                Camera.Size cs = iterator.next();
                if (cs.width <= DeviceInfo.referenceWidth) {
                    DeviceInfo.fallbackWidth = cs.width;
                    DeviceInfo.fallbackHeight = cs.height;
                    break;
                }
            }
            parameters.setPreviewSize(DeviceInfo.fallbackWidth, DeviceInfo.fallbackHeight);//选择合适的预览尺寸，和视频录制无关
            precamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            // Any failure in parameter or display setup is only logged, leaving the camera open
            // without these settings.
            MLog.log("LOGCAT", "IOException:" + e.toString());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        // Starts the preview on the camera opened in surfaceCreated.
        precamera.startPreview();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (precamera != null) {
            precamera.stopPreview();
            precamera.release();
            precamera = null;
        }
    }

    @Override
    public RecordVideoPresenter getPresenter() {
        // Created once on first request and reused afterwards.
        if (null == presenter) {
            presenter = new RecordVideoPresenter(this);
        }
        return presenter;
    }


    private void uploadVideo(String videoFileName) {
        startUpdataRequestData();
        // Uploads the clip with the shared uploadManager; callbacks report failure, progress and
        // success.
        QiniuUploadUtils.uploadFilePath(uploadManager, videoFileName, new QiniuUploadUtils.UploadCallBack() {
            @Override
            public void fail(String key, ResponseInfo info) {
                // Non-Qiniu failures show a generic retry message and request a fresh Qiniu token;
                // others show the server's error text.
                if (info.isNotQiniu()) {
                    requestDataFail("视频上传失败，请重新上传");
                    BaseApplication.getInstance().fetchQiniuToken();
                } else {
                    requestDataFail(info.error);
                }
            }

            @Override
            public void progress(double percent) {
                // The fraction is turned into a whole percentage, so 0.456 shows as "45%".
                setProgress((int) (100 * percent) + "%");
            }

            @Override
            public void sucess(JSONObject response) {
                // The upload reply is parsed for the stored file key, which is sent with the
                // spoken code and both intent images as the verification request.
                Gson gson = new Gson();
                QiNiuResponse qiNiuResponse = gson.fromJson(String.valueOf(response), QiNiuResponse.class);
                RealNameAuthB p = new RealNameAuthB();
                p.setVideo(qiNiuResponse.getKey());
                p.setE_num(rand_num);
                p.setS_img(s_img);
                p.setE_img(e_img);
                UserController.getInstance().setLiveErRealName(p, new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP result) {
                        // On a result with no error the dialog's confirm button closes the screen;
                        // otherwise a failure message is shown.
                        if (result.isErrorNone()) {
                            requestDataFinish();
                            UDialogManager.getInstance().showOnlyOneDialog(RecordVideoActivity.this,
                                    "视频认证已提交", "一天之内给出审核结果", "确定", new UDialogManager.EventListener() {
                                        @Override
                                        public void sureListener() {
                                            finish();
                                        }

                                        @Override
                                        public void cancleListener() {

                                        }

                                        @Override
                                        public void customListener(Object v) {

                                        }
                                    });
                        } else {
                            requestDataFail("视频认证提交失败，请重新提交");
                        }
                    }
                });
            }
        });


    }


}
