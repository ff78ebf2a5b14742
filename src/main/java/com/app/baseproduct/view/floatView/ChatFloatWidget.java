/*
 * Floating chat widget that the user can drag up and down and tap, and whose chat panel slides
 * sideways to an edge and back. showFromEdge reveals the panel and sets isHidden to true, which is
 * the state hideToEdge needs before it will run. hideToEdge slides the panel out, swaps it for the
 * icon and clears the flag. onTouchEvent keeps the press position in fields shared by the down,
 * move and up steps, moves the whole widget vertically during a drag, and calls the registered
 * listener on a tap.
 */
package com.app.baseproduct.view.floatView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.baseproduct.R;
import com.app.baseproduct.utils.DisplayUtil;
import com.app.baseproduct.utils.Util;

public class ChatFloatWidget extends FrameLayout {
    private float downX;
    private float downY;
    private float rawDownX;
    private float rawDownY;
    public floatOnClickListener clickListener;
    /**
     * True from the moment showFromEdge starts until hideToEdge's animation ends; hideToEdge
     * returns at once while it is false.
     */
    private boolean isHidden;
    private Context context;
    private LinearLayout chatLayout;
    private ImageView chatIcon;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public ChatFloatWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflates the layout with this widget as its attached parent, so the icon and panel
        // looked up next are its children.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_float_view, this, true);
        chatIcon = findViewById(R.id.iv_chat_video);
        chatLayout = findViewById(R.id.layoutChatVideo);

    }

    /**
     * Slides the panel right until only a strip 59dp wide stays inside its original bounds, then
     * replaces the panel with the icon.
     */
    public void hideToEdge() {
        if (!isHidden) {
            return;
        }
        // Example: a panel 300px wide, with 59dp equal to 177px, ends at translationX 123px;
        // starting from the current translation avoids a jump if the panel is already offset.
        hideAnimator = ObjectAnimator.ofFloat(chatLayout, "translationX", chatLayout.getTranslationX(), chatLayout.getWidth() - DisplayUtil.dpToPx(context, 59));
        hideAnimator.setDuration(2000);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon returns and the panel disappears only after the slide finishes;
                // clearing the flag makes a second hideToEdge call return early until showFromEdge
                // runs again.
                chatIcon.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.GONE);
                isHidden = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.start();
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
                // Returning true claims the gesture, so this view receives the move and up events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:

                //纵向移动超过5像素时跟随手指上下拖动，限制在屏幕内
                if (Math.abs(downY - event.getY()) > 5) {
                    // Centers the widget on the finger: with event Y 30, top 400, translation 0
                    // and height 100, the new Y is 30 + 400 + 0 - 50 = 380.
                    float y = event.getY() + getTop() + getTranslationY() - getHeight() / 2;
                    y = y <= 0 ? 0 : y;
                    // Keeps the widget fully on screen: with screen height 1920 and widget height
                    // 100, Y stays within 0 to 1820.
                    y = y >= (Util.getScreenHeight(context) - getHeight()) ? Util.getScreenHeight(context) - getHeight() : y;
                    setY(y);
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Raw screen coordinates are compared here because the widget may have moved
                // during the gesture, which would shift view-relative coordinates.
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();
                //抬起点与按下点相距不超过6像素时视为点击
                if (Math.abs(rawDownX - upX) > 6 || Math.abs(rawDownY - upY) > 6) {

                } else {
                    // A listener must be registered before the first tap, because it is called
                    // here without a check.
                    clickListener.onClick();
                }
                break;
        }

        return true;
    }


    public void setFloatOnClickListener(floatOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Reverses hideToEdge over the same two seconds; the icon is made visible first, and the start
     * listener then swaps it for the panel.
     */
    public void showFromEdge() {
        chatIcon.setVisibility(View.VISIBLE);
        // Starts at the same edge offset where hideToEdge ends and returns to a translation of
        // zero.
        showAnimator = ObjectAnimator.ofFloat(chatLayout, "translationX", chatLayout.getWidth() - DisplayUtil.dpToPx(context, 59), 0f);
        showAnimator.setDuration(2000);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Because the swap happens at animation start, the panel first appears at the edge
                // offset and then slides in.
                chatIcon.setVisibility(View.GONE);
                chatLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimator.start();
        // The flag is set as soon as the animation starts rather than when it ends, so hideToEdge
        // can be called while this slide is still running.
        isHidden = true;
    }

    /**
     * Hides the panel at once without animating and without changing isHidden or the icon's
     * visibility.
     */
    public void hideChatLayout() {
        chatLayout.setVisibility(View.GONE);
    }

    /**
     * Callback for a tap, invoked on ACTION_UP when the finger moved no more than 6px on either
     * axis.
     */
    public interface floatOnClickListener {
        public void onClick();
    }
}
