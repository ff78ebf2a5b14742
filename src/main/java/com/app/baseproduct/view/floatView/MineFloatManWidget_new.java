/*
 * Draggable floating badge with fixed label text, an optional spread effect view and a tap
 * listener. Touch handling records the press on ACTION_DOWN, moves the widget vertically once the
 * finger has travelled more than 5px, and on ACTION_UP logs both points and reports a tap when the
 * release lies within 6px of the press on each axis. showSpread and hideSpread use the spreadView
 * reference as their shown/hidden marker, so repeat calls of either one have no effect.
 */
package com.app.baseproduct.view.floatView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.baseproduct.R;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.Util;
import com.app.baseproduct.view.SpreadView;

public class MineFloatManWidget_new extends FrameLayout {
    private float downX;
    private float downY;
    private float rawDownX;
    private float rawDownY;
    public floatOnClickListener clickListener;
    private View contentView;
    private TextView ovalText;
    private TextView contentText;
    private SpreadView spreadView;
    private Context context;

    public MineFloatManWidget_new(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The root returned by inflating into this widget is kept, because showSpread looks the
        // effect view up from it later.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_mine_man_float_view, this, true);
        ovalText = contentView.findViewById(R.id.tv_float_oval);
        contentText = contentView.findViewById(R.id.tv_float_content);
        ovalText.setText("免");
        contentText.setText("打\n扰");
    }

    /**
     * Finds the effect view lazily and shows it; while the reference is held, further calls are
     * ignored.
     */
    public void showSpread() {
        if (spreadView == null) {
            spreadView = contentView.findViewById(R.id.spreadView);
            spreadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the effect view as INVISIBLE, which keeps its layout space, then clears the reference
     * so showSpread can find and show it again.
     */
    public void hideSpread() {
        if (!BaseUtils.isNull(spreadView)) {
            spreadView.setVisibility(View.INVISIBLE);
            spreadView = null;
        }
    }

    public floatOnClickListener getFloatOnClickListener() {
        return clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        int upX;
        int upY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                // Claiming ACTION_DOWN is what lets the move and up events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:

                //纵向移动超过5像素时跟随手指上下拖动，限制在屏幕内
                if (Math.abs(downY - event.getY()) > 5) {
                    // Centers the widget vertically on the finger; for event Y 20, top 300,
                    // translation 0 and height 60 this yields 20 + 300 + 0 - 30 = 290 before
                    // clamping.
                    float y = event.getY() + getTop() + getTranslationY() - getHeight() / 2;
                    y = y <= 0 ? 0 : y;
                    // Upper clamp: with screen height 1600 and widget height 60, Y never exceeds
                    // 1540.
                    y = y >= (Util.getScreenHeight(context) - getHeight()) ? Util.getScreenHeight(context) - getHeight() : y;
                    setY(y);
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release coordinates are cut to int; for a press at (50, 800), a release at (55,
                // 806) is a tap, but one at (50, 807) is not.
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                MLog.log("dev", "xDownInScreen==" + rawDownX + "..X==" + upX);
                MLog.log("dev", "yDownInScreen==" + rawDownY + "..Y==" + upY);
                //抬起点与按下点相距不超过6像素时视为点击
                if (Math.abs(rawDownX - upX) > 6 || Math.abs(rawDownY - upY) > 6) {

                } else {
                    // A listener has to be registered beforehand, since it is invoked here without
                    // a check.
                    clickListener.onClick();
                }
                break;
        }

        return true;
    }


    public void setFloatOnClickListener(floatOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface floatOnClickListener {
        public void onClick();
    }
}
