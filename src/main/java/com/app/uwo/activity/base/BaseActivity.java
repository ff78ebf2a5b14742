/*
 * Base activity that hooks each subclass screen into app-wide bookkeeping. onCreate adds the
 * activity to the application's activity list, sets window flags, creates a notification channel
 * on API 26+ and clears a badge count. onDestroy undoes the registration, unregisters EventBus if
 * registerEventBus was used, and closes any progress dialog. The IBaseView methods share one
 * progressDialog field and one back-key listener. Permission results go to a callback set through
 * setOnRequestPermissionInterface; for request code 17, a denial also opens a dialog that leads to
 * the app's settings page. Opening and closing screens run with no animation.
 */
package com.app.uwo.activity.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.DeviceUtil;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.widget.MyAlertDialog;
import com.app.uwo.R;
import com.app.uwo.application.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView{

    /**
     * mActivity and mContext both point to this activity once onCreate has run; before that they
     * are null.
     */
    protected Activity mActivity;
    protected Context mContext;
    protected Context mApplicationContext;
    /**
     * Set only by registerEventBus. onDestroy reads it to decide whether to unregister, so
     * subclasses must register through that method and not call EventBus directly.
     */
    protected boolean mIsReistEventBus;
    /**
     * Only this request code adds the settings-page dialog on denial; any other code just calls
     * the callback.
     */
    private final int PERMS_REQUEST_CODE = 17;
    /**
     * Holds at most one dialog: showProgress closes the previous one through finishProgress before
     * it creates a new one.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Only called from onCreate behind an SDK_INT >= 26 check, because NotificationChannel exists
     * only from API 26.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        channel.setShowBadge(true);
        // Runs on every onCreate with the same id. Creating a channel whose id already exists does
        // not add a second channel.
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the closing transition. This pairs with the
        // startActivity overrides.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finishProgress() {
        // The null check makes repeated calls do nothing. Nulling the field lets showProgress and
        // onDestroy tell that no dialog is open.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        mApplicationContext = BaseApplication.getInstance();
        // Adds this activity to the application's list; removeActivity in onDestroy is the
        // matching step.
        BaseApplication.getInstance().pushActivity(this);

        // 8.0及以上系统按需调整Activity
        if (Build.VERSION.SDK_INT >= 26) {
            if (DeviceUtil.isActivityTranslucent(this)) {
                DeviceUtil.resetScreenOrientation(this);
            }
        }

        // 5.0以上沉浸式布局
       if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ the window draws its own system bar background and drops translucent
            // status. Older versions fall back to a translucent status bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // The id is fixed, so every activity start registers the same channel again.
            String channelId = "Notification";
            String channelName = "消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(channelId, channelName, importance);
        }
        DeviceUtil.setScreenBrightness(this);

        CommonUtils.clearBadgeCount(0);
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // Only activities that called registerEventBus are unregistered here.
        if (mIsReistEventBus) {
            EventBus.getDefault().unregister(this);
        }
        BaseApplication.getInstance().removeActivity(this);
        // The dialog is closed before super.onDestroy so it does not outlive its window, which
        // would leak that window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Replaces the current content with R.layout.layout_null just before the activity is
        // destroyed.
        setContentView(R.layout.layout_null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Returning false leaves the key event unconsumed. The progress dialogs are not cancelable, so
     * this back press is how a user closes them.
     */
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 如果返回键按下
            finishProgress();
        }
        return false;
    };

    /**
     * One callback serves all requests; a later setter call replaces the earlier one.
     */
    private onRequestPermissionsResult onRequestPermissionInterface = null;

    /**
     * requestPermissions的回调，用于6.0动态获取权限; 调用 setOnRequestPermissionInterface 之后，即可实现所需回调;
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 允许结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches apply the same rule: any one DENIED entry, or an empty result array,
        // counts as a refusal. For example, {GRANTED, DENIED} breaks the loop at index 1 and calls
        // storageRefuse.
        if (requestCode != PERMS_REQUEST_CODE) {
            boolean isGranteds = true;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                        isGranteds = false;
                        break;
                    }
                }
                if (isGranteds) {
                    if (onRequestPermissionInterface != null) {
                        onRequestPermissionInterface.storageAccepted();
                    }
                } else {
                    MLog.print("6.0获取权限失败!");
                    if (onRequestPermissionInterface != null) {
                        onRequestPermissionInterface.storageRefuse();
                    }
                }
            } else {
                if (onRequestPermissionInterface != null) {
                    onRequestPermissionInterface.storageRefuse();
                }
            }
        }else{
            boolean isGranteds = true;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                        isGranteds = false;
                        break;
                    }
                }
                if (isGranteds) {
                    if (onRequestPermissionInterface != null) {
                        onRequestPermissionInterface.storageAccepted();
                    }
                } else {
                    MLog.print("6.0获取权限失败!");
                    if (onRequestPermissionInterface != null) {
                        onRequestPermissionInterface.storageRefuse();
                    }
                }
            } else {
                // Set to false so an empty result also shows the settings dialog below.
                isGranteds = false;
                if (onRequestPermissionInterface != null) {
                    onRequestPermissionInterface.storageRefuse();
                }
            }
            if (!isGranteds) {
                String msg = "";
                // checkSelfPermission needs API 23, and -1 is PERMISSION_DENIED. With both
                // permissions denied, the text is no_accesso_your_authority + memory_card +
                // txt_and + txt_telephone + permission + please_go_to_the_application. With
                // neither denied, only the last part remains.
                if (Build.VERSION.SDK_INT > 22) {
                    //判断是存储权限还是电话权限
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
                        msg = msg + getString(R.string.memory_card);
                    }
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == -1) {
                        if (!TextUtils.isEmpty(msg)) {
                            msg = msg + getString(R.string.txt_and);
                        }
                        msg = msg + getString(R.string.txt_telephone);
                    }
                }
                if (!TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.no_accesso_your_authority) + msg + getString(R.string.permission);
                }
                msg = msg + getString(R.string.please_go_to_the_application);
                final MyAlertDialog dialog = new MyAlertDialog(mContext);
                dialog.setPromptText(getString(R.string.failure_to_apply_for_permission));
                dialog.setTipText(msg);
                dialog.setSureText(getString(R.string.go_open));
                dialog.setCancelText("取消");
                dialog.setClickListener(new MyAlertDialog.ClickInterface() {
                    @Override
                    public void clickCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickSure() {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's package name opens this app's details
                        // page in system settings.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // While this RuntimeData flag is set, returning to any stopped activity sends the user to
        // the video screen.
        if (RuntimeData.getInstance().returnVideoActivity) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoVideo(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so RuntimeData follows whichever activity is in the foreground.
        RuntimeData.getInstance().setCurrentActivity(this);
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        mIsReistEventBus = true;
        EventBus.getDefault().register(this);
    }


    /**
     * 设置onRequestPermissionInterface,用于6.0动态获取权限的回调
     *
     * @param onRequestPermissionInterface 回调方法
     */
    public void setOnRequestPermissionInterface(onRequestPermissionsResult onRequestPermissionInterface) {
        this.onRequestPermissionInterface = onRequestPermissionInterface;
    }

    @Override
    public void showProgress() {
        // Uses R.string.txt_loading as the default text.
        showProgress(getString(R.string.txt_loading));
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Zero animations turn off the opening transition; startActivityForResult does the same.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }

    /**
     * 6.0动态获取权限接口(对应onRequestPermissionsResult方法)
     */
    public interface onRequestPermissionsResult {
        /**
         * 允许
         */
        void storageAccepted();

        /**
         * 拒绝
         */
        void storageRefuse();
    }

    public void showProgress(String message) {
        // Skips showing a dialog on an activity that is already finishing, since its window may be
        // going away.
        if (isFinishing()) {
            return;
        }
        // Closes any dialog that is still open, so only one dialog is referenced at a time.
        finishProgress();
        progressDialog = new ProgressDialog(this, R.style.customProgreesDialog);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        // setContentView comes after show(), so the custom layout replaces the view that
        // ProgressDialog builds when it is first shown.
        progressDialog.show();
        if (progressDialog != null) {
            // An empty ColorDrawable makes the window background transparent, leaving only the
            // custom layout visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            progressDialog.setContentView(R.layout.process_dialog_ios);
            if (!TextUtils.isEmpty(message)) {
                TextView tvMsg = (TextView) progressDialog.findViewById(R.id.message);
                if (tvMsg != null) {
                    tvMsg.setText(message);
                    // The text is set but then hidden, so the dialog shows no message whatever
                    // text is passed.
                    tvMsg.setVisibility(View.GONE);//加载框去掉文字
                }
            }
        }
        // The dialog is not cancelable, so this listener is how the back key closes it.
        progressDialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public void showToast(String message) {
        // Null or empty messages are dropped without any toast.
        if (TextUtils.isEmpty(message)){
            return;
        }
        CustomToast.getInstance().showLayoutMessage(message);
    }

}
