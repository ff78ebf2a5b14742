/*
 * Dialog base that loads an enter and an exit animation from resources at construction and plays
 * them on the window's content view. The enter animation plays each time the dialog starts, and
 * the exit animation plays when it is cancelled. Every constructor ends in init, which subclasses
 * override to add their own setup.
 */
package com.app.baseproduct.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;

import com.app.baseproduct.R;
import com.app.baseproduct.utils.OptAnimationLoader;

/**
 * 动画加载在这个类,其它子类继承本类
 */
public class BaseAlertDialog extends Dialog {
    /**
     * 弹出动画
     */
    private AnimationSet enterAnimation;
    /**
     * 退出动画
     */
    private AnimationSet exitAnimation;
    /**
     * 上下文
     */
    protected Context context;

    private View contentView;

    public BaseAlertDialog(final Context context) {
        super(context);
        // init is overridable and runs inside the superclass constructor, so a subclass override
        // executes before the subclass's own field initializers; fields it assigns must not have
        // initializers or they are reset.
        init(context);
    }

    public BaseAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * 初始化设置
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     */
    protected void init(Context context) {
        this.context = context;
        setupAnimations();
    }

    /**
     * 加载动画
     */
    private void setupAnimations() {
        // The cast requires each animation resource to have a set as its root, or a
        // ClassCastException is thrown.
        enterAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_in);
        exitAnimation = (AnimationSet) OptAnimationLoader.loadAnimation(context, R.anim.modal_out);
        enterAnimation.setDuration(120);
    }

    /**
     * 退出弹框前会调用
     */
    @Override
    public void cancel() {
        // Only cancel plays the exit animation; calling dismiss() directly does not.
        super.cancel();
        if (contentView == null) {
            contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (exitAnimation != null) {
            contentView.startAnimation(exitAnimation);
        }
    }

    /**
     * 弹框显示时会调用
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (contentView == null) {
            contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (enterAnimation != null) {
            contentView.clearAnimation();
            contentView.startAnimation(enterAnimation);
        }
    }
}
