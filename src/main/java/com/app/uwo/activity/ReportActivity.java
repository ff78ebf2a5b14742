/*
 * Lets the user report the item whose id comes in the "pid" extra, by choosing a reason from a tag
 * list the presenter loads, adding optional text and optionally attaching pictures. Pictures come
 * from an image-grid picker behind a runtime permission check and collect in a list shared with
 * the grid adapter. On submit, each picture is compressed with Luban and uploaded to Qiniu through
 * one reused UploadManager. The resulting URLs are joined into one comma-separated string for
 * presenter.reportUser. Without pictures, the report is sent at once with an empty string. A
 * successful report shows a toast and closes the screen after a short delay.
 */
package com.app.uwo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.callback.LubanCompressListener;
import com.app.baseproduct.imagePicker.ImagePicker;
import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.QiNiuResponse;
import com.app.baseproduct.net.model.protocol.ReportTagP;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebActivity;
import com.app.uwo.adapter.ReportAdapter;
import com.app.uwo.adapter.WriteWorldPhotoAdapter;
import com.app.uwo.application.BaseApplication;
import com.app.uwo.iview.IReportView;
import com.app.uwo.presenter.ReportPresenter;
import com.app.uwo.util.QiniuUploadUtils;
import com.app.uwo.widget.NoScrollGridView;
import com.app.uwo.widget.NoScrollListView;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

/**
 * 举报视频或者其他
 */

public class ReportActivity extends UBaseActivity implements IReportView {
    private ReportPresenter presenter;
    private ImageView iv_back;
    private TextView tv_submit,tv_convention;
    private EditText edt_report_more;
    private NoScrollListView list_report_tag;
    /**
     * pid identifies the reported item and comes from the intent; report_id is the chosen reason
     * and stays null until a tag row is tapped.
     */
    private String pid,report_id;
    private NoScrollGridView gridview_pic;
    private WriteWorldPhotoAdapter writeWorldPhotoAdapter;
    private ReportAdapter adapter;
    /**
     * The same list instance is given to the photo adapter, so adding to it and calling
     * notifyDataSetChanged updates the grid.
     */
    private List<ImageItem> list;
    /**
     * Built once in initView with the configuration there, and reused for every upload.
     */
    private UploadManager uploadManager;
    private int position;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two result shapes are accepted for request 100 from goSelect: the picker's data code
        // with a "data" extra, or code 1004 with "extra_result_items". Either way the images are
        // appended, so picks add up over several rounds.
        if (resultCode == ImagePicker.RESULT_CODE_DATA && requestCode == 100) {
            gridview_pic.setVisibility(View.VISIBLE);
            ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("data");
            if (imageList != null) {
                list.addAll(imageList);
                writeWorldPhotoAdapter.notifyDataSetChanged();
            }
        }

