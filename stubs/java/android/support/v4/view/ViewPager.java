/*
 * Stand-in for the Android support library (com.android.support:support-v4 / support-core-ui),
 * which no registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Pages side by side, one page wide each, scrolled so the current page fills the pager. The
 * adapter's pages within the offscreen limit of the current one exist; a horizontal drag moves
 * between them and settles on a page when the finger lifts.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private static final int MIN_FLING_DISTANCE_DP = 25;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnPageChangeListener mOnPageChangeListener;
    private PagerAdapter mAdapter;
    private DataSetObserver mObserver;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mPopulating;
    private boolean mFirstLayout = true;

    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mFlingDistance;
    private VelocityTracker mVelocityTracker;
    private boolean mIsBeingDragged;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        // The support library takes its minimum fling velocity as 400 dp per second scaled by
        // density, not the system's scaled minimum fling velocity used here.
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mFlingDistance = (int) (MIN_FLING_DISTANCE_DP
                * context.getResources().getDisplayMetrics().density);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Unlike the support library ViewPager, which leaves its id as NO_ID, this stub assigns
        // itself a generated id when none is set.
        if (getId() == NO_ID) {
            // Fragment pages are added to the pager by its id, so it always has one.
            setId(generateViewId());
        }
    }

    // ---- adapter ----

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        mFirstLayout = true;
        if (adapter != null) {
            if (mObserver == null) {
                mObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        dataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        dataSetChanged();
                    }
                };
            }
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        int newCurItem = mCurItem;
        boolean updating = false;
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPos = mAdapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                it.remove();
                if (!updating) {
                    mAdapter.startUpdate(this);
                    updating = true;
                }
                mAdapter.destroyItem(this, ii.position, ii.object);
                if (mCurItem == ii.position) {
                    newCurItem = Math.max(0, Math.min(mCurItem, count - 1));
                }
            } else if (ii.position != newPos) {
                if (ii.position == mCurItem) {
                    newCurItem = newPos;
                }
                ii.position = newPos;
            }
        }
        if (updating) {
            mAdapter.finishUpdate(this);
        }
        sortItems();
        setCurrentItemInternal(newCurItem, true);
        requestLayout();
    }

    /** Makes the pages within the offscreen limit exist and drops the others. */
    private void populate() {
        if (mAdapter == null || mPopulating) {
            return;
        }
        mPopulating = true;
        try {
            // Unlike the support library, this stub never throws when the adapter's count changed
            // without notifyDataSetChanged.
            int count = mAdapter.getCount();
            int start = Math.max(0, mCurItem - mOffscreenPageLimit);
            int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            mAdapter.startUpdate(this);
            for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
                ItemInfo ii = it.next();
                if (ii.position < start || ii.position > end) {
                    it.remove();
                    mAdapter.destroyItem(this, ii.position, ii.object);
                }
            }
            for (int position = start; position <= end; position++) {
                if (infoForPosition(position) == null) {
                    ItemInfo ii = new ItemInfo();
                    ii.position = position;
                    ii.object = mAdapter.instantiateItem(this, position);
                    mItems.add(ii);
                }
            }
            sortItems();
            ItemInfo current = infoForPosition(mCurItem);
            mAdapter.setPrimaryItem(this, mCurItem, current != null ? current.object : null);
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        requestLayout();
    }

    private void sortItems() {
        Collections.sort(mItems, new Comparator<ItemInfo>() {
            @Override
            public int compare(ItemInfo a, ItemInfo b) {
                return a.position - b.position;
            }
        });
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    // ---- current page ----

    public void setCurrentItem(int item) {
        // The support library smooth-scrolls here once the first layout is done; this stub always
        // jumps at once.
        setCurrentItemInternal(item, false);
    }

    /** Pages change at once; smoothScroll is accepted for the caller's sake. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, false);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    private void setCurrentItemInternal(int item, boolean always) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (count <= 0) {
            mCurItem = 0;
            populate();
            return;
        }
        if (!always && mCurItem == item && !mItems.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        boolean dispatchSelected = mCurItem != item;
        mCurItem = item;
        populate();
        if (dispatchSelected) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(item);
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        }
        int x = item * pageWidth();
        scrollTo(x, 0);
        pageScrolled(x);
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1) {
            limit = 1;
        }
        if (limit != mOffscreenPageLimit) {
            mOffscreenPageLimit = limit;
            populate();
        }
    }

    // ---- listeners ----

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // This stub has no matching remove or clear method for these listeners, unlike the support
        // library.
        mListeners.add(listener);
    }

    /** @deprecated use addOnPageChangeListener */
    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private int pageWidth() {
        return Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
    }

    private void pageScrolled(int x) {
        int width = pageWidth();
        int position = width > 0 ? x / width : mCurItem;
        int offsetPixels = width > 0 ? x - position * width : 0;
        float offset = width > 0 ? offsetPixels / (float) width : 0f;
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrollStateChanged(state);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // Each page gets the whole inner width; the support library also scales it by the
        // adapter's getPageWidth and lays out decor views, and this stub does neither.
        int childWidth = pageWidth();
        int childHeight = Math.max(0,
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = mAdapter == null ? null : infoForChild(child);
            if (child.getVisibility() == GONE || ii == null) {
                continue;
            }
            int left = getPaddingLeft() + ii.position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (!mIsBeingDragged) {
            int x = mCurItem * width;
            if (getScrollX() != x || (mFirstLayout && width > 0)) {
                scrollTo(x, 0);
                pageScrolled(x);
            }
        }
        if (width > 0) {
            mFirstLayout = false;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mAdapter == null) {
            return false;
        }
        int max = Math.max(0, (mAdapter.getCount() - 1) * pageWidth());
        return direction < 0 ? getScrollX() > 0 : getScrollX() < max;
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
            return false;
        }
        trackVelocity(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDownY = ev.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            // Unlike the support library, this stub does not first check whether a child under the
            // finger can scroll horizontally, so the pager takes horizontal drags from scrollable
            // children.
            maybeStartDrag(ev);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    maybeStartDrag(ev);
                }
                if (mIsBeingDragged) {
                    float delta = mLastX - ev.getX();
                    mLastX = ev.getX();
                    int max = Math.max(0, (mAdapter.getCount() - 1) * pageWidth());
                    int x = Math.max(0, Math.min(max, getScrollX() + Math.round(delta)));
                    scrollTo(x, 0);
                    pageScrolled(x);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    settle(mVelocityTracker.getXVelocity(), ev.getX() - mDownX);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    settle(0, 0);
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void maybeStartDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (dx > mTouchSlop && dx * 0.5f > dy) {
            mIsBeingDragged = true;
            mLastX = ev.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    /** A fling goes one page in its direction; otherwise the nearer page wins. */
    private void settle(float velocity, float totalDelta) {
        int width = pageWidth();
        int target = mCurItem;
        if (width > 0) {
            int x = getScrollX();
            int current = x / width;
            float offset = (x - current * width) / (float) width;
            if (Math.abs(totalDelta) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
                target = velocity > 0 ? current : current + 1;
            } else {
                // The support library adds 0.4 for a forward drag or 0.6 for a backward one and
                // truncates. So a forward drag left 0.55 of the way to the next page stays put
                // there, but here it rounds to the next page.
                target = Math.round(current + offset);
            }
        }
        mIsBeingDragged = false;
        // Settling ends at once with no animation, so listeners see SETTLING then IDLE back to
        // back; the support library scrolls to the target with a Scroller over time.
        setScrollState(SCROLL_STATE_SETTLING);
        setCurrentItemInternal(target, true);
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void endDrag() {
        mIsBeingDragged = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
