/*
 * Floating video box with a video view and a blurred cover image that can be dragged on both axes
 * and tapped only while it is not in its big state. isBig starts true, so touches are declined
 * until setBig has cleared it. setBig picks the new position from the flag's value before the
 * call, centering the box when it was big and docking it at the right edge otherwise, then stores
 * the argument.
 */
package com.app.baseproduct.view.floatView;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.baseproduct.R;
import com.app.baseproduct.imagePicker.Utils;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.DeviceUtil;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.Util;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoFloatWidget_2 extends FrameLayout {
    private float downX;
    private float downY;
    private float rawDownX;
    private float rawDownY;
    public floatOnClickListener clickListener;
    private Context context;
    private RelativeLayout smallVideoContainer;
    private ImageView localImage;

    /**
     * Drives both touch handling and which branch setBig takes; its value before a setBig call
     * decides the position.
     */
    private boolean isBig = true;


    public VideoFloatWidget_2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_video_float_view, this, true);
        smallVideoContainer = findViewById(R.id.rl_local);
        localImage = findViewById(R.id.iv_local);

    }


    public floatOnClickListener getFloatOnClickListener() {
        return clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While big, the widget declines the down event, so the gesture goes to other views.
        if (isBig) {
            return false;
        }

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
                // Claiming the down event lets the move and up events of this gesture reach the
                // box.
                return true;
            case MotionEvent.ACTION_MOVE:

                //纵向移动超过5像素时跟随手指拖动，限制在屏幕内
                if (Math.abs(downY - event.getY()) > 5) {
                    float y = event.getY() + getTop() + getTranslationY() - getHeight() / 2;
                    // Centers the box horizontally under the finger as well; the drag still starts
                    // only once vertical travel exceeds 5px.
                    float x = event.getX() + getLeft() + getTranslationX() - getWidth() / 2;


                    // Keeps the right edge on screen: a screen 720 wide and a box 240 wide cap X
                    // at 480, and the next step raises negative values to 0.
                    x = x >= Util.getScreenWidth(context) - getWidth() ? Util.getScreenWidth(context) - getWidth() : x;


                    x = x <= 0 ? 0 : x;
                    y = y <= 0 ? 0 : y;
                    y = y >= (Util.getScreenHeight(context) - getHeight()) ? Util.getScreenHeight(context) - getHeight() : y;
                    setX(x);
                    setY(y);
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                MLog.log("dev", "xDownInScreen==" + rawDownX + "..X==" + upX);
                MLog.log("dev", "yDownInScreen==" + rawDownY + "..Y==" + upY);
                //抬起点与按下点相距不超过6像素时视为点击
                if (Math.abs(rawDownX - upX) > 6 || Math.abs(rawDownY - upY) > 6) {

                } else {
                    // The listener must already be set, since it is invoked without a check.
                    clickListener.onClick();
                }
                break;
        }

        return true;
    }


    /**
     * Example with a 720x1280 screen and a 240x320 box: if the box was big it is centered at (240,
     * 480); otherwise it is docked at X 480.
     */
    public void setBig(boolean big) {
        if (isBig) {
            setX((Util.getScreenWidth(context) - getWidth()) / 2);
            setY((Util.getScreenHeight(context) - getHeight()) / 2);
        } else {
            setX(Util.getScreenWidth(context) - getWidth());
            // A DeviceUtil screen width above 720 subtracts 5 before halving; otherwise the status
            // bar height from Utils is subtracted.
            if (DeviceUtil.getScreenWidth() > 720) {
                setY((Util.getScreenHeight(context) - getHeight() - 5) / 2);
            } else {
                setY((Util.getScreenHeight(context) - getHeight() - Utils.getStatusBarHeight(context)) / 2);
            }
        }
        isBig = big;
    }

    /**
     * Replaces the container's previous content with the given video view, stretched to fill it in
     * both directions.
     */
    public void setSmallVideoView(TXCloudVideoView view) {
        smallVideoContainer.removeAllViews();
        smallVideoContainer.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setFloatOnClickListener(floatOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The bitmap is passed through BaseUtils.blurBitmap before being shown in the cover image.
     */
    public void setIvBg(Bitmap bitmap) {
        localImage.setImageBitmap(BaseUtils.blurBitmap(context, bitmap, 1));
    }

    public void setIvVisible(boolean b) {
        localImage.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public interface floatOnClickListener {
        public void onClick();
    }
}
