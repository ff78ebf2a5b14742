/*
 * Lets a presenter start activities for a result and open the take-picture menu through its view.
 */
package com.app.baseproduct.IView;

import android.content.Intent;

/**
 * 照片选择及拍照界面接口
 **/

public interface ICameraPresenterView {
    void startActivityForResult(Intent intent, int mRequestCode);
    void showTakePictureMenu();
}
