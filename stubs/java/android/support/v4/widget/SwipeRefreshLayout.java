/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-core-ui),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull to refresh: pulling its content down past the trigger distance, while the content is
 * scrolled to its top, shows a spinner and calls the OnRefreshListener. setRefreshing shows or
 * hides the spinner without calling the listener.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private static final int TRIGGER_DISTANCE_DP = 64;
    private static final float DRAG_RATE = .5f;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private ProgressBar mSpinner;
    private int mTriggerDistance;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mBeingDragged;

    /**
     * This stub has no single-argument constructor, unlike the support library.
     */
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DISTANCE_DP
                * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            showSpinner();
        } else if (mSpinner != null) {
            mSpinner.setVisibility(GONE);
        }
    }

    private void showSpinner() {
        if (mSpinner == null) {
            mSpinner = new ProgressBar(getContext());
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(size, size,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = size / 2;
            addView(mSpinner, params);
        }
        mSpinner.setVisibility(VISIBLE);
        mSpinner.bringToFront();
    }

    /** The content: the first child that is not the spinner. */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mSpinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mDownY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // No indicator follows the pull in this stub; the support library moves its
                // progress circle with the finger as the drag goes on.
                if (!mBeingDragged && ev.getY() - mDownY > mTouchSlop && !canChildScrollUp()) {
                    mBeingDragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean pulled = mBeingDragged
                        && (ev.getY() - mDownY) * DRAG_RATE > mTriggerDistance;
                mBeingDragged = false;
                if (pulled) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                return true;
            default:
                mBeingDragged = false;
                return false;
        }
    }
}
