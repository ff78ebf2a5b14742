/*
 * Stand-in for the Android support library (com.android.support:recyclerview-v7), which no
 * registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.PointF;

/**
 * Items in one column (VERTICAL) or one row (HORIZONTAL); RecyclerView does the layout. Reverse
 * layout is kept as a setting but items are always laid out from the start.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; the library lays items out from the end when it is true.
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** All items are bound up front, so this only keeps the count. */
    public void setInitialPrefetchItemCount(int itemCount) {
    }

    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION
                : mRecyclerView.findVisiblePosition(true, false);
    }

    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION
                : mRecyclerView.findVisiblePosition(false, false);
    }

    /** Towards the list's start for a target before the first visible item, else its end. */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        int direction = targetPosition < first ? -1 : 1;
        return mOrientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