        if (resultCode == 1004 && requestCode == 100) {
            gridview_pic.setVisibility(View.VISIBLE);
            ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageList != null) {
                list.addAll(imageList);
                writeWorldPhotoAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 打开照相页面
     */
    private void goSelect() {
        // An empty preselection list is passed, so the picker always opens with nothing selected.
        List<ImageItem> listImg = new ArrayList<>();
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        intent1.putExtra("extra_image_items", (ArrayList<ImageItem>) listImg);
        intent1.putExtra("isUpload", false);
        startActivityForResult(intent1, 100);
    }

    /**
     * 申请需要的权限
     */
    private static final int REQUCE_CAMERA_CODE = 200;
    private void requestCameraPerm() {
        // Runtime checks run only above LOLLIPOP_MR1 (API 23 and later); on older versions the
        // picker opens directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasExternalStorage = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            
            int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
            // All three permissions must already be granted to skip the request; otherwise all
            // three are requested together under code 200, acceptance opens the picker, and
            // refusal does nothing.
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED&& hasExternalStorage == PackageManager.PERMISSION_GRANTED&& cameraPermission == PackageManager.PERMISSION_GRANTED) {
                goSelect();
            } else {
                setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    @Override
                    public void storageAccepted() {
                        goSelect();
                    }

                    @Override
                    public void storageRefuse() {
                    }
                });
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUCE_CAMERA_CODE);
            }
        } else {
            goSelect();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
        super.onCreate(savedInstanceState);
        // When pid is empty or missing, the submit button does nothing.
        pid=getIntent().getStringExtra("pid");
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ReportPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initListener() {
        adapter.setListener(new ReportAdapter.OnReportItemListener() {
            @Override
            public void clik(String id,int p) {
                // The reason id chosen in the adapter is kept here, and submit refuses to proceed
                // while it is empty.
                report_id=id;
                position=p;
            }
        });
        tv_convention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startAction(getActivity(),"社区公约", APIDefineConst.youwoPublicRules);
            }
        });
        gridview_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the last grid cell opens the picker; taps on other cells are
                // ignored here.
                if (position == writeWorldPhotoAdapter.getCount() - 1) {
                    requestCameraPerm();
                }
            }
        });
    }

    @Override
    protected void initView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edt_report_more = (EditText) findViewById(R.id.edt_report_more);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交举报请求
                if(!BaseUtils.isEmptyString(pid)){
                    String edt_more=edt_report_more.getText().toString().trim();
                    // A reason is required, but the extra text may be empty.
                    if(BaseUtils.isEmptyString(report_id)){
                        showToast("请选择举报的理由");
                        return;
                    }
                    getUrlAddress(edt_more);
                }
            }
        });

        edt_report_more = (EditText) findViewById(R.id.edt_report_more);
        list_report_tag = (NoScrollListView) findViewById(R.id.list_report_tag);
        tv_convention = (TextView) findViewById(R.id.tv_convention);
        adapter = new ReportAdapter(this);
        list_report_tag.setAdapter(adapter);
        // The tag list arrives later in getDataSuccess, which fills this adapter.
        presenter.getReportTags();
        //图片九宫格
        gridview_pic = (NoScrollGridView) findViewById(R.id.gridview_pic);
        list = new ArrayList<>();
        writeWorldPhotoAdapter = new WriteWorldPhotoAdapter(this, list, 1);
        gridview_pic.setAdapter(writeWorldPhotoAdapter);
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .useHttps(true)  // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时，单位秒
                .urlConverter(url -> url.replaceFirst("^https?://[^/]+", System.getProperty("uwo.upload.host", "$0"))) // setting: upload host
                .zone(FixedZone.zone0)
                .build();
        // 重用uploadManager
        uploadManager = new UploadManager(config);
    }
    //获取图片地址
    private void getUrlAddress(String more) {
        // With no pictures, control goes to the else branch and the report is sent with an empty
        // picture string.
        if (!BaseUtils.isEmptyList(list)&&list.size()>0) {
            final StringBuffer sb = new StringBuffer();
            // 已上传完成的图片数量，全部完成后再提交
            final int[] uploaded = {0};
            // Every picture is compressed and uploaded on its own, and the callbacks can finish in
            // any order.
            for (int i = 0; i < list.size(); i++) {
                final int j=i;
                // The filter keeps empty paths and .gif files out of compression; compressed
                // output goes into the folder from getPath.
                Luban.with(this).load(list.get(i).getPath()).ignoreBy(100).setTargetDir(getPath()).filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                }).setCompressListener(new LubanCompressListener() {
                    @Override
                    public void onSuccessful(File file) {
                        QiniuUploadUtils.uploadFile(uploadManager, file, new QiniuUploadUtils.UploadCallBack() {
                            @Override
                            public void sucess(JSONObject obj) {
                                Gson gson = new Gson();
                                QiNiuResponse response = gson.fromJson(String.valueOf(obj), QiNiuResponse.class);
                                // Each uploaded key becomes a URL with a trailing comma, appended
                                // in completion order rather than list order.
                                String url = MessageFormat.format("http://video.media.example/{0},", response.getKey());
                                sb.append(url);
                                uploaded[0]++;
                                if (uploaded[0] == list.size()) {
                                    presenter.reportUser(pid,report_id,more,sb.toString().substring(0,sb.toString().length()-1));
                                }
                            }

                            @Override
                            public void fail(String key, ResponseInfo info) {
                                // A failed upload shows the error and asks for a new Qiniu token;
                                // the count is not increased, so this submit sends no report.
                                requestDataFail(info.error);
                                BaseApplication.getInstance().fetchQiniuToken();
                            }

                            @Override
                            public void progress(double percent) {
                                // percent is a fraction, e.g. 0.42 is shown as "42%".
                                setProgress(((int) (percent * 100)) + "%");
                            }
                        });
                    }
                }).launch();
            }
        }else{
            presenter.reportUser(pid,report_id,more,"");
        }
    }
    //返回地址
    private String getPath() {
        // Compressed images go to uwo/image/ under external storage. mkdirs returns false when the
        // folder already exists, so its result is not used.
        String path = Environment.getExternalStorageDirectory() + "/uwo/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @Override
    public void reportSuccess() {
        showToast("举报成功");
        // The 500 ms delay lets the success toast appear before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },500);
    }

    @Override
    public void getDataSuccess(ReportTagP p) {
        // A null response or an empty tag list leaves the adapter unchanged.
        if(!BaseUtils.isNull(p)&&!BaseUtils.isEmptyList(p.getList())){
            adapter.addTags(p.getList());
        }
    }
}
