/*
 * Confirm dialog built on BaseAlertDialog using the alert_dialog layout with prompt text, tip
 * text, and sure and cancel buttons. The views are looked up during construction, because the init
 * override runs inside the base constructor, so the setters can be called right away. A button
 * click dismisses the dialog and then calls the matching ClickInterface method, but only when a
 * listener is set.
 */
package com.app.baseproduct.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.baseproduct.utils.DisplayUtil;

/**自定义弹框
 *
 */
public class MyAlertDialog extends BaseAlertDialog implements View.OnClickListener {

    /**
     * Assigned in initViews during construction; they stay null only if a view id is missing from
     * the layout.
     */
    private TextView cancelText, sureText, promptText,tipText;
    /**
     * While null, clicks on either button neither dismiss the dialog nor notify anyone.
     */
    private ClickInterface clickListener;//点击确定和取消按钮的监听器
    private LinearLayout dialogLayout;
    private View rootView;

    public MyAlertDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * 设置取消文册
     * @param cancelName    文册
     */
    public void setCancelText(String cancelName) {
        cancelText.setText(cancelName);
    }

    /**
     * 设置确定文册
     * @param sureName  文册
     */
    public void setSureText(String sureName) {
        sureText.setText(sureName);
    }


    /**
     * 设置提示语文册颜色
     * @param color
     */
    public void setTipTextColor(@ColorRes int color) {
        // Takes a color resource id, not an ARGB value; ContextCompat.getColor resolves it and
        // throws Resources.NotFoundException for an unknown id.
        tipText.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * 设置提示语文册大小
     * @param size  文册大小
     */
    public void setTipTextSize(int size) {
        // TextView.setTextSize(float) reads the value in sp, so 16 gives 16sp text.
        tipText.setTextSize(size);
    }

    /**
     * 设置确定文册颜色
     * @param color color值
     */
    public void setSureTextColor(@ColorRes int color) {
        sureText.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * 设置确定文册大小
     * @param size  文册大小
     */
    public void setSureTextSize(int size) {
        sureText.setTextSize(size);
    }

    /**
     * 设置文册颜色
     * @param color
     */
    public void setPromptTextColor(@ColorRes int color) {
        promptText.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * 设置弹出文字大小
     * @param size
     */
    public void setPromptTextSize(int size) {
        promptText.setTextSize(size);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing before the callback means the dialog is already closed when clickSure runs;
        // using dismiss() rather than cancel() means the exit animation does not play.
        if (id == R.id.sure) {
            if (clickListener != null) {
                dismiss();
                clickListener.clickSure();
            }

        } else if (id == R.id.cancel) {
            if (clickListener != null) {
                dismiss();
                clickListener.clickCancel();
            }

        }

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public MyAlertDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        super(context, true, cancelListener);
    }

    /**
     * 设置取消文册颜色
     * @param color color值
     */
    public void setCancelTextColor(@ColorRes int color) {
        cancelText.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setCancelTextColorRes(@DimenRes int id) {
        // The ID is resolved to a color value before it is passed to setTextColor.
        cancelText.setTextColor(ContextCompat.getColor(context, id));
    }

    /**
     * 设置提示语
     * @param promptString  提示语
     */
    public void setPromptText(String promptString) {
        // rootView is set in initViews during construction; the prompt is made visible each time
        // text is set.
        if (null != rootView) {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(promptString);
        }

    }

    public MyAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        setContentView(R.layout.alert_dialog);
        rootView = getWindow().getDecorView();
        promptText = rootView.findViewById(R.id.promptText);
        tipText = rootView.findViewById(R.id.tipText);
        sureText = rootView.findViewById(R.id.sure);
        cancelText = rootView.findViewById(R.id.cancel);
        dialogLayout = rootView.findViewById(R.id.ll_alertDialog);
        // The width becomes 80% of the screen width, truncated: on a 1080-pixel-wide screen, 1080
        // * 0.8 = 864 pixels.
        ViewGroup.LayoutParams layoutParams = dialogLayout.getLayoutParams();
        layoutParams.width = (int) (DisplayUtil.getScreenWidth(context) * 0.8);
        dialogLayout.setLayoutParams(layoutParams);
        // Touching outside the dialog or pressing back cancels it, which plays the base exit
        // animation; these settings are applied whichever constructor was used.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        sureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * 点击确定或取消的监听器
     * @param listener  监听器
     */
    public void setClickListener(ClickInterface listener) {
        this.clickListener = listener;
    }

    /**
     * Runs from the BaseAlertDialog constructor; the fields of this class have no initializers, so
     * the views assigned by initViews are not reset afterwards.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initViews();
    }

    public MyAlertDialog(Context context, int themeResId) {
        super(context, R.style.Dialog);

    }

    public interface ClickInterface{
        void clickSure();
        void clickCancel();
    }

    /**
     * Exposes the tip view itself, so callers can change it beyond the provided setters.
     */
    public TextView getTipText() {
        return tipText;
    }

    public void setTipText(CharSequence tipString) {
        if (null != rootView)
            tipText.setText(tipString);
    }

}
