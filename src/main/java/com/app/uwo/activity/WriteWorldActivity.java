/*
 * Composes and publishes a feed post that holds pictures, one video, or text alone. Pictures come
 * from an image picker and are kept in list. A video path comes from a separate selector and plays
 * looped in an inline player. On submit, users with sex code 1 and no VIP get an upgrade prompt.
 * Otherwise pictures are compressed and uploaded one by one, or the video is uploaded as is, and
 * the returned storage keys go into a WriteWorldB that the presenter publishes. writeSuccess then
 * plays a sound, posts an event and closes the screen.
 */
package com.app.uwo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.callback.LubanCompressListener;
import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.QiNiuResponse;
import com.app.baseproduct.net.model.protocol.bean.MessageNewsB;
import com.app.baseproduct.net.model.protocol.bean.WriteWorldB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.JZDataSource;
import com.app.baseproduct.view.jiaozivideoplayer.jzvd.Jzvd;
import com.app.baseproduct.widget.UDialogManager;
import com.app.baseproduct.widget.UOperationAlertDialog;
import com.app.uwo.R;
import com.app.uwo.adapter.WriteWorldPhotoAdapter;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.iview.IWriteWorldView;
import com.app.uwo.presenter.WriteWorldPresenter;
import com.app.uwo.util.QiniuUploadUtils;
import com.app.uwo.util.SoundPoolUtil;
import com.app.uwo.view.WorldVideoCustomView;
import com.app.uwo.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

/**
 * 发表动态
 */
public class WriteWorldActivity extends UBaseActivity implements View.OnClickListener, IWriteWorldView {

