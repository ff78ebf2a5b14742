/*
 * Base activity that fixes the creation order for its subclasses and shares dialog, permission,
 * navigation and result handling. onCreate first lets onBeforeCreate fetch the presenter through
 * the getPresenter hook. It then sets window flags and, on API 26+, a notification channel,
 * inflates the layout from setLayoutResourceId, binds views with ButterKnife and calls initView,
 * initData and initListener. Activity results go to the registered IActivityResult and then to the
 * presenter, which is destroyed and dropped in onDestroy. One progress dialog is held in proDialog
 * and is shown, replaced and dismissed by showProcess, hideProgress, finish and the back-key
 * listener, while the navigation helpers store their argument under the "param" extra that
 * getParam reads back.
 */
package com.app.baseproduct.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.baseproduct.IView.IActivityResult;
import com.app.baseproduct.IView.ICustomDialogClick;
import com.app.baseproduct.IView.IFragmentView;
import com.app.baseproduct.IView.IView;
import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.model.form.Form;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.DeviceUtil;
import com.app.baseproduct.utils.MLog;
import com.mob.pushsdk.MobPush;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * @brief 基础类Activity
 */
@SuppressWarnings("deprecation")
public abstract class BaseAppCompatActivity extends AppCompatActivity implements IFragmentView, IView {
    protected Activity mActivity;
    protected Context mContext;
    private Presenter presenter = null;
    private IActivityResult activityResult = null;
    /**
     * Request code shared by checkPermissions and checkSpecifiedPermissions;
     * onRequestPermissionsResult shows the settings dialog on a refusal only for this code.
     */
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * Text view inside a custom progress layout, found by showProcess and updated by setProgress;
     * it stays null until a custom layout has been shown with a non-empty message.
     */
    private TextView message;
    // 授权回调
    private BaseActivity.onRequestPermissionsResult onRequestPermissionInterface = null;

    /**
     * Reached only from onCreate behind an API 26 check, so it runs on every creation of such an
     * activity; the channel shows a badge and uses the given importance.
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        channel.setShowBadge(true);
        // 创建通知渠道
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 取消toast显示
     */
    protected void cancelToast() {
        CustomToast.getInstance().cancel();
    }

    /***
     * 申请权限
     */
    public void checkPermissions() {
        // Runtime checks exist only from API 23, so older versions rely on install-time grants. If
        // either storage write or phone state is missing, both are requested together with code
        // 200, and the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > 22) {
            if ((this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (this.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                        PERMS_REQUEST_CODE);
            }
        }
    }

    /**
     * 申请指定的权限
     */
    public void checkSpecifiedPermissions() {
        // 仅适用于6.0及以上处理
        if (Build.VERSION.SDK_INT >= 23) {
            // Requested without checking the current state. The result still comes back with code
            // 200, so a refusal of any of these five also leads to the settings dialog.
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.GET_ACCOUNTS};
            ActivityCompat.requestPermissions(this, perms, PERMS_REQUEST_CODE);
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish because hideProgress skips dismiss once isFinishing is true;
        // calling it first lets the dialog actually be dismissed.
        hideProgress();
        super.finish();
    }

    public IActivityResult getActivityResult() {
        return activityResult;
    }

