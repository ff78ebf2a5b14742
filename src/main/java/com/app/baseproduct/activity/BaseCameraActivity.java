/*
 * Adds photo taking and album picking to a base activity through one CameraPresenter, created
 * lazily by initPresenter or getPresenter and kept in cameraPresenter. camera, selectAlbum and
 * takePicture first store the result callback and crop class on the presenter. They then open the
 * camera or album directly, or show a chooser, either a list dialog or a bottom popup menu. On API
 * 23+ the popup's camera button requests the camera permission, and onRequestPermissionsResult
 * opens the camera once it is granted.
 */
package com.app.baseproduct.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.baseproduct.IView.ICameraPresenterView;
import com.app.baseproduct.R;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.presenter.CameraPresenter;
import com.app.baseproduct.presenter.Presenter;

/**
 * @brief 带拍照的Activity父类
 */
public abstract class BaseCameraActivity extends UBaseActivity implements ICameraPresenterView {
    // 表示相机权限
    private String[] perms = {Manifest.permission.CAMERA};
    /**
     * Same value as the base class's code; the override below reacts only to this code.
     */
    private final int PERMS_REQUEST_CODE = 200;
    // 拍照指定显示样式 Menu样式
    protected final int CAMERA_STYLE_MENU = 0;
    // 拍照指定显示样式 Dialog样式
    protected final int CAMERA_STYLE_DIALOG = 1;
    // 拍照指定显示样式 头像上传样式
    protected final int CAMERA_HEAD_STYLE_DIALOG = 2;
    // 是否仅是头像上传
    private boolean ishead = false;

    private CameraPresenter cameraPresenter = null;

    /**
     * 取封装过的照相类
     */
    private void initPresenter() {
        // Registers the presenter for activity results only when it creates it here; if
        // getPresenter already made it, setActivityResult is skipped.
        if (cameraPresenter == null) {
            cameraPresenter = new CameraPresenter(this, this);
            setActivityResult(cameraPresenter);
        }
    }

    /**
     * 启用照相功能
     */
    public void camera(RequestDataCallback<String> callBack, Class<?> crop) {
        initPresenter();
        cameraPresenter.setCallBack(callBack, crop);
        cameraPresenter.openCamera();
    }

    @Override
    protected Presenter getPresenter() {
        // Shares one instance with initPresenter, so both paths use the same presenter.
        if (cameraPresenter == null) {
            cameraPresenter = new CameraPresenter(this, this);
        }
        return cameraPresenter;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so the first result decides. With no presenter, empty
        // results or another code nothing happens, and super is not called.
        if (requestCode == PERMS_REQUEST_CODE && grantResults != null && grantResults.length != 0 && cameraPresenter != null) {
            boolean isAccepted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (isAccepted) {
                cameraPresenter.openCamera();
            } else {
                showToast(R.string.no_permissions);
            }
        }
    }

    /***
     * 选择本地相册
     */
    public void selectAlbum(RequestDataCallback<String> callBack, Class<?> crop) {
        initPresenter();
        cameraPresenter.setCallBack(callBack, crop);
        cameraPresenter.openAlbum();
    }

    @SuppressWarnings("deprecation")
    public void showTakePictureDialog() {
        // Item positions 0, 1 and 2 map to camera, album and cancel. cameraPresenter must already
        // exist, as takePicture ensures, before an item is tapped, and the camera item opens
        // without a permission request.
        String[] item = getResources().getStringArray(R.array.array_takepic);
        new AlertDialog.Builder(this).setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: // 打开照相机
                        cameraPresenter.openCamera();
                        break;
                    case 1: // 打开相册
                        cameraPresenter.openAlbum();
                        break;
                    case 2: //取消
                        cameraPresenter.cancel();
                        dialog.cancel();
                        break;
                }
            }
        }).setCancelable(false).show();
    }

    @Override
    public void showTakePictureMenu() {
        // The first child of the content root serves as the anchor for showAtLocation.
        View v = (((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        View view = View.inflate(this, R.layout.camera_pop_menu, null);
        TextView btnCamera = (TextView) view.findViewById(R.id.btn_camera_pop_camera);
        TextView btnAlbum = (TextView) view.findViewById(R.id.btn_camera_pop_album);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_camera_pop_cancel);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Full-screen focusable popup, drawn below over a semi-transparent dark background and
        // shown with its own animation style.
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setAnimationStyle(R.style.animation_camera_pop_menu);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23+ the camera is not opened here; it opens from
                // onRequestPermissionsResult after the grant. Every button dismisses the popup.
                if (v == btnCamera) {
                    if (Build.VERSION.SDK_INT > 22) {
                        requestPermissions(perms, PERMS_REQUEST_CODE);
                    } else {
                        cameraPresenter.openCamera();
                    }
                } else if (v == btnAlbum) {
                    cameraPresenter.openAlbum();
                } else if (v == btnCancel) {
                    cameraPresenter.cancel();
                }
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        popWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 特指定拍照样式
     */
    public void takePicture(RequestDataCallback<String> callBack, Class<?> crop, int style) {
        initPresenter();
        cameraPresenter.setCallBack(callBack, crop);
        // Style 0 shows the popup menu, 1 the list dialog, and 2 sets ishead and uses the popup
        // menu; any other value only stores the callback.
        if (style == CAMERA_STYLE_DIALOG) {
            showTakePictureDialog();
        } else if (style == CAMERA_STYLE_MENU) {
            showTakePictureMenu();
        } else if (style == CAMERA_HEAD_STYLE_DIALOG) {
            ishead = true;
            showTakePictureMenu();
        }
    }
}
