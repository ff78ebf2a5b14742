/*
 * UI contract that presenters call: show and hide a progress indicator and show a toast.
 * BaseActivity and BaseFragment implement it.
 */
package com.app.uwo.activity.base;

public interface IBaseView {
    void showProgress();
    void finishProgress();
    void showToast(String message);
}
