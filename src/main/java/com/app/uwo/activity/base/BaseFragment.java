/*
 * Fragment version of BaseActivity's IBaseView support. It has the same single progressDialog
 * field, closed through finishProgress, and the same back-key listener for non-cancelable dialogs.
 * EventBus registration is tracked by a flag and undone in onDestroy. The abstract initView is
 * called once the host activity has been created. Toasts use a custom layout centered on screen,
 * and mIsDestoryed records that onDestroy has run.
 */
package com.app.uwo.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.baseproduct.utils.CustomToast;
import com.app.uwo.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements IBaseView {
    /**
     * Taken from the host in onCreate; null before that.
     */
    protected Activity mActivity;
    protected Context mContext;
    public ProgressDialog progressDialog = null;
    protected boolean mIsReistEventBus;
    /**
     * Set to true in onDestroy so subclasses can check it before touching views or state.
     */
    protected boolean mIsDestoryed;

    @Override
    public void finishProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity exists, so the fragment's view and mActivity are available
        // to initView.
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestoryed = true;
        // Only fragments that called registerEventBus are unregistered.
        if (mIsReistEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishProgress();
        }
        return false;
    };

    protected abstract void initView();

    /**
     * 注册eventbus消息接收
     */
    protected void registerEventBus() {
        mIsReistEventBus = true;
        if (mIsReistEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showProgress() {
        showProgress(getString(R.string.txt_loading));
    }

    public void showProgress(String message) {
        // Needs mActivity, so it must not be called before onCreate or after the fragment has
        // detached.
        if (mActivity.isFinishing()) {
            return;
        }
        finishProgress();
        progressDialog = new ProgressDialog(mActivity,R.style.customProgreesDialog);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it, unlike
        // the dialog in BaseActivity.
        progressDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        progressDialog.show();
        if (progressDialog != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            progressDialog.setContentView(R.layout.process_dialog_ios);
            if (!TextUtils.isEmpty(message)) {
                TextView tvMsg = (TextView) progressDialog.findViewById(R.id.message);
                if (tvMsg != null) {
                    tvMsg.setText(message);
                    // The message is set, then hidden, so the dialog never shows text.
                    tvMsg.setVisibility(View.GONE);
                }
            }
        }
        progressDialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)){
            return;
        }
        // Passes -1 for both offsets to the centered toast.
        showToast(message, -1, -1);
    }

    public void showToast(String message, int xOffset, int yOffset) {
        // Shows message in the R.layout.toast_msg layout, centered, at the given pixel offsets.
        CustomToast.getInstance().showCustomView(mContext, message, R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER, xOffset, yOffset);
    }
}
