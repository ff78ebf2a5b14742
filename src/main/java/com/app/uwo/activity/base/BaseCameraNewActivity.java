/*
 * Adds photo taking to BaseActivity. A caller opens the camera, the album or a bottom menu,
 * passing a crop flag and a callback; these stay in mIsCrop and mCallBack until onActivityResult
 * gets the result. Results arrive under request code 5001 for the camera, 5002 for the album and
 * 5003 for a crop. With cropping on, a camera or album result goes to RxPhotoTool.cropImage, and
 * the callback fires only on the 5003 result. Otherwise it fires at once with a file path. The
 * menu's camera button asks for CAMERA permission on API 23+ and opens the camera once it is
 * granted.
 */
package com.app.uwo.activity.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.baseproduct.utils.RxPhotoTool;
import com.app.uwo.R;

/**
 * 拍照的Activity基类
 */
public abstract class BaseCameraNewActivity extends BaseActivity {
    /**
     * Set by each open method and replaced on every call; it may be null, in which case results
     * are dropped.
     */
    private TakePictureCallback mCallBack;
    private String perms[] = {Manifest.permission.CAMERA};
    /**
     * This class overrides onRequestPermissionsResult without calling super, so BaseActivity's
     * callback interface and settings dialog do not run here.
     */
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * Stays set until the next open call, so the crop result (5003) is handled according to the
     * crop flag of the original request.
     */
    private boolean mIsCrop = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return without calling the callback.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 5001: //相机返回
                if (mIsCrop) {
                    // The camera output location comes from RxPhotoTool's static cameraImageUri
                    // and resultImage, which the earlier openCamera call filled in.
                    RxPhotoTool.cropImage(mActivity, RxPhotoTool.cameraImageUri);
                } else {
                    if (mCallBack != null) {
                        mCallBack.returnResultPicData(RxPhotoTool.resultImage.getPath());
                    }
                }
                break;
            case 5002: //相册
                // On API 24+ the picked content Uri is first turned into a file Uri through
                // uriToFile, and then cropped or returned. Below API 24 the raw Uri is cropped
                // directly.
                if (Build.VERSION.SDK_INT >= 24) { //7.0 相册
                    Uri uri = Uri.fromFile(RxPhotoTool.uriToFile(mActivity, data.getData()));
                    if (mIsCrop) {
                        RxPhotoTool.cropImage(mActivity, uri);
                    } else {
                        if (mCallBack != null) {
                            mCallBack.returnResultPicData(uri.getPath());
                        }
                    }

                } else {
                    if (mIsCrop) {
                        RxPhotoTool.cropImage(mActivity, data.getData());
                    } else {
                        if (mCallBack != null) {
                            mCallBack.returnResultPicData(RxPhotoTool.uriToFile(mActivity, data.getData()).getPath());
                        }
                    }
                }
                break;
            case 5003: //裁剪后的图片
                if (mCallBack != null) {
                    // The cropped image is read from RxPhotoTool.resultImage, the same field the
                    // uncropped camera path reads.
                    mCallBack.returnResultPicData(RxPhotoTool.resultImage.getPath());
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMS_REQUEST_CODE:
                // An empty result does nothing. Only the first entry is checked because only
                // CAMERA is requested.
                if (grantResults != null && grantResults.length != 0) {
                    boolean writeAcceptd = grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
                    if (writeAcceptd) {
                        RxPhotoTool.openCamera(mActivity);
                    } else {
                        showToast(R.string.no_permissions);
                    }
                }
                break;
        }
    }


    //打开相机
    public void openCamera(boolean isCrop, TakePictureCallback callback) {
        // State is stored before launching, so onActivityResult sees this request's flag and
        // callback. This path does not ask for camera permission, unlike the menu.
        mIsCrop = isCrop;
        mCallBack = callback;
        RxPhotoTool.openCamera(mActivity);
    }

    //打开相册
    public void openPicMenu(boolean isCrop, TakePictureCallback callback) {
        mIsCrop = isCrop;
        mCallBack = callback;
        RxPhotoTool.openAlbum(mActivity);
    }

    //打开相机菜单
    public void openTakePictureMunu(boolean isCrop, TakePictureCallback callback) {
        mIsCrop = isCrop;
        mCallBack = callback;
        // The camera or album choice is made later, in the popup's click listener.
        showTakePictureMenu();

    }

    // 弹出底部选择列表(拍照 或者 从相册中选取)
    public void showTakePictureMenu() {
        // View根布局
        View rootView = ((ViewGroup) this.findViewById(android.R.id.content))
                .getChildAt(0);

        View viewPopWindow = View.inflate(this, R.layout.camera_pop_menu, null);

        TextView btnChild = (TextView) viewPopWindow.findViewById(R.id.btn_camera_pop_camera);
        TextView btnAdult = (TextView) viewPopWindow.findViewById(R.id.btn_camera_pop_album);
        TextView btnCancel = (TextView) viewPopWindow.findViewById(R.id.btn_camera_pop_cancel);
        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;
        // A focusable full-screen popup takes touches until one of its three buttons dismisses it.
        final PopupWindow window = new PopupWindow(viewPopWindow,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // 设置窗口进入和退出的动画
        window.setAnimationStyle(R.style.animation_camera_pop_menu);
        window.setFocusable(true);
        window.setOutsideTouchable(false);

        // Every button, Cancel included, dismisses the popup; Cancel does nothing else.
        View.OnClickListener clickListener = v -> {
            if (v == btnChild) {
                // On API 23+ CAMERA is requested at runtime. The camera opens only from
                // onRequestPermissionsResult, under code 200, once the permission is granted.
                if (Build.VERSION.SDK_INT > 22) {// 6.0才用动态权限
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    RxPhotoTool.openCamera(mActivity); //有权限直接打开
                }

            } else if (v == btnAdult) {
                RxPhotoTool.openAlbum(mActivity);
            }
            window.dismiss();
        };

        btnChild.setOnClickListener(clickListener);
        btnAdult.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x90000000);
        window.setBackgroundDrawable(dw);
        // 在底部显示
        window.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface TakePictureCallback {
        /**
         * realPath is a file system path, not a content Uri.
         */
        void returnResultPicData(String realPath);
    }
}
