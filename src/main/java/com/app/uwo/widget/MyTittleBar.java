/*
 * Title bar view that reads its back icon, background, title, right-hand text, icons, colours and
 * sizes from XML attributes, inflates its own layout and applies them. By default the back button
 * hides the keyboard and finishes the hosting Activity, so the view's context must be an Activity.
 * Callers reach the three text views through getters, or replace click listeners and texts after
 * construction.
 */
package com.app.uwo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.DisplayUtil;
import com.app.uwo.R;

/**
 * 自定义标题栏
 */
public class MyTittleBar extends LinearLayout {
    public static final String TAG = MyTittleBar.class.getSimpleName();
    private TextView backView;
    private boolean hideBack;
    private Drawable leftIcon, rightIcon;
    private TextView titleView;
    private TextView extView;
    private RelativeLayout contentView;
    private Context context;

    public MyTittleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs, 0);
    }

    /**
     * 初始化节点  获取自定义属性值
     *
     * @param attrs
     * @param defStyleAttr
     */
    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by position in R.styleable.MyTittleBar. The local leftIcon (index 0)
        // goes on the back button, while the field leftIcon (index 4) and rightIcon (index 5) go
        // on the extra text view.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MyTittleBar, defStyleAttr, 0);
        Drawable contentHead = t.getDrawable(1);
        Drawable leftIcon = t.getDrawable(0);
        this.leftIcon = t.getDrawable(4);
        this.rightIcon = t.getDrawable(5);

        /// title
        int titleTextSize = 0;
        final String title = t.getString(8);
        // The size stays 0 when the attribute is absent, and a 0 later means the layout's own text
        // size is kept.
        if (t.hasValue(10)) {
            // 得到像素值并换算
            float titleDimen = t.getDimension(10, 23f);
            // The dimension comes back in pixels and is converted to sp, because
            // TextView.setTextSize(float) reads its argument as sp.
            titleTextSize = DisplayUtil.px2sp(context, (int) titleDimen);
        }

        // 默认橙色
        int titleColor = t.getColor(9, ContextCompat.getColor(context, R.color.orange));
        final String extText = t.getString(2);

        int extTextSize = 0;
        // 获得文字像素大小
        if (t.hasValue(6)) {
            float extDimen = t.getDimension(6, 16f);
            extTextSize = DisplayUtil.px2sp(context, (int) extDimen);
        }
        // 默认白色
        int extTextColor = t.getColor(3, ContextCompat.getColor(context, R.color.white));
        hideBack = t.getBoolean(7, false);
        // 回收
        t.recycle();
        // 加载标题栏布局
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        contentView = (RelativeLayout) findViewById(R.id.contentView);
        backView = (TextView) findViewById(R.id.pub_tv_back);
        titleView = (TextView) findViewById(R.id.pub_tv_title);
        extView = (TextView) findViewById(R.id.pub_tv_ext);

        if (contentHead != null) {
            contentView.setBackground(contentHead);
        }

        titleView.setTextColor(titleColor);
        setTitle(title);

        if (titleTextSize > 0) {
            titleView.setTextSize(titleTextSize);
        }

        if (rightIcon != null) {
            extView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        }

        // Each call replaces all four compound drawables. When both icons are set, the left icon
        // is applied last and the right icon is dropped.
        if (this.leftIcon != null) {
            extView.setCompoundDrawablesWithIntrinsicBounds(this.leftIcon, null, null, null);
        }

        extView.setText(extText);
        // 设置颜色
        extView.setTextColor(extTextColor);

        if (extTextSize > 0) {
            extView.setTextSize(extTextSize);
        }

        if (hideBack) {
            backView.setVisibility(View.GONE);
        }

        // 返回键的图标
        if (leftIcon != null) {
            // Uses the local leftIcon from index 0, not the field.
            backView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        }

        /**
         * 设置返回键的点击事件
         */
        backView.setOnClickListener(v -> {
            // The context is cast to Activity, so clicking back with any other context throws
            // ClassCastException.
            BaseUtils.forceHideKeyboard((Activity) context);
            ((Activity) context).finish();
        });
    }

    // 获取返回键
    public TextView getBack() {
        return backView;
    }

    // 获得右上角菜单
    public TextView getExt() {
        return extView;
    }

    // 获得标题
    public TextView getTitle() {
        return titleView;
    }

    // 设置返回键点击事件
    public void setBackListener(View.OnClickListener listener) {
        // Replaces the default listener entirely, so the keyboard is no longer hidden and the
        // Activity is not finished unless the new listener does so.
        backView.setOnClickListener(listener);
    }

    // 右上菜单
    public void setExtListener(View.OnClickListener listener) {
        extView.setOnClickListener(listener);
    }

    /**
     * 设置标题栏的方法
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        // Resolves the string resource through the context kept from the constructor.
        titleView.setText(context.getResources().getText(titleRes));

    }

    public void setExtText(String text, View.OnClickListener listener) {
        extView.setText(text);
        extView.setOnClickListener(listener);
    }

    public void setExtTextRes(int textRes, View.OnClickListener listener) {
        setExtText(context.getResources().getText(textRes).toString(), listener);
    }

    public void hideBack() {
        backView.setVisibility(View.GONE);
    }

}
