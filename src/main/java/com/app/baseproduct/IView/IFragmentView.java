/*
 * Gives access to the hosting Activity; BaseActivity returns itself.
 */
package com.app.baseproduct.IView;

import android.app.Activity;

public interface IFragmentView {
    Activity getActivity();
}
