/*
 * Base activity that runs a fixed setup order in onCreate. It gets the optional presenter first,
 * then sets up the window and notification channel. Next it runs the initView, initData and
 * initListener hooks, and it ends by registering a network-change receiver that onDestroy
 * unregisters. It serves IView with centered, top or bottom toasts and one shared progress dialog
 * in proDialog, which showProcess replaces after hiding the previous one. Activity results go to
 * an optional IActivityResult and then to the presenter. Permission results call an optional
 * callback; for code 200, anything short of a full grant opens a dialog leading to app settings.
 */
package com.app.baseproduct.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.baseproduct.IView.IActivityResult;
import com.app.baseproduct.IView.ICustomDialogClick;
import com.app.baseproduct.IView.IFragmentView;
import com.app.baseproduct.IView.IView;
import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.model.form.Form;
import com.app.baseproduct.presenter.Presenter;
import com.app.baseproduct.service.NetWorkChangReceiver;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.CustomToast;
import com.app.baseproduct.utils.DeviceUtil;
import com.app.baseproduct.utils.MLog;
import com.mob.pushsdk.MobPush;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseActivity extends AppCompatActivity implements IFragmentView, IView {
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Comes from getPresenter at the start of onCreate or from setPresenter. It receives activity
     * results after activityResult, and onDestroy destroys it and sets it to null.
     */
    private Presenter presenter = null;
    private IActivityResult activityResult = null;

    /**
     * checkPermissions and checkSpecifiedPermissions both use this code, and
     * onRequestPermissionsResult matches it; any other code takes the default branch there.
     */
    private final int PERMS_REQUEST_CODE = 200;


    /**
     * Runs before anything else in onCreate, ahead of super.onCreate, so the presenter is already
     * set when initView, initData and initListener run.
     */
    protected void onBeforeCreate(Bundle mSavedInstanceState) {
        presenter = getPresenter();
    }

    /**
     * 给子类Presenter实例用的，获易拿到presenter实例
     */
    protected Presenter getPresenter() {
        // Subclasses override this to supply their presenter. With the default null, results go
        // only to activityResult and onDestroy has nothing to destroy.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The presenter and, on API 26+, the orientation reset for translucent activities both
        // come before super.onCreate; window and channel setup follow it.
        onBeforeCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DeviceUtil.isActivityTranslucent(this)) {
                DeviceUtil.resetScreenOrientation(this);
            }
        }
        super.onCreate(savedInstanceState);
        DeviceUtil.setScreenBrightness(this);

        // On API 21 and up the translucent status flag is cleared and the window draws the system
        // bar background itself; older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏透明
        }
//<editor-fold desc="8.0健通知栏">
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every activity creation on API 26+. Creating a channel whose id already
            // exists does not add a second one, so the repeat is harmless.
            String id = "Notification";
            String name = "消息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(id, name, importance);
        }