    private NoScrollGridView gridview_pic;
    private WriteWorldPhotoAdapter writeWorldPhotoAdapter;
    /**
     * Picked images in selection order, shared with the grid adapter. Submit checks this before
     * the video path, so pictures take priority over a leftover path.
     */
    private List<ImageItem> list;
    private WorldVideoCustomView videoplayer;
    private ImageView iv_write_close;
    private TextView tv_write_submit;
    private EditText edt_content;
    private WriteWorldPresenter presenter;
    /**
     * Local path of the chosen video; deleting the video sets it to an empty string, which makes
     * submit skip the video branch.
     */
    private String path;
    private ImageView iv_video_delete;
    private LinearLayout ll_videoplayer;
    /**
     * Shared by every upload on this screen; it is built once in initView with the settings below.
     */
    private UploadManager uploadManager;
    private TextView tv_location;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_write_world);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new WriteWorldPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        // All players are released before the base teardown, so none keeps playing after the
        // screen closes.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The inline player pauses and resumes along with the activity lifecycle.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void initView() {
        gridview_pic = (NoScrollGridView) findViewById(R.id.gridview_pic);
        list = new ArrayList<>();
        writeWorldPhotoAdapter = new WriteWorldPhotoAdapter(this, list, 1);
        gridview_pic.setAdapter(writeWorldPhotoAdapter);
        videoplayer = (WorldVideoCustomView) findViewById(R.id.videoplayer);
        iv_write_close = (ImageView) findViewById(R.id.iv_write_close);
        tv_write_submit = (TextView) findViewById(R.id.tv_write_submit);
        edt_content = (EditText) findViewById(R.id.edt_content);
        iv_video_delete = (ImageView) findViewById(R.id.iv_video_delete);
        ll_videoplayer = (LinearLayout) findViewById(R.id.ll_videoplayer);

        tv_location = (TextView) findViewById(R.id.tv_location);
        // Files over the 1 MB threshold are sent in 512 KB chunks, so a 3 MB video goes up in six
        // pieces; smaller files go in one request. The URL converter swaps scheme and host for the
        // uwo.upload.host system property. When that property is unset the replacement is "$0",
        // the whole match, so the URL stays as it is.
        Configuration config = new Configuration.Builder().chunkSize(512 * 1024)//分片上传时，每片的大小
                .putThreshhold(1024 * 1024)// 启用分片上传阀值
                .connectTimeout(10)// 链接超时，秒
                .useHttps(true)// 是否使用https上传域名
                .responseTimeout(60)// 服务器响应超时，秒
                .urlConverter(url -> url.replaceFirst("^https?://[^/]+", System.getProperty("uwo.upload.host", "$0"))) // setting: upload host
                .zone(FixedZone.zone0)
                .build();
        uploadManager = new UploadManager(config);
    }

    @Override
    protected void initData() {
        // Falls back to a fixed city label when no location name has been recorded.
        if (!BaseUtils.isEmptyString(RuntimeData.getInstance().getLocationName())) {
            tv_location.setText(RuntimeData.getInstance().getLocationName());
        } else {
            tv_location.setText("上海市");
        }
    }

    @Override
    protected void initListener() {
        iv_write_close.setOnClickListener(this);
        tv_write_submit.setOnClickListener(this);
        iv_video_delete.setOnClickListener(this);
        gridview_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last grid cell starts picking; taps on other cells do nothing here.
                if (position == writeWorldPhotoAdapter.getCount() - 1) {
                    requestCameraPerm();
                }
            }
        });
        edt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter key events are marked handled by returning true; any other action, or a
                // null event, falls through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//回车键
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void requestCameraPerm() {
        // Below API 23 the permissions come with the install, so picking starts at once.
        if (Build.VERSION.SDK_INT > 22) {
            int storagePermsissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCheck = checkSelfPermission(Manifest.permission.CAMERA);
            if (storagePermsissionCheck == PackageManager.PERMISSION_GRANTED
                    && readCheck == PackageManager.PERMISSION_GRANTED
                    && permissionCheck == PackageManager.PERMISSION_GRANTED) {
                goSelect();
            } else {
                // The callback is registered before the request so it is in place when the result
                // arrives; only acceptance continues to goSelect, and refusal does nothing.
                setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    @Override
                    public void storageAccepted() {
                        goSelect();
                    }

                    @Override
                    public void storageRefuse() {

                    }
                });
                // All three permissions are asked for together under request code 200, even if
                // some are already granted.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 200);
            }
        } else {
            goSelect();
        }
    }

    private void goSelect() {
        // With nothing picked yet, the dialog offers pictures (sure, request 100) or a video
        // (cancel, request 102). Once pictures exist it goes straight to the image picker, so more
        // pictures can be added but a video cannot be chosen alongside them.
        if (BaseUtils.isEmptyList(list) || list.size() <= 0) {
            UDialogManager.getInstance().showPicVideoDialog(this, new UDialogManager.EventListener() {
                @Override
                public void sureListener() {
                    ArrayList<ImageItem> immutableList = new ArrayList<>();
                    Intent intent = new Intent(WriteWorldActivity.this, ImageGridActivity.class);
                    // An empty preselection is passed, so the picker starts blank and its results
                    // are appended to list rather than replacing it.
                    intent.putExtra("extra_image_items", immutableList);
                    intent.putExtra("isUpload", false);
                    startActivityForResult(intent, 100);
                }

                @Override
                public void cancleListener() {
                    Intent intent = new Intent(WriteWorldActivity.this, VideoSelectActivity.class);
                    intent.putExtra("isWorld", true);
                    startActivityForResult(intent, 102);
                }

                @Override
                public void customListener(Object o) {

                }
            });
        } else {
            ArrayList<ImageItem> immutableList = new ArrayList<>();
            Intent intent = new Intent(WriteWorldActivity.this, ImageGridActivity.class);
            intent.putExtra("extra_image_items", immutableList);
            intent.putExtra("isUpload", false);
            startActivityForResult(intent, 100);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 can return with either of two result codes. The picker's data code carries
        // images under "data", and 1004 carries them under "extra_result_items". Both append to
        // list, so repeated picks accumulate, and both switch the screen from the player to the
        // grid.
        if (resultCode == ImagePicker.RESULT_CODE_DATA && requestCode == 100) {//拍个新照片
            gridview_pic.setVisibility(View.VISIBLE);
            videoplayer.setVisibility(View.GONE);
            hideView(ll_videoplayer);
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("data");
            if (images != null) {
                list.addAll(images);
                writeWorldPhotoAdapter.notifyDataSetChanged();
            }
        }
        if (resultCode == 1004 && requestCode == 100) {//返回图片数据
            gridview_pic.setVisibility(View.VISIBLE);
            videoplayer.setVisibility(View.GONE);
            hideView(ll_videoplayer);
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                list.addAll(images);
                writeWorldPhotoAdapter.notifyDataSetChanged();
            }
        }
        // A video result swaps the grid for the player and plays the file looped from the start;
        // an empty path leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 102) {//返回视频数据
            path = data.getStringExtra("path");
            if (!BaseUtils.isEmptyString(path)) {
                hideView(gridview_pic);
                showView(ll_videoplayer);
                showView(videoplayer);
                showView(iv_video_delete);
                final JZDataSource jzDataSource = new JZDataSource(path);
                jzDataSource.looping = true;
                videoplayer.setUp(jzDataSource, 0);
                videoplayer.setScreenNormal();
                videoplayer.startVideo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_write_close:
                finish();
                break;
            case R.id.iv_video_delete:
                // Clearing path makes the next submit skip the video branch; all videos are
                // released so playback stops before the player is hidden.
                path = "";
                Jzvd.releaseAllVideos();
                hideView(iv_video_delete);
                showView(gridview_pic);
                hideView(videoplayer);
                hideView(ll_videoplayer);
                break;
            case R.id.tv_write_submit:
                BaseUtils.forceHideKeyboard(this);
                // Users with sex code 1 and VIP code "0" get an upgrade prompt instead of
                // publishing. sureClick opens the web payment page, and the return ends this
                // submit either way.
                if (UserController.getInstance().getSex() == 1
                        && UserController.getInstance().getVipCode().equals("0")) {
                    UOperationAlertDialog.showConfirmDialog(mContext,"温馨提示", "VIP用户才可发表动态哦~", "暂不", "华丽升级",
                            new UOperationAlertDialog.DialogCallBackImpl() {
                                @Override
                                public void sureClick() {
                                    ControllerFactory.getCurrentFunctionRouterImpl().gotoWebPayActivity(mContext);
                                }
                            });
                    return;
                }
                // Nothing is sent unless checkProfileComplete passes; the request state begun by
                // startUpdataRequestData is ended by requestDataFinish, both in the empty-text
                // exit and in writeSuccess.
                if (BaseUtils.checkProfileComplete(this)) {
                    startUpdataRequestData();
                    if (!BaseUtils.isEmptyList(list) && list.size() > 0) {
                        // One buffer per submit, shared by every picture's upload callback; each
                        // successful upload adds its key here.
                        final StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < list.size(); i++) {
                            // Each picture is compressed and uploaded on its own, so callbacks may
                            // arrive in any order. ignoreBy(100) leaves files of 100 KB or less
                            // uncompressed, and the compressed copies are written to the folder
                            // from getPath.
                            Luban.with(this)
                                    .load(list.get(i).getPath())                   // 传入要压缩的图片
                                    .ignoreBy(100)                                  // 忽略不压缩图片的大小
                                    .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                                    .filter(new CompressionPredicate() {
                                        @Override
                                        public boolean apply(String path) {
                                            // Returns false for empty paths and .gif files so they
                                            // are not compressed; lowercasing first makes ".GIF"
                                            // match too.
                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                        }
                                    })                                    //设置压缩过滤器
                                    .setCompressListener(new LubanCompressListener() {
                                        @Override
                                        public void onSuccessful(File file) {
                                            QiniuUploadUtils.uploadFile(uploadManager, file, new QiniuUploadUtils.UploadCallBack() {
                                                @Override
                                                public void fail(String key, ResponseInfo info) {
                                                    // The error is reported and a fresh upload token is
                                                    // requested. With this key missing, the count never
                                                    // reaches list.size, so this submit does not
                                                    // publish.
                                                    requestDataFail(info.error);
                                                    BaseApplication.getInstance().fetchQiniuToken();//报错就获取新的秘钥
                                                }

                                                @Override
                                                public void progress(double progress) {
                                                    // Progress arrives as a fraction: 0.456 times 100 is
                                                    // 45.6, which truncates to 45 and shows as "45%".
                                                    setProgress((int) (progress * 100) + "%");
                                                }

                                                // The response JSON is read through its string form
                                                // into QiNiuResponse to get the stored key.
                                                @Override
                                                public void sucess(JSONObject response) {
                                                    Gson gson = new Gson();
                                                    QiNiuResponse qiNiuResponse = gson.fromJson(String.valueOf(response), QiNiuResponse.class);
                                                    // Each key ends with a comma. String.split drops the
                                                    // final empty piece, so for three keys "a,b,c,"
                                                    // splits into exactly three and matches list.size.
                                                    sb.append(qiNiuResponse.getKey() + ",");
                                                    // The post is published once every picture's key
                                                    // has come back; uploads finish in any order.
                                                    if (sb.toString().split(",").length == list.size()) {
                                                        WriteWorldB imgBean = new WriteWorldB();
                                                        // Type 1 marks a picture post; the video branch uses
                                                        // 2 and the text-only branch uses 0.
                                                        imgBean.setP_type(1);
                                                        // Strips the last comma, so "a,b,c," is stored as
                                                        // "a,b,c".
                                                        imgBean.setImg_url(sb.toString().substring(0, sb.toString().length() - 1));
                                                        imgBean.setVideo_url("");
                                                        imgBean.setImg_num(list.size());
                                                        imgBean.setContent(CommonUtils.urlEncode(edt_content.getText().toString()));
                                                        presenter.publishWorld(imgBean);
                                                    }
                                                }
                                            });
                                        }

                                    }).launch();
                        }
                    } else if (!BaseUtils.isEmptyString(path)) {
                        // The video is uploaded from its path without compression. Its single key
                        // becomes video_url with an image count of 0. A failure here only reports
                        // the error, unlike picture uploads, which also request a new token.
                        QiniuUploadUtils.uploadFilePath(uploadManager, path, new QiniuUploadUtils.UploadCallBack() {
                            @Override
                            public void fail(String key, ResponseInfo info) {
                                requestDataFail(info.error);
                            }

                            @Override
                            public void progress(double progress) {
                                setProgress((int) (progress * 100) + "%");
                            }

                            @Override
                            public void sucess(JSONObject response) {
                                Gson gson = new Gson();
                                QiNiuResponse qiNiuResponse = gson.fromJson(String.valueOf(response), QiNiuResponse.class);
                                WriteWorldB imgBean = new WriteWorldB();
                                imgBean.setP_type(2);
                                imgBean.setImg_url("");
                                imgBean.setVideo_url(qiNiuResponse.getKey());
                                imgBean.setImg_num(0);
                                imgBean.setContent(CommonUtils.urlEncode(edt_content.getText().toString()));
                                presenter.publishWorld(imgBean);
                            }
                        });
                    } else {
                        // A text-only post needs some text; the empty case ends the request state
                        // begun above before returning.
                        if (TextUtils.isEmpty(edt_content.getText().toString())) {
                            showToast("请输入想说的话");
                            requestDataFinish();
                            return;
                        }
                        WriteWorldB imgBean = new WriteWorldB();
                        imgBean.setP_type(0);
                        imgBean.setImg_url("");
                        imgBean.setVideo_url("");
                        imgBean.setImg_num(0);
                        // Only this branch trims full-width spaces before URL-encoding the
                        // content.
                        imgBean.setContent(CommonUtils.urlEncode(BaseUtils.trimFullWidthSpaces(edt_content.getText().toString())));
                        presenter.publishWorld(imgBean);
                    }
                }
                break;
        }
    }

    private String getPath() {
        // The compression output folder sits on external storage. mkdirs returns false both on
        // failure and when the folder already exists, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/uwo/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            //创建成功
        } else {
            //创建失败
        }
        return path;
    }

    @Override
    public void writeSuccess(long famousgamesid) {
        // Plays a sound through SoundPoolUtil and posts MessageNewsB(3) on the default EventBus
        // for subscribers elsewhere, then ends the request state and closes the screen.
        SoundPoolUtil.getInstance().playSound(6, 0);
        MessageNewsB info = new MessageNewsB(3);
        EventBus.getDefault().post(info);
        showToast("发布成功");
        requestDataFinish();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The video player gets Back first; when backPress returns true it has handled the press
        // and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