    /**
     * 获得携带入参数
     */
    @SuppressWarnings("unchecked")
    public <T extends Object> T getParam() {
        // Returns the Serializable stored under "param" by goToForResult, or null when there are
        // no extras or no such entry. Because the cast is unchecked, a type mismatch only shows up
        // as a ClassCastException where the caller assigns the result.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Serializable serializable = extras.getSerializable("param");
            if (serializable != null) {
                return (T) serializable;
            }
        }
        return null;
    }

    protected String getResString(int id) {
        return this.getString(id);
    }

    /**
     * 跳转到下个页面
     *
     * @param goClass     最终跳转的类
     * @param form        参数
     * @param requestCode 返回值code
     */
    public void goToForResult(Class<? extends Activity> goClass, Form form, int requestCode) {
        Intent intent = new Intent();
        // With a null form no extras are added, so getParam in the started activity returns null.
        if (form != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", form);
            intent.putExtras(bundle);
        }
        intent.setClass(this, goClass);
        startActivityForResult(intent, requestCode);
    }

    public void hideProgress() {
        // Exceptions from dismiss are swallowed and printed only when MLog.isDebug is set; if the
        // activity is already finishing, dismiss is skipped and the reference is simply dropped
        // below.
        if (proDialog != null && proDialog.isShowing()) {
            try {
                if (!this.isFinishing()) {
                    proDialog.dismiss();
                    proDialog = null;
                }
            } catch (Exception e) {
                if (MLog.isDebug) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared on every path, so the next showProcess always builds a fresh dialog.
        proDialog = null;
    }

    /**
     * 隐藏
     */
    protected void hideView(View view) {
        if (!BaseUtils.isNull(view)) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 系统返回值回掉
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded in this order: the registered IActivityResult first, then the presenter;
        // either one is skipped when null.
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResult != null) {
            activityResult.onActivityResult(requestCode, resultCode, data);
        }

        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 在onCreate方法前的逻辑处理
     */
    protected void onBeforeCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is set, so getPresenter cannot use
        // views and still sees mActivity and mContext as null; a subclass that overrides this
        // without calling super leaves the presenter unset.
        presenter = getPresenter();
    }

    /**
     * 这里完成了沉浸式状态栏的设置
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        onBeforeCreate(savedInstanceState);
        // Done before super.onCreate, and only on API 26+ for activities that DeviceUtil reports
        // as translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.isActivityTranslucent(this)) {
            DeviceUtil.resetScreenOrientation(this);
        }
        super.onCreate(savedInstanceState);
        DeviceUtil.setScreenBrightness(this);
        // From API 21 the window draws its own system bar backgrounds with translucent status
        // cleared, so the status bar can be colored; older versions get a translucent status bar
        // instead.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            createNotificationChannel("Notification", "消息通知", NotificationManager.IMPORTANCE_HIGH);
        }

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. mActivity and mContext are assigned before the three init hooks so that those hooks
        // can use them.
        setContentView(setLayoutResourceId());
        ButterKnife.bind(this);
        mActivity = this;
        mContext = this;
        initView();
        initData();
        initListener();
        // Resets the push badge count to zero each time an activity of this type is created.
        MobPush.setBadgeCounts(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter gets its onDestroy call and the reference is dropped, so no later result
        // is forwarded to it.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the shared custom toast so it does not keep showing over the next page.
        cancelToast();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Stays true only if every entry is granted; an empty results array counts as refused.
        boolean isAllAccepted = true;
        // Codes other than PERMS_REQUEST_CODE only notify the callback and return without showing
        // the settings dialog.
        if (requestCode != PERMS_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        isAllAccepted = false;
                        break;
                    }
                }

                if (isAllAccepted) {
                    if (onRequestPermissionInterface != null) {
                        onRequestPermissionInterface.storageAccepted();
                    }
                    return;
                } else {
                    MLog.e("6.0获取权限失败!");
                    if (onRequestPermissionInterface != null) {
                        onRequestPermissionInterface.storageRefuse();
                    }
                }
                return;
            } else {
                if (onRequestPermissionInterface != null) {
                    onRequestPermissionInterface.storageRefuse();
                }
                return;
            }
        }
        // For PERMS_REQUEST_CODE the callback is notified the same way, and any refusal, including
        // an empty result, falls through to the settings dialog below.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllAccepted = false;
                    break;
                }
            }

            if (isAllAccepted) {
                if (onRequestPermissionInterface != null) {
                    onRequestPermissionInterface.storageAccepted();
                }
            } else {
                MLog.e("6.0获取权限失败!");
                if (onRequestPermissionInterface != null) {
                    onRequestPermissionInterface.storageRefuse();
                }
            }
        } else {
            if (onRequestPermissionInterface != null) {
                onRequestPermissionInterface.storageRefuse();
            }
            isAllAccepted = false;
        }
        if (!isAllAccepted) {
            // Names which of the two base permissions are still denied. Example: storage denied
            // and phone state granted gives no_accesso_your_authority + memory_card + permission +
            // please_go_to_the_application, and both denied puts memory_card + txt_and +
            // txt_telephone in the middle. If neither is denied, for instance when only location
            // from checkSpecifiedPermissions was refused, the message is just
            // please_go_to_the_application.
            String content = "";

            // checkSelfPermission exists only from API 23.
            if (Build.VERSION.SDK_INT > 22) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    content += getResString(R.string.memory_card);
                }
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                    if (!TextUtils.isEmpty(content)) {
                        content += getResString(R.string.txt_and);
                    }
                    content += getResString(R.string.txt_telephone);
                }
            }

            if (!TextUtils.isEmpty(content)) {
                content = getResString(R.string.no_accesso_your_authority) + content + getResString(R.string.permission);
            }
            content += getResString(R.string.please_go_to_the_application);

            // Single non-cancelable button and no cancel button, so the only way out of the dialog
            // is the trip to settings.
            showMessageDialog(getString(R.string.failure_to_apply_for_permission), content, getString(R.string.go_open),
                    "", BaseAppCompatActivity.this, new ICustomDialogClick() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isCheckPermission = true;
                            Intent intent = new Intent();
                            // Opens the system details page for this app's package, where
                            // permissions can be granted by hand.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);// 跳转到权限设置界面
                        }
                    });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On every restart, when the shared RuntimeData flag returnVideoActivity is set, control
        // is routed back to the video screen through the current function router.
        if (RuntimeData.getInstance().returnVideoActivity) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoVideo(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RuntimeData.getInstance().setCurrentActivity(this); // 标识当前APP显示的activity
    }

    /**
     * 设置布局id
     */
    protected abstract int setLayoutResourceId();

    public void setActivityResult(IActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    /***
     * 设置申请权限回调函数
     */
    public void setOnRequestPermissionInterface(BaseActivity.onRequestPermissionsResult onRequestPermissionInterface) {
        this.onRequestPermissionInterface = onRequestPermissionInterface;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Works only after showProcess has found the message view; a null view or an empty progress
     * does nothing. Example: "50%" shows "上传50%" and makes the view visible, since showProcess
     * left it hidden.
     */
    public void setProgress(String progress) {
        if (!BaseUtils.isNull(message) && !BaseUtils.isEmptyString(progress)) {
            StringBuilder sb = new StringBuilder();
            sb.append("上传").append(progress);
            message.setText(sb.toString());
            message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设为不可见（保留占位）
     */
    protected void showINView(View view) {
        if (!BaseUtils.isNull(view)) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 弹出一个对话框
     *
     * @param titleStr    标题
     * @param message     消息内容
     * @param OKStr       确定按钮文字
     * @param cancelStr   取消按钮文字
     * @param context     上下文
     * @param ICallBack   回调函数
     */
    @SuppressLint("NewApi")
    public void showMessageDialog(final String titleStr, String message, final String OKStr, String cancelStr,
                                  final Context context, ICustomDialogClick ICallBack) {
        // No dialog is built once the activity is finishing, so none is attached to a closing
        // window.
        if (this.isFinishing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(titleStr);
        // 不允许对话框消失
        builder.setCancelable(false);
        // Positive clicks pass 0 and negative clicks pass 1 to this callback, not the platform's
        // button constants; it must be non-null whenever a button text is given.
        final ICustomDialogClick callback = ICallBack;

        // Buttons are added only for non-empty texts, so an empty string leaves that button out.
        if (!TextUtils.isEmpty(OKStr)) {
            builder.setPositiveButton(OKStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Sets the mShowing field, looked up on the dialog class's superclass,
                        // through reflection before the callback runs; any lookup or access
                        // failure is only printed, and the callback is still called.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onClick(dialog, 0);
                }
            });
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            builder.setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onClick(dialog, 1);
                }
            });
        }
        // Buttons exist only after show, so their text color is set afterwards; below API 17 the
        // same steps run through runOnUiThread.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                }
            });
        }
    }

    /**
     * 加载loading对话框
     */
    public void showProcess(String message, int layoutID, boolean cancelable) {
        if (!this.isFinishing()) {

            // Dismisses any earlier dialog first, so only one progress dialog is held at a time.
            hideProgress();
            proDialog = new ProgressDialog(this, R.style.customProgreesDialog);
            proDialog.setMessage(message);
            proDialog.setCancelable(cancelable);
            proDialog.show();

            // A layoutID of -1 keeps the plain ProgressDialog; any other id clears the window
            // background and replaces the content with that layout. The message text is put into
            // its R.id.message view but hidden, to be shown later by setProgress.
            if (layoutID != -1 && proDialog != null) {
                proDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                proDialog.setContentView(layoutID);
                if (!TextUtils.isEmpty(message)) {
                    this.message = (TextView) proDialog.findViewById(R.id.message);
                    if (this.message != null) {
                        this.message.setText(message);
                        this.message.setVisibility(View.GONE);
                    }
                }
            }
            // The back key closes the dialog through hideProgress even when it was created
            // non-cancelable, as showStartProcess does.
            proDialog.setOnKeyListener(onKeyListener);
        }
    }

    /**
     * 加载loading对话框
     */
    protected void showProgress(int str, boolean cancel) {
        showProgress(getResString(str), cancel);
    }

    /**
     * 显示/隐藏启动进度
     *
     * @param isShow true显示
     */
    protected void showStartProcess(boolean isShow) {
        if (isShow) {
            // Same non-cancelable loading dialog with the process_dialog_ios layout that
            // showUpdataProcess uses.
            showProcess(getString(R.string.txt_loading), R.layout.process_dialog_ios, false);
        } else {
            hideProgress();
        }
    }

    /**
     * 显示toast
     */
    @Override
    public void showToast(final int resId) {
        showToast(this.getResources().getString(resId));
    }

    /**
     * 显示/隐藏更新进度
     */
    protected void showUpdataProcess(boolean isShow) {
        if (isShow) {
            showProcess(getString(R.string.txt_loading), R.layout.process_dialog_ios, false);
        } else {
            hideProgress();
        }
    }

    protected void showView(View view) {
        if (!BaseUtils.isNull(view)) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示Toast信息
     */
    protected void showToast(String message, int gravity, int resLayoutId) {
        // Uses the toast_msg layout and its txt_toast_message text view; gravity and resLayoutId
        // are passed through to CustomToast unchanged.
        CustomToast.getInstance().showCustomView(this, message, R.layout.toast_msg, R.id.txt_toast_message, 17, gravity, resLayoutId);
    }

    /**
     * 按如下顺序依次初始化
     */
    protected void initView() { }

    /**
     * 初始化View响应监听
     */
    protected void initListener() { }

    /**
     * 初始化数据
     */
    protected void initData() { }

    /**
     * 为需要出入参数的Activity设置入参数，无参数
     */
    public void goToForResult(Class<? extends Activity> goClass, int requestCode) {
        // No extras are attached, so getParam in the started activity returns null.
        Intent intent = new Intent();
        intent.setClass(this, goClass);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到下个页面
     *
     * @param goClass     最终跳转的类
     * @param param       参数
     * @param requestCode 返回值code
     */
    public void goToForResult(Class<? extends Activity> goClass, String param, int requestCode) {
        Intent intent = new Intent();
        // Null or empty strings are not stored, so getParam returns null in that case.
        if (param != null && !param.equals("")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", param);
            intent.putExtras(bundle);
        }
        intent.setClass(this, goClass);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 弹出一个对话框
     *
     * @param titleStr  标题
     * @param content   消息内容
     * @param OKStr     确定按钮文字
     * @param cancelStr 取消按钮文字
     * @param res       上下文
     * @param callBack  回调接口
     */
    private void showMessageDialog(int titleStr, int content, int OKStr, int cancelStr, Context res, ICustomDialogClick callBack) {
        // The titleStr resource becomes the title. An id of -1 or lower leaves that button text
        // empty, so the public overload omits the button.
        String message = res.getString(titleStr);
        String OK = "";
        String cancel = "";
        if (OKStr > -1) {
            OK = res.getString(OKStr);
        }
        if (cancelStr > -1) {
            cancel = res.getString(cancelStr);
        }
        showMessageDialog(message, res.getString(content), OK, cancel, res, callBack);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void showProgress(String message, boolean cancelable) {
        // -1 selects the plain ProgressDialog without a custom layout.
        showProcess(message, -1, cancelable);
    }

    @Override
    public void showToast(String content) {
        // Passes -1 for both gravity and layout id.
        showToast(content, -1, -1);
    }

    /**
     * 实例化presenter对象
     */
    protected Presenter getPresenter() {
        // Default: no presenter. Subclasses override this; it is called from onBeforeCreate before
        // super.onCreate.
        return null;
    }

    /***
     * 权限监听回调
     */
    public interface onRequestPermissionsResult {
        void storageAccepted();// 接受

        void storageRefuse();// 拒绝
    }

    /**
     * The single progress dialog; null whenever none is held.
     */
    private ProgressDialog proDialog = null;
    private Handler handler = null;
    private Runnable runnable = null;
    private int timerCount = 0;

    /**
     * Set when the permission dialog sends the user to settings.
     */
    private boolean isCheckPermission = false;

    private DialogInterface.OnKeyListener onKeyListener = new android.content.DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Acts on key down only and returns false, so the dialog still gets its own back
            // handling afterwards.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                hideProgress();
            }
            return false;
        }
    };
}
