/*
 * Lets the user send written feedback and upload a local log file. Feedback needs at least 15
 * trimmed characters before the presenter sends it, and the screen closes once sending succeeds.
 * initData asks the presenter for an upload token, which arrives in getTokenSuccess and is kept
 * for the log upload. The upload goes through a Qiniu UploadManager built in initView, and once an
 * upload succeeds, further uploads are refused for this screen.
 */
package com.app.uwo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.iview.IFeedBackView;
import com.app.uwo.presenter.FeedBackPresenter;
import com.app.uwo.util.FileUtil;
import com.app.uwo.util.QiniuUploadUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;

public class FeedBackActivity extends UBaseActivity implements IFeedBackView {

    private ImageView       iv_back;
    private TextView        tv_submit;
    private EditText        edt_content;
    private FeedBackPresenter presenter;
    private TextView           tv_log;

    private UploadManager uploadManager;
    /**
     * Upload token, empty until getTokenSuccess stores the value that initData requested.
     */
    private String             m_strToken    = "";
    /**
     * Set only when an upload succeeds; from then on it blocks further uploads for this activity
     * instance.
     */
    private boolean m_isUpload = false;

    @Override
    public void dateSuccess() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        edt_content = (EditText) findViewById(R.id.edt_content);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the same feedback is not sent twice.
                if (BaseUtils.isDoubleClick()){
                    return;
                }
                // The length check also covers the empty case: a 14-character text is rejected,
                // and a 15-character text passes.
                if (BaseUtils.isEmptyString(edt_content.getText().toString().trim()) || edt_content.getText().toString().trim().length() < 15){
                    showToast("少于15字，多提点意见吧...");
                    return;
                }
                presenter.sendFeedback(edt_content.getText().toString().trim());
            }
        });

        tv_log = (TextView) findViewById(R.id.tv_log);
        tv_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_isUpload) {
                    showToast("已经上传过了！");
                    return;
                }
                // Only the first file that isUserFile accepts is uploaded, under the key from
                // getLogFileName. If the list is not empty but no file matches, nothing is
                // uploaded and no message is shown.
                List<File> fileList = FileUtil.listLogFiles(FeedBackActivity.this);
                if (fileList.size() > 0) {
                    for (int index = 0; index < fileList.size(); index++) {
                        if (FileUtil.isUserFile(fileList.get(index))) {
                            // 找到需要上传的文件并提交
                            startRequestData();
                            String fileKey = FileUtil.getLogFileName(FeedBackActivity.this);
                            // startRequestData shows the loading state, and each of the three
                            // callbacks ends it; only the success callback marks the upload as
                            // done.
                            QiniuUploadUtils.uploadTxtFileWithKey(uploadManager, m_strToken, fileList.get(index), fileKey, new QiniuUploadUtils.UploadTxtCallBack() {
                                @Override
                                public void sucess(File file) {
                                    m_isUpload = true;
                                    requestDataFinish();
                                    showToast("日志上传成功");
                                }

                                @Override
                                public void progress(double percent) {
                                    requestDataFinish();
                                }

                                @Override
                                public void fail(String error, ResponseInfo response) {
                                    requestDataFinish();
                                }
                            });
                            break;
                        }
                    }
                } else {
                    showToast("没有可上传的日志！");
                }
            }
        });

        Configuration config = new Configuration.Builder().chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .urlConverter(url -> url.replaceFirst("^https?://[^/]+", System.getProperty("uwo.upload.host", "$0"))) // setting: upload host
                .zone(FixedZone.zone0)        // 设置特定区域的上传域名
                .build();
        // Built in initView, so it already exists before any tap on the log button can use it.
        uploadManager = new UploadManager(config);
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests the upload token; the result comes back through getTokenSuccess.
        presenter.uploadLog();
    }

    @Override
    public void getTokenSuccess(String token) {
        m_strToken = token;
    }

    @Override
    public FeedBackPresenter getPresenter() {
        if (presenter == null){
            presenter = new FeedBackPresenter(this);
        }
        return presenter;
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }
}
