/*
 * Shows a guide overlay that walks the user through four swipes, with one image per step. Every
 * touch on the layout goes through a GestureDetector. Its scroll callback measures the drag from
 * the down point and advances guideStep only when the expected direction arrives: right, then
 * left, then up, then down. After the final down swipe the image is cleared, setGuide(true) is
 * called on SPManager and the layout hides itself.
 */
package com.app.uwo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.baseproduct.utils.SPManager;
import com.app.uwo.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 首页手势引导层
 */

public class MyHomeGuideLayout extends LinearLayout implements View.OnTouchListener {
    private GifImageView guideImage;
    private GestureDetector gestureDetector;
    /**
     * Current step, from 1 to 4. Each branch in onScroll acts only on one value, so a swipe in the
     * wrong direction for the current step is ignored.
     */
    private int guideStep = 1;

    public MyHomeGuideLayout(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every touch, so while the overlay is visible it keeps touches
        // from reaching the views beneath it.
        return true;
    }

    /// 手势监听
    GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are taken from the down event, not from the previous move. For example, a
            // down at x=100 and a move at x=320 give 220, which counts as a right swipe.
            int minMove = 200;         //最小滑动距离
            float beginX = e1.getX();
            float endX = e2.getX();
            float beginY = e1.getY();
            float endY = e2.getY();
            // Horizontal directions are tested before vertical ones, so a drag past 200 px
            // sideways is taken as horizontal even if it also moved far vertically. The distance
            // check also requires that the latest move event moved on that axis.
            if((endX-beginX)>minMove&&Math.abs(distanceX)>0){            //右滑
                if (guideStep == 1) {
                    guideImage.setImageResource(R.drawable.home_guide2);
                    guideStep++;
                }
            }else if((beginX-endX)>minMove&&Math.abs(distanceX)>0){      //左滑
                if (guideStep == 2) {
                    guideImage.setImageResource(R.drawable.home_guide3);
                    guideStep++;
                }
            }else if((beginY-endY)>minMove&&Math.abs(distanceY)>0){      //上滑
                if (guideStep == 3) {
                    guideImage.setImageResource(R.drawable.home_guide4);
                    guideStep++;
                }
            }else if((endY-beginY)>minMove&&Math.abs(distanceY)>0){      //下滑
                if (guideStep == 4) {
                    guideImage.setImageResource(0);// 清空图片
                    SPManager.getInstance().setGuide(true);
                    setVisibility(View.GONE);
                }
            }

            // onScroll runs for every move event of a drag, so the checks repeat many times during
            // one swipe. The guideStep guards let each image change happen only once.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };


    // 初始化
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_home_guide, this, true);
        guideImage = (GifImageView)findViewById(R.id.ivGuideGift);
        gestureDetector = new GestureDetector(context, gestureListener);
        setOnTouchListener(this);
        // Starts on the first image, which matches the initial guideStep of 1.
        guideImage.setImageResource(R.drawable.home_guide1);
    }

    public MyHomeGuideLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyHomeGuideLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
