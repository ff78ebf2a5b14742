/*
 * Splash screen that waits one second, then decides where the app goes next and carries any launch
 * extras along. Each scheduled message runs handleLaunchIntent, which may store the intent's
 * extras in pushBundle and hasPushBundle. continueLaunch then calls requestCameraPerm, which reads
 * that state when it starts PermissionActivity or MainActivity and then finishes this screen.
 * Location updates start only on the path that goes straight to MainActivity.
 */
package com.app.uwo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.LocationUtil;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.PermissionActivity;

public class SplashActivity extends UBaseActivity {

    private Bundle pushBundle;
    private boolean hasPushBundle;

    /**
     * Created without a Looper argument, it posts to the thread that builds the activity; every
     * message, whatever its what value, runs the launch path.
     */
    private Handler delayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            handleLaunchIntent();
        }
    };

    /**
     * 处理启动时intent
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (intent != null && bundle != null) {
            // Extras are kept unless they hold exactly one key and that key is profile: {profile}
            // alone is dropped, while {profile, x} or {x} are kept and forwarded.
            if (bundle.keySet().size() != 1 || !intent.hasExtra("profile")) {
                hasPushBundle = true;
                pushBundle = bundle;
            }
        }
        continueLaunch();
    }

    /**
     * 继续启动
     */
    private void continueLaunch() {
        requestCameraPerm();
    }

    /**
     * 初始化定位
     */
    private void initLoction() {
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.startLocationUpdates(this);
    }

    /**
     * 跳转首页
     */
    private void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (hasPushBundle) {
            intent.putExtra("pushBundle", pushBundle);
        }
        startActivity(intent);
        finish();
    }

    /**
     * 检查所需权限，未全部授予时跳转权限页
     */
    private void requestCameraPerm() {
        // From API 23 these permissions are granted at run time, so they are checked; on older
        // versions they count as granted and the app goes straight to MainActivity.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // All seven must be granted to skip the permission screen; any single missing one
            // sends the user to PermissionActivity.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(this, PermissionActivity.class);
                if (hasPushBundle) {
                    intent.putExtra("pushBundle", pushBundle);
                }
                startActivity(intent);
                finish();
            } else {
                initLoction();
                jumpToMain();
            }
        } else {
            initLoction();
            jumpToMain();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);
        // A launcher start for an activity that is not the task root finishes at once, so the
        // splash does not run again on top of an existing task.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        RuntimeData.getInstance().isInit = false;
        RuntimeData.getInstance().initLazy();
        // Message 0 fires after 1000 ms and runs handleLaunchIntent; onDestroy removes it so the
        // launch cannot fire after the activity is gone.
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayHandler.removeMessages(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one, so the next handleLaunchIntent reads its extras
        // rather than those of the first launch.
        setIntent(intent);
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        delayHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
