/*
 * Stand-in for the Android support library (com.android.support:recyclerview-v7), which no
 * registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

/**
 * Scrolls until the target item is in sight: by default the least distance, or aligned to the
 * start or end as the snap preferences say. The scroll completes at once; the speed is kept for
 * the time calculations callers make.
 */
public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;

    protected PointF mTargetVector;

    public LinearSmoothScroller(Context context) {
    }

    /** Milliseconds it takes to scroll one pixel. */
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 25f / displayMetrics.densityDpi;
    }

    @Override
    protected void onStart() {
        // Set before any search, so a target already in sight still snaps to an edge; the library
        // sets it only while seeking an unseen target, leaving SNAP_TO_ANY.
        mTargetVector = computeScrollVectorForPosition(getTargetPosition());
    }

    @Override
    protected void onStop() {
        mTargetVector = null;
    }

    protected int getHorizontalSnapPreference() {
        return mTargetVector == null || mTargetVector.x == 0 ? SNAP_TO_ANY
                : mTargetVector.x > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    protected int getVerticalSnapPreference() {
        return mTargetVector == null || mTargetVector.y == 0 ? SNAP_TO_ANY
                : mTargetVector.y > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    /** How far to move a view spanning viewStart..viewEnd to fit the box boxStart..boxEnd. */
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
            int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START:
                return boxStart - viewStart;
            case SNAP_TO_END:
                return boxEnd - viewEnd;
            case SNAP_TO_ANY:
                int dtStart = boxStart - viewStart;
                if (dtStart > 0) {
                    return dtStart;
                }
                int dtEnd = boxEnd - viewEnd;
                return dtEnd < 0 ? dtEnd : 0;
            default:
                throw new IllegalArgumentException("snap preference should be one of the"
                        + " constants defined in SmoothScroller, starting with SNAP_");
        }
    }
}