//</editor-fold>


        mActivity = this;
        // mActivity and mContext are set before the three init hooks so subclasses can use them
        // there; the hooks always run in view, data, listener order.
        mContext = this;
        initView();
        initData();
        initListener();
        //设置角标数字为0
        MobPush.setBadgeCounts(0);
        // Each activity instance creates its own receiver; isRegistered lets onDestroy unregister
        // only what this instance registered.
        netWorkChangReceiver = new NetWorkChangReceiver();
        //实例化过滤器
        IntentFilter intentFilter = new IntentFilter();
        //添加动作，监听网络
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        //注册广播
        registerReceiver(netWorkChangReceiver, intentFilter);
        isRegistered = true;
    }

    /**
     * The channel uses high importance with badges turned on; onCreate supplies the id and name.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);
    }

    protected void initData() {}

    protected void initListener() {}

    protected void initView() {}


    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity as the current one each time it comes to the foreground.
        RuntimeData.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the shared CustomToast whenever the activity leaves the foreground.
        cancelToast();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after super.onDestroy and set to null, so no later call in
        // this class reaches it.
        if (null != presenter) {//释放资源
            presenter.destroy();
            presenter = null;
        }
        // Pairs with the registration at the end of onCreate.
        if (isRegistered) {
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    protected void cancelToast() {
        CustomToast.getInstance().cancel();
    }

    @Override
    public void finish() {
        // Hides the progress dialog before super.finish, while isFinishing is still false;
        // hideProgress only dismisses when the activity is not finishing.
        hideProgress();
        super.finish();
    }

    public void hideProgress() {
        // Dismisses only a dialog that is showing while the activity is not finishing, and prints
        // a dismiss exception only in debug builds. The field ends null on every path, so the next
        // showProcess always builds a new dialog.
        if (proDialog != null && proDialog.isShowing()) {
            try {
                if (!isFinishing()) {
                    this.proDialog.dismiss();
                    this.proDialog = null;
                }
            } catch (Exception e) {
                if (MLog.isDebug) {
                    e.printStackTrace();
                }
            }
        }
        this.proDialog = null;
    }

    protected void showToastBottom(String message) {
        showToastBottom(message, -1, -1);
    }

    protected void showToastTop(String message) {
        showToastTop(message, -1, -1);
    }

    /**
     * @param message
     * @param xOffset x轴的偏移
     * @param yOffset y轴的偏移
     */
    protected void showToastBottom(String message, int xOffset, int yOffset) {
        // All three toast helpers use the same layout and text view; only the gravity differs:
        // BOTTOM here, CENTER for showToast, TOP for showToastTop.
        CustomToast.getInstance().showCustomView(this, message, R.layout.toast_msg, R.id.txt_toast_message, Gravity.BOTTOM,
                xOffset, yOffset);
    }


    @Override
    public void showToast(String message) {
        // The IView toast: centered, with both offsets -1.
        showToast(message, -1, -1);
    }

    @Override
    public void showToast(int resId) {
        // Resolves the string resource and shows it the same centered way.
        showToast(getResources().getString(resId));
    }

    protected void showToast(String message, int xOffset, int yOffset) {
        CustomToast.getInstance().showCustomView(this, message, R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER,
                xOffset, yOffset);
    }

    /**
     * @param message
     * @param xOffset x轴的偏移
     * @param yOffset y轴的偏移
     */
    protected void showToastTop(String message, int xOffset, int yOffset) {
        CustomToast.getInstance().showCustomView(this, message, R.layout.toast_msg, R.id.txt_toast_message, Gravity.TOP,
                xOffset, yOffset);
    }

    /**
     * Sets INVISIBLE, so the view keeps its layout space, unlike hideView, which uses GONE; all
     * three visibility helpers ignore a null view.
     */
    protected void showINView(View v) {
        if (!BaseUtils.isNull(v)) {
            v.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideView(View v) {
        if (!BaseUtils.isNull(v)) {
            v.setVisibility(View.GONE);
        }
    }

    protected void showView(View v) {
        if (!BaseUtils.isNull(v)) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private boolean isRegistered;
    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * Shows the non-cancelable loading dialog with the process_dialog_ios layout; false hides any
     * open progress dialog. showUpdataProcess below does exactly the same.
     */
    protected void showStartProcess(boolean show) {
        if (show) {
            showProcess(getString(R.string.txt_loading), R.layout.process_dialog_ios, false);
        } else {
            hideProgress();
        }
    }

    protected void showUpdataProcess(boolean show) {
        if (show) {
            showProcess(getString(R.string.txt_loading), R.layout.process_dialog_ios, false);
        } else {
            hideProgress();
        }
    }

    public void showMessageDialog(String title, String message, String positiveBtnText,
                                  String negativeBtnText, Context context, final ICustomDialogClick listener) {
        // Skips the dialog entirely while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        // The dialog is not cancelable, so back presses and outside taps cannot close it; only its
        // buttons act.
        builder.setCancelable(false);
        // A button is added only for non-empty text, and the listener gets 0 for positive and 1
        // for negative. The listener must therefore be non-null whenever either text is given.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            builder.setPositiveButton(positiveBtnText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sets the private mShowing flag of the dialog's superclass to true before the
                    // listener runs. If the field cannot be found or set, the exception is printed
                    // and the listener is still called.
                    try {
                        Field field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为true
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onClick(dialog, 0);
                }
            });
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Field field = dialog.getClass().getSuperclass()
                                .getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为true
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onClick(dialog, 1);
                }
            });
        }
        // Below API 17, creating and showing the dialog are posted with runOnUiThread; otherwise
        // they run directly on the calling thread.
        if (android.os.Build.VERSION.SDK_INT < 17) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    //修改字体颜色
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                }
            });
        } else {
            // Create and show come before the colour changes because getButton returns the buttons
            // only after show().
            AlertDialog dialog = builder.create();
            dialog.show();
            //修改字体颜色
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
        }
    }


    /**
     * Both showProgress variants pass layout -1, so the plain ProgressDialog message is used and
     * no custom layout is applied.
     */
    protected void showProgress(int resId, boolean cancelable) {
        showProgress(getResString(resId), cancelable);
    }

    public void showProgress(String message, boolean cancelable) {
        showProcess(message, -1, cancelable);
    }

    protected String getResString(int resId) {
        return getString(resId);
    }

    /**
     * The single progress dialog: showProcess replaces it and hideProgress clears it.
     */
    private ProgressDialog proDialog = null;

    public void setProgress(String progress) {
        //设置进度
        if (!BaseUtils.isNull(message) && !BaseUtils.isEmptyString(progress)) {
            // Acts only after showProcess found an R.id.message view in a custom layout. For
            // example, progress "45%" shows "上传45%" and reveals the view that showProcess left
            // GONE.
            message.setText("上传" + progress);
            message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The message view of the custom progress layout; showProcess sets it and setProgress writes
     * to it.
     */
    private TextView message;
    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            // A back key press hides the dialog even when it is not cancelable; returning false
            // leaves the key event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                hideProgress();
            }
            return false;
        }
    };

    /**
     * 显示进度条(自带加载框)
     *
     * @param message
     */
    public void showProcess(String message, int layoutid, boolean isCanTouch) {
        // 不要多次弹出，减少资源占用
        if (isFinishing()) {
            return;
        }
        // Any earlier dialog is hidden first, so at most one progress dialog is open at a time.
        hideProgress();
        proDialog = new ProgressDialog(this, R.style.customProgreesDialog);
        proDialog.setMessage(message);
        proDialog.setCancelable(isCanTouch);
        proDialog.show();
        // The custom layout is applied after show() because ProgressDialog installs its own
        // content on first show and would replace an earlier setContentView. A default
        // ColorDrawable is transparent, so only the layout's own background shows.
        if (layoutid != -1 && proDialog != null) {
            proDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            proDialog.setContentView(layoutid);
            if (!TextUtils.isEmpty(message)) {
                // The message text goes into the layout's R.id.message view but stays GONE until
                // setProgress makes it visible.
                this.message = (TextView) proDialog.findViewById(R.id.message);
                if (this.message != null) {
                    this.message.setText(message);
                    this.message.setVisibility(View.GONE);
                }
            }
        }
        // Attached to every dialog this method builds, with or without a custom layout.
        proDialog.setOnKeyListener(onKeyListener);
    }

    public void goToForResult(Class<? extends Activity> mJumpToActivity, int mRequestCode) {
        Intent mIntent = new Intent();
        mIntent.setClass(BaseActivity.this, mJumpToActivity);
        startActivityForResult(mIntent, mRequestCode);
    }

    public void goToForResult(Class<? extends Activity> mJumpToActivity, String param, int mRequestCode) {
        Intent mIntent = new Intent();
        // The param is stored under the key "param", which getParam reads back; a null or empty
        // string attaches no extras.
        if (param != null && !param.equals("")) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("param", param);
            mIntent.putExtras(mBundle);
        }
        mIntent.setClass(BaseActivity.this, mJumpToActivity);
        startActivityForResult(mIntent, mRequestCode);
    }

    /**
     * 传递Form对象
     *
     * @param mJumpToActivity
     * @param form
     * @param mRequestCode
     */
    public void goToForResult(Class<? extends Activity> mJumpToActivity, Form form, int mRequestCode) {
        Intent mIntent = new Intent();
        // The Form goes in as a Serializable under the same "param" key; a null form attaches
        // nothing.
        if (form != null) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("param", form);
            mIntent.putExtras(mBundle);
        }
        mIntent.setClass(BaseActivity.this, mJumpToActivity);
        startActivityForResult(mIntent, mRequestCode);
    }

    public <T> T getParam() {
        // Returns whatever Serializable sits under "param", cast unchecked to T, so a wrong T
        // fails with ClassCastException only where the caller assigns it. Returns null when there
        // are no extras or no such key.
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        if (mBundle != null) {
            Serializable param = mBundle.getSerializable("param");
            if (param != null) {
                return (T) param;
            }
        }
        return null;
    }


    public void checkPermissions() {
        // On API 23+, if either permission is missing, storage write and phone state are requested
        // together; the answer arrives in onRequestPermissionsResult under code 200.
        if (Build.VERSION.SDK_INT > 22) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    ||
                    checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED
                    ) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
                }, PERMS_REQUEST_CODE);
            }
        }
    }


    public void checkSpecifiedPermissions() {
        // Requests five permissions on API 23+ without checking which are already granted. It
        // shares code 200, so a denial opens the settings dialog, whose text names only the
        // storage and phone permissions.
        if (Build.VERSION.SDK_INT >= 23) {
            // 申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.GET_ACCOUNTS
            }, PERMS_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The registered activityResult sees the result first, then the presenter; either may be
        // absent.
        if (activityResult != null) {
            activityResult.onActivityResult(requestCode, resultCode, data);
        }
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setActivityResult(IActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    public IActivityResult getActivityResult() {
        return activityResult;
    }

    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Set once the user follows the settings dialog to the system app-details page.
     */
    private boolean isCheckPermission = false;
    private onRequestPermissionsResult onRequestPermissionInterface = null;
    private Handler handler = null;
    private Runnable runnable = null;
    private int timerCount = 0;

    /**
     * The callback hears the outcome for every request code: storageAccepted only when all results
     * are granted, storageRefuse otherwise, including an empty result array.
     */
    public void setOnRequestPermissionInterface(onRequestPermissionsResult onRequestPermissionInterface) {
        this.onRequestPermissionInterface = onRequestPermissionInterface;
    }

    public interface onRequestPermissionsResult {
        void storageAccepted();

        void storageRefuse();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMS_REQUEST_CODE: // 请求应用权限
                boolean accepted = false;
                // An empty grantResults counts as refused. Example: [GRANTED, DENIED] stops at
                // index 1, calls storageRefuse and leaves accepted false, which opens the settings
                // dialog below.
                if (grantResults.length > 0) {
                    boolean flag = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {//用户同意授权
                        if (null != onRequestPermissionInterface) {
                            onRequestPermissionInterface.storageAccepted();
                        }
                        accepted = true;
                    } else {//用户拒绝授权
                        MLog.error("6.0获取权限失败!");
                        if (null != onRequestPermissionInterface) {
                            onRequestPermissionInterface.storageRefuse();
                        }
                    }
                } else {
                    if (null != onRequestPermissionInterface) {
                        onRequestPermissionInterface.storageRefuse();
                    }
                }
                if (!accepted) {
                    String msg = "";
                    // On API 23+ the message is built from what is still denied, checked again:
                    // storage first, then phone, joined by txt_and.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            msg += getResString(R.string.memory_card);
                        }

                        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                            if (!TextUtils.isEmpty(msg)) {
                                msg += getResString(R.string.txt_and);
                            }
                            msg += getResString(R.string.txt_telephone);
                        }
                    }
                    // Example: if both are denied, the text is no_accesso_your_authority +
                    // memory_card + txt_and + txt_telephone + permission +
                    // please_go_to_the_application. If neither is denied, only
                    // please_go_to_the_application remains.
                    if (!TextUtils.isEmpty(msg)) {
                        msg = getResString(R.string.no_accesso_your_authority)
                                + msg + getResString(R.string.permission);
                    }
                    msg += getResString(R.string.please_go_to_the_application);
                    // The negative text is empty, so only the go_open button appears. Its click
                    // dismisses the dialog and opens this app's details page in system settings
                    // through a package: URI.
                    showMessageDialog(getString(R.string.failure_to_apply_for_permission), msg, getString(R.string.go_open),
                            "", BaseActivity.this, new ICustomDialogClick() {
                                @Override
                                public void onClick(DialogInterface dialog, int whereClick) {
                                    dialog.dismiss();
                                    isCheckPermission = true;
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                }
                break;
            // Any other request code informs the same callback but never shows the settings
            // dialog.
            default:
                if (grantResults.length > 0) {
                    boolean flag = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {//用户同意授权
                        if (null != onRequestPermissionInterface) {
                            onRequestPermissionInterface.storageAccepted();
                        }
                    } else {//用户拒绝授权
                        MLog.error("6.0获取权限失败!");
                        if (null != onRequestPermissionInterface) {
                            onRequestPermissionInterface.storageRefuse();
                        }
                    }
                } else {
                    if (null != onRequestPermissionInterface) {
                        onRequestPermissionInterface.storageRefuse();
                    }
                }
                break;
        }
    }

    private void showMessageDialog(int title, int subtitle, int btnText0,
                                   int btnText, Context context, final ICustomDialogClick listener) {
        String ptv = "";
        String ntv = "";

        // A button id of -1 or below gives empty text, so showMessageDialog leaves that button
        // out; the title and subtitle ids are always resolved.
        if (btnText0 > -1)
            ptv = context.getString(btnText0);
        if (btnText > -1)
            ntv = context.getString(btnText);

        showMessageDialog(context.getString(title), context.getString(subtitle), ptv,
                ntv, context, listener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Whenever a subclass restarts while RuntimeData.returnVideoActivity is set, it goes
        // through the current function router's gotoVideo; the flag is not cleared here.
        if (RuntimeData.getInstance().returnVideoActivity) {
            ControllerFactory.getCurrentFunctionRouterImpl().gotoVideo(BaseActivity.this);
        }
    }

    /**
     * Gives IFragmentView access to the hosting Activity, which is this instance.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
