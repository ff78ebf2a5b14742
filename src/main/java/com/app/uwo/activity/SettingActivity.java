/*
 * Builds the settings screen, whose rows open other screens, log the user out, clear the cache,
 * start anchor certification or check for an app update. onClick dispatches on the clicked view
 * id. Certification runs requestCameraPerm, then the presenter's getRealNameStatus, and the
 * presenter answers through getStatus or getStatusEmpty, which pick the next screen. The update
 * check goes through presenter.checkUpdate and then checkUpdataSucc, which stores the result in
 * mUpdateB. showUpdataApkDialog and the download listener read mUpdateB later to install a cached
 * APK or to download and install a new one.
 */
package com.app.uwo.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.bean.UpdateB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.net.myretrofit.DownUpLoadUtils;
import com.app.baseproduct.net.myretrofit.ProgressResponseBody;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.umeng.UmengShareManager;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.ImageUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.Util;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.baseproduct.widget.UDialogManager;
import com.app.uwo.R;
import com.app.uwo.activity.web.WebActivity;
import com.app.uwo.iview.ISettingView;
import com.app.uwo.presenter.SettingPresenter;
import com.app.uwo.widget.CacheDataManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * 设置
 */
public class SettingActivity extends UBaseActivity implements View.OnClickListener, ISettingView {

    /**
     * Created lazily by getPresenter; onClick and requestCameraPerm use the field directly, so
     * they rely on getPresenter having run first.
     */
    private SettingPresenter presenter;
    private TextView tv_updata;
    private LinearLayout ll_certified_anchor;
    /**
     * Set only by checkUpdataSucc and only when the update has a non-empty URL; the dialog's click
     * handler and the download callbacks read it later.
     */
    private UpdateB mUpdateB;
    private TextView tv_privacy_tip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views are already in place for anything
        // super.onCreate triggers.
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new SettingPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initView() {
        tv_updata = (TextView) findViewById(R.id.tv_updata);
        ll_certified_anchor = (LinearLayout) findViewById(R.id.ll_certified_anchor);
        tv_privacy_tip = (TextView) findViewById(R.id.tv_privacy_tip);
    }

