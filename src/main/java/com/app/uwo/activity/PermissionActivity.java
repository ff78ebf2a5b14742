/*
 * Permission gate that forwards to MainActivity. When the next button is tapped on API 23 or
 * later, nine runtime permissions are checked. If all are held, it moves on at once; otherwise it
 * requests a set of them and moves on once the registered listener reports acceptance. On older
 * versions it moves on directly. Moving on starts MainActivity, carrying over any "pushBundle"
 * extra this screen received, then starts location updates and finishes this screen.
 */
package com.app.uwo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.activity.UBaseActivity;
import com.app.baseproduct.utils.LocationUtil;
import com.app.uwo.R;

public class PermissionActivity extends UBaseActivity {

    private TextView tv_next;
    /**
     * Stays null unless the launching intent carried "pushBundle"; it is forwarded to MainActivity
     * unchanged.
     */
    private Bundle pushBundle = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_permission);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("pushBundle")) {
            pushBundle = intent.getBundleExtra("pushBundle");
        }

    }

    @Override
    protected void initView() {
        tv_next = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void initListener() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraPerm();
            }
        });
    }

    private void requestCameraPerm() {
        // A version above 22 means API 23 or later, where permissions are granted at run time.
        // Earlier versions grant them at install time, so no check is needed.
        if (Build.VERSION.SDK_INT > 22) { //6.0才用动态权限
            if ((checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED) {
                jumpToMain();
            } else {
                // The listener is registered before the request, so the result has somewhere to
                // go. A refusal does nothing, which leaves the user on this screen, free to tap
                // again.
                setOnRequestPermissionInterface(new BaseActivity.onRequestPermissionsResult() {
                    @Override
                    public void storageAccepted() {
                        jumpToMain();
                    }

                    @Override
                    public void storageRefuse() {

                    }
                });
                // Seven permissions are requested here under request code 200; the nine-way check
                // above also covers SYSTEM_ALERT_WINDOW and WAKE_LOCK.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
                                , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        200);
            }

        } else {
            jumpToMain();
        }
    }

    /**
     * MainActivity is started before location updates begin, and this screen finishes last, so it
     * does not stay on the back stack.
     */
    private void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (pushBundle != null) {
            intent.putExtra("pushBundle", pushBundle);
        }
        startActivity(intent);
        initLoction();
        finish();
    }

    /**
     * 定位
     */
    private void initLoction() {
        // A new LocationUtil is built on each call and kept only in this local variable.
        final LocationUtil locationUtil = new LocationUtil();
        locationUtil.startLocationUpdates(this);
    }
}
