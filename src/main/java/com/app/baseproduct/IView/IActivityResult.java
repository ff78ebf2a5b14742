/*
 * BaseActivity forwards each onActivityResult to this callback before its presenter.
 */
package com.app.baseproduct.IView;

import android.content.Intent;

/**
 * 返回值处理接口，任何Activity调用 onActivityResult，都用这个接口传递
 */

public interface IActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