    @Override
    protected void initData() {
        // Shows the installed version name on the update row, for example "更新优喔(V1.2.0)".
        tv_updata.setText("更新优喔(V" + Util.getVersionName(mContext) + ")");
        UserSimpleB userSimpleB = UserController.getInstance().getCurrentLocalUser();
        // The certified-anchor row is shown only when a local user exists, its u_sex is 0 and its
        // identity is not "1"; in every other case it is hidden.
        if (!BaseUtils.isEmpty(userSimpleB)) {
            if (userSimpleB.getU_sex() == 0) {
                // INVISIBLE rather than GONE, so the tip keeps its space in the layout.
                tv_privacy_tip.setVisibility(View.INVISIBLE);
                if (UserController.getInstance().getIdentity().equals("1")) {
                    hideView(ll_certified_anchor);
                } else {
                    showView(ll_certified_anchor);
                }
            } else {
                hideView(ll_certified_anchor);
            }
        } else {
            hideView(ll_certified_anchor);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_wallet).setOnClickListener(this);
        findViewById(R.id.ll_edit_profile).setOnClickListener(this);
        findViewById(R.id.ll_privacy_setting).setOnClickListener(this);
        findViewById(R.id.tv_my_follow).setOnClickListener(this);
        findViewById(R.id.tv_subscribe).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_login_out).setOnClickListener(this);
        findViewById(R.id.tv_follow_uwo).setOnClickListener(this);
        findViewById(R.id.tv_cache_cleaner).setOnClickListener(this);
        findViewById(R.id.ll_invite).setOnClickListener(this);
        findViewById(R.id.tv_edit_tag).setOnClickListener(this);
        findViewById(R.id.tv_beauty_settings).setOnClickListener(this);
        findViewById(R.id.tv_official_service).setOnClickListener(this);
        findViewById(R.id.tvAgreement).setOnClickListener(this);
        // Uses the field found in initView; the update row is looked up by id again even though
        // tv_updata already holds it.
        ll_certified_anchor.setOnClickListener(this);
        findViewById(R.id.tv_updata).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_certified_anchor://认证主播
                requestCameraPerm();
                break;
            case R.id.ll_wallet://钱包
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.ll_edit_profile://编辑资料
                if(BaseUtils.checkLogin(this)) {
                    startActivity(new Intent(this, EditProfileActivity.class));
                }
                break;
            case R.id.ll_privacy_setting://隐私设置
                startActivity(new Intent(this, PrivacySettingActivity.class));
                break;
            case R.id.tv_my_follow://我关注的人
                startActivity(new Intent(this, FollowActivity.class));
                break;
            case R.id.tv_subscribe://我的预约
                startActivity(new Intent(this, MakeAppointmentActivity.class));
                break;
            case R.id.tv_feedback://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_login_out://退出账号
                // Logout runs only when the dialog's confirm button is pressed; cancelling changes
                // nothing.
                UDialogManager.getInstance().showCommonDialog(this, "是否退出登录", "确定退出账号登录？", "取消", "确定退出", new UDialogManager.EventListener() {
                    @Override
                    public void sureListener() {
                        SendMsgB sendMsgB = new SendMsgB();
                        sendMsgB.setType("sendLogOut");//客户端主动发起退出登录
                        // The logout message goes over the socket before the login token is
                        // cleared a few lines below.
                        WSManager.instance().sendMsg(sendMsgB);
                        // Clears the stored login and session values; after this, UserNewsActivity
                        // finds a null sayText and loads common words from its presenter instead.
                        SPManager.getInstance().saveString("third_auth", "");
                        SPManager.getInstance().saveString("sayText", null);
                        SPManager.getInstance().setId(0);
                        RuntimeData.getInstance().delectAlias();
                        SPManager.getInstance().saveBoolean("isShowMessageUnread", false);
                        SPManager.getInstance().saveString("deviceId", "");
                        WSManager.instance().setLogin_token("");
                        UserController.getInstance().setCurrentLocalUser(null);
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every existing activity in the
                        // task, so Back from the fresh MainActivity cannot return to a logged-in
                        // screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void cancleListener() {

                    }

                    @Override
                    public void customListener(Object msg) {

                    }
                });
                break;
            case R.id.tv_follow_uwo://关注优喔
                UDialogManager.getInstance().showFollowDialog(this, new UDialogManager.EventListener() {
                    @Override
                    public void sureListener() {
                        // Copies the search text and saves the image to the album before opening
                        // WeChat, so the user can paste or scan there.
                        BaseUtils.copyToClipboard(getActivity(), "优喔");
                        ImageUtils.saveImageToAlbum(SettingActivity.this);
                        boolean isInstalled = UmengShareManager.getInstance().isInstalled(SettingActivity.this, SHARE_MEDIA.WEIXIN);
                        if (isInstalled) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            // Opens WeChat's launcher activity directly by component; this is only
                            // tried after the Umeng check reports WeChat as installed.
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                            showToast("请至微信扫描相册二维码或粘贴搜索关注");
                        } else {
                            showToast("检查到您手机没有安装微信，请安装后使用该功能!");
                        }
                    }

                    @Override
                    public void cancleListener() {
                    }

                    @Override
                    public void customListener(Object msg) {

                    }
                });
                break;
            case R.id.tv_cache_cleaner://清除缓存
                UDialogManager.getInstance().showCommonDialog(this, "是否清除缓存", "确定清除缓存数据？", "取消", "确定清除", new UDialogManager.EventListener() {
                    @Override
                    public void sureListener() {
                        try {
                            CacheDataManager.clearAllCache(getActivity());
                            // The toast appears only when the reported total size starts with "0"
                            // after clearing; any other size gives no message, and any exception
                            // is only logged.
                            if (CacheDataManager.getTotalCacheSize(getActivity()).startsWith("0")) {//缓存大小
                                showToast("清理完成");
                            }
                        } catch (Exception e) {
                            MLog.error("XX", "" + e.toString());
                        }
                    }

                    @Override
                    public void cancleListener() {
                    }

                    @Override
                    public void customListener(Object msg) {

                    }
                });
                break;
            case R.id.ll_invite://邀请好友
                startActivity(new Intent(this, InviteActivity.class));
                break;
            case R.id.tv_edit_tag://编辑标签
                if(BaseUtils.checkLogin(this)) {
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoInterestSelect(true, SPManager.getInstance().getId(), -1);
                }
                break;
            case R.id.tv_beauty_settings://美颜设置
                // While a live session is active the handler returns early, and the beauty screen
                // is not opened.
                if (UserController.getInstance().isLiving()) {
                    showToast("视频中无法使用该功能，请先退出视频");
                    return;
                }
                Intent intent = new Intent(this, BeautySettingsActivity.class);
                // Passes the user's own stored id as the room id extra.
                intent.putExtra("roomId", SPManager.getInstance().getId());
                startActivity(intent);
                break;
            case R.id.tv_official_service://喔人官服
                startActivity(new Intent(getActivity(), OfficialServiceActivity.class));
                break;
            case R.id.tvAgreement://隐私协议
                WebActivity.startAction(getActivity(), "隐私协议", APIDefineConst.userAgreementUrl);
                break;
            case R.id.tv_updata://更新
                // The result comes back asynchronously through checkUpdataSucc.
                presenter.checkUpdate(getActivity());
                break;

        }
    }

    //检查权限
    private void requestCameraPerm() {
        // Runtime permissions are checked only on API 23 and above; older versions go straight to
        // the status request.
        if (Build.VERSION.SDK_INT > 22) {
            // If either storage permission is missing, both are requested together.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The callback is registered before the request is made, so it is in place when
                // the result arrives; the status request then runs only if access is granted, and
                // a refusal does nothing.
                setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    @Override
                    public void storageAccepted() {
                        presenter.getRealNameStatus();
                    }

                    @Override
                    public void storageRefuse() {

                    }
                });
                // Request code 200 identifies this permission request.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            } else {
                presenter.getRealNameStatus();
            }
        } else {
            presenter.getRealNameStatus();
        }

    }

    //更新
    @Override
    public void checkUpdataSucc(UpdateB updateB) {
        // An empty download URL means there is nothing to install, so no dialog is shown and
        // mUpdateB keeps its previous value.
        if (TextUtils.isEmpty(updateB.getVersion_url())) {
            return;
        }
        mUpdateB = updateB;
        showUpdataApkDialog();
    }

    //获取认证状态成功
    @Override
    public void getStatus(RealNameAuthP realNameAuthP) {
        // A null response or an empty list is treated as never having applied, and the first
        // certification screen opens.
        if (BaseUtils.isEmpty(realNameAuthP) || BaseUtils.isEmpty(realNameAuthP.getList())) {
            startActivity(new Intent(this, AuthenticationActivity.class));
        } else {
            // Only the first list entry is checked, and the checks run in order: missing image,
            // then missing video, then the review state. For example, an entry with an image and a
            // video and e_state "1" falls through to the "already an anchor" toast.
            if (BaseUtils.isEmptyString(realNameAuthP.getList().get(0).getS_img())) {
                startActivity(new Intent(this, AuthenticationActivity.class));
            } else if (BaseUtils.isEmptyString(realNameAuthP.getList().get(0).getVideo())) {
                Intent intent = new Intent(this, RecordVideoActivity.class);
                // Type 2 is passed to the video recording screen unchanged.
                intent.putExtra("type", 2);
                startActivity(intent);
            } else if (BaseUtils.isEmptyString(realNameAuthP.getList().get(0).getE_state())) {
            } else if (realNameAuthP.getList().get(0).getE_state().equals("0")) {
                // e_state "0" shows an in-review toast; an empty e_state does nothing at all.
                showToast("审核中");
            } else if (realNameAuthP.getList().get(0).getE_state().equals("2")) {
                // e_state "2" asks whether to reapply and opens the certification screen only on
                // confirm.
                UDialogManager.getInstance().showCommonDialog(this, "温馨提示", "审核失败，是否请重新认证？", "否", "是", new UDialogManager.EventListener() {
                    @Override
                    public void sureListener() {
                        Intent intent = new Intent(SettingActivity.this, AuthenticationActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void cancleListener() {

                    }

                    @Override
                    public void customListener(Object msg) {

                    }
                });
            } else {
                showToast("您已经是主播了");
            }

        }
    }

    //未认证
    @Override
    public void getStatusEmpty() {
        // The presenter reports no record, so the user starts certification from the first step.
        startActivity(new Intent(this, AuthenticationActivity.class));
    }

    //显示更新窗口
    private void showUpdataApkDialog() {
        // version_state is cleared before the checks below read it. With the bean returning the
        // value that was set, the dialog takes its non-forced path: the ignore button is visible
        // and the update button dismisses the dialog.
        mUpdateB.setVersion_state(false);
        Dialog dialog = new Dialog(getActivity(), R.style.myDialogTheme);
        dialog.setContentView(R.layout.update_dialog_tip);
        // Back and outside touches cannot close the dialog, so only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView update_tip_feature = dialog.findViewById(R.id.txt_update_tip_feature);
        TextView update_btn_tip_ignore = dialog.findViewById(R.id.btn_update_tip_ignore);
        TextView update_tip_tile = dialog.findViewById(R.id.txt_update_tip_title);
        TextView update_btn_tip_update = dialog.findViewById(R.id.btn_update_tip_update);
        update_tip_tile.setText(String.format(getResources().getString(R.string.update_title), mUpdateB.getVersion_name()));
        update_tip_feature.setText(mUpdateB.getVersion_content());
        if (mUpdateB.isVersion_state()) {
            update_btn_tip_ignore.setVisibility(View.GONE);
        } else {
            update_btn_tip_ignore.setVisibility(View.VISIBLE);
            update_btn_tip_ignore.setOnClickListener(v -> {
                dialog.dismiss();
            });
        }
        update_btn_tip_update.setOnClickListener(v -> {
            if (!mUpdateB.isVersion_state()) {
                dialog.dismiss();
            }
            // The APK file name is the last path segment of the URL; for example "a/b/c.apk" gives
            // RuntimeData.DOWNLOAD_APK + "/c.apk".
            String[] path = mUpdateB.getVersion_url().split("/");
            String apkPath = RuntimeData.DOWNLOAD_APK + "/" + path[path.length - 1];
            File file = new File(apkPath);
            // The APK is installed without downloading only when this exact path was saved by an
            // earlier successful download and the file still exists; otherwise it is downloaded
            // again.
            if (SPManager.getInstance().getApkPath().equals(apkPath) && file.exists()) {
                Util.installApk(getActivity(), apkPath);//安装
            } else {
                showDownLoadingProress();//下载
            }
        });
        dialog.show();
    }

    //显示下载进度
    private void showDownLoadingProress() {
        // Declared final so the anonymous listener below can dismiss it and update its progress.
        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage("正在下载APK...");
        // The bar runs from 0 to 100, matching the percentage computed in update.
        mProgressDialog.setMax(100);
        mProgressDialog.incrementProgressBy(0);
        mProgressDialog.show();
        ProgressResponseBody.ProgressListener progressListener = new ProgressResponseBody.ProgressListener() {
            @Override
            public void onDownloadFailed() {//下载失败
                showToast("更新失败");
                mProgressDialog.dismiss();
            }

            @Override
            public void onDownloadSuccess() {//下载成功
                // Dismissing the dialog and starting the install are posted to the UI thread.
                runOnUiThread(() -> {
                    mProgressDialog.dismiss();
                    // The target path is rebuilt from the URL the same way as in the dialog's
                    // click handler, so the two paths match.
                    String[] path = mUpdateB.getVersion_url().split("/");
                    String apkPath = RuntimeData.DOWNLOAD_APK + "/" + path[path.length - 1];
                    // Saving the path lets a later update click with the same URL install straight
                    // away.
                    SPManager.getInstance().setApkPath(apkPath);
                    Util.installApk(getActivity(), apkPath);//安装
                });
            }

            @Override
            public void update(long bytesRead, long contentLength) {//更新进度
                // Multiplying before dividing in long keeps the percentage exact; for example 512
                // of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) (bytesRead * 100 / contentLength);
                mProgressDialog.setProgress(progress);
            }
        };
        // Saves the download into the DOWNLOAD_APK directory and reports progress, success or
        // failure to the listener above.
        DownUpLoadUtils.downloadProgressAndSaveFile(mUpdateB.getVersion_url(), RuntimeData.DOWNLOAD_APK, progressListener);
    }
}
