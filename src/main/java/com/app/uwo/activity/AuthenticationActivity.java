/*
 * Collects the front and back photos of an identity document and passes their upload keys on to a
 * video recording step. Each photo area starts a capture; the returned image is previewed,
 * compressed with Luban and uploaded with the shared UploadManager, and the key from the JSON
 * response is stored in realNameAuthB (s_img for the front, e_img for the back). A progress
 * display is started before compression and ended when the upload succeeds or fails. The next
 * button opens RecordVideoActivity only once both keys are set.
 */
package com.app.uwo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseCameraActivity;
import com.app.baseproduct.callback.LubanCompressListener;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.model.protocol.QiNiuResponse;
import com.app.baseproduct.net.model.protocol.bean.RealNameAuthB;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.iview.IAuthenticationView;
import com.app.uwo.presenter.AuthenticationPresenter;
import com.app.uwo.util.QiniuUploadUtils;
import com.app.uwo.util.StorageUtil;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public class AuthenticationActivity extends BaseCameraActivity implements View.OnClickListener, IAuthenticationView {

    private RelativeLayout rl_upload_front;         //正面 父容器
    private RelativeLayout rl_upload_back;          //反面 父容器
    private ImageView iv_authentication_front;      //正面 图片
    private ImageView iv_authentication_back;       //反面 图片
    private TextView tv_next;
    private AuthenticationPresenter presenter;
    /**
     * Holds the two upload keys; the next button reads both from here.
     */
    private RealNameAuthB realNameAuthB;
    /**
     * Built in initView and shared by both photo uploads.
     */
    private UploadManager uploadManager; //上传管理器

    @Override
    protected Presenter getPresenter() {
        // Created once and reused for the life of the screen.
        if (presenter == null) {
            presenter = new AuthenticationPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListener() {
        rl_upload_front.setOnClickListener(this);
        rl_upload_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // A fresh holder starts with no keys, so the next button refuses until both uploads have
        // succeeded.
        realNameAuthB = new RealNameAuthB();
        rl_upload_front = findViewById(R.id.rl_upload_front);
        rl_upload_back = findViewById(R.id.rl_upload_back);
        iv_authentication_front = findViewById(R.id.iv_authentication_front);
        iv_authentication_back = findViewById(R.id.iv_authentication_back);
        tv_next = findViewById(R.id.tv_next);

        //图片上传
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .urlConverter(url -> url.replaceFirst("^https?://[^/]+", System.getProperty("uwo.upload.host", "$0"))) // setting: upload host
                .zone(FixedZone.zone0).build();
        // The config sends files in 512 KB chunks once they exceed 1 MB, waits 10 s to connect and
        // 60 s for a response, and uses HTTPS. The URL converter replaces the scheme and host with
        // the "uwo.upload.host" system property; its default "$0" puts the matched text back,
        // leaving the URL unchanged.
        uploadManager = new UploadManager(config);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //正面
            case R.id.rl_upload_front:
                // Front side: preview, compress, upload, then store the returned key as s_img.
                takePicture(new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(final String path) {
                        // A null path means no image came back, so nothing is shown or uploaded.
                        if (path != null) {
                            iv_authentication_front.setImageURI(Uri.parse(path)); //将拍到手的照片显示在控件上。
                            // Progress starts before compression and is ended by requestDataFinish
                            // in the success callback or in requestDataFail.
                            startUpdataRequestData();
                            Luban.with(AuthenticationActivity.this)
                                    .load(path.toString())
                                    .ignoreBy(100)                                  //最小值 单位kb
                                    .setTargetDir(StorageUtil.getCompressDir())    //输出目录
                                    .filter(new CompressionPredicate() {            //压缩过滤器
                                        @Override
                                        public boolean apply(String path) {
                                            // Only non-empty paths that do not end in ".gif" (any
                                            // case) pass this filter.
                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                        }
                                    })
                                    .setCompressListener(new LubanCompressListener() {
                                        @Override
                                        public void onSuccessful(File file) {
                                            QiniuUploadUtils.uploadFile(uploadManager, file, new QiniuUploadUtils.UploadCallBack() {
                                                @Override
                                                public void fail(String key, ResponseInfo info) {
                                                    // A response that is not from the storage service
                                                    // gets a generic message and a new upload token is
                                                    // fetched; service errors show their own error text.
                                                    if (info.isNotQiniu()) {
                                                        requestDataFail("图片上传失败，请重新上传");
                                                        BaseApplication.getInstance().fetchQiniuToken();
                                                    } else {
                                                        requestDataFail(info.error);
                                                    }
                                                }

                                                @Override
                                                public void progress(double percent) {
                                                    // The fraction becomes a whole percent: 0.427 gives
                                                    // "42%".
                                                    setProgress((int) (percent * 100) + "%");
                                                }

                                                @Override
                                                public void sucess(JSONObject body) {
                                                    // The key from the response body is what gets stored
                                                    // and passed on; the local file path is not kept.
                                                    QiNiuResponse response = new Gson().fromJson(String.valueOf(body), QiNiuResponse.class);
                                                    realNameAuthB.setS_img(response.getKey());
                                                    requestDataFinish();
                                                }
                                            });
                                        }
                                    }).launch();    //启动压缩
                        }


                    }
                }, null, 2);
                break;
            //反面
            case R.id.rl_upload_back:
                // Back side: the same steps as the front, except the key is stored as e_img.
                takePicture(new RequestDataCallback<String>() {
                    @Override
                    public void dataCallback(final String path) {
                        if (path != null) {
                            iv_authentication_back.setImageURI(Uri.parse(path)); //将拍到手的照片显示在控件上。
                            startUpdataRequestData();
                            Luban.with(AuthenticationActivity.this)
                                    .load(path.toString())
                                    .ignoreBy(100)                                  //最小值 单位kb
                                    .setTargetDir(StorageUtil.getCompressDir())    //输出目录
                                    .filter(new CompressionPredicate() {            //压缩过滤器
                                        @Override
                                        public boolean apply(String path) {
                                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                        }
                                    })
                                    .setCompressListener(new LubanCompressListener() {
                                        @Override
                                        public void onSuccessful(File file) {
                                            QiniuUploadUtils.uploadFile(uploadManager, file, new QiniuUploadUtils.UploadCallBack() {
                                                @Override
                                                public void fail(String key, ResponseInfo info) {
                                                    if (info.isNotQiniu()) {
                                                        requestDataFail("图片上传失败，请重新上传");
                                                        BaseApplication.getInstance().fetchQiniuToken();
                                                    } else {
                                                        requestDataFail(info.error);
                                                    }
                                                }

                                                @Override
                                                public void progress(double percent) {
                                                    setProgress((int) (percent * 100) + "%");
                                                }

                                                @Override
                                                public void sucess(JSONObject body) {
                                                    QiNiuResponse response = new Gson().fromJson(String.valueOf(body), QiNiuResponse.class);
                                                    realNameAuthB.setE_img(response.getKey());
                                                    requestDataFinish();
                                                }
                                            });
                                        }
                                    }).launch();    //启动压缩
                        }


                    }
                }, null, 2);
                break;
            //下一步
            case R.id.tv_next:
                // The front key is checked first, so with both missing only the front message is
                // shown.
                if (BaseUtils.isEmptyString(realNameAuthB.getS_img())) {
                    showToast("请上传正面身份证图片");
                } else if (BaseUtils.isEmptyString(realNameAuthB.getE_img())) {
                    showToast("请上传反面身份证图片");
                } else {
                    uploadSuccess();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views already exist if the base class
        // runs initView from its onCreate.
        setContentView(R.layout.activity_authentication);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestDataFail(String message) {
        // The progress display is ended before the message, so a failure does not leave it on
        // screen.
        requestDataFinish();
        showToast(message);
    }

    @Override
    public void uploadSuccess() {
        // Type 2 and both upload keys go to the video step.
        Intent intent = new Intent(this, RecordVideoActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("s_img", realNameAuthB.getS_img()); //正面图片
        intent.putExtra("e_img", realNameAuthB.getE_img()); //反面图片
        startActivity(intent);
        // This screen is closed, so back from the video step does not return here.
        finish();
    }
}
