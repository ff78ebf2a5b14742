/*
 * Stand-in for the Android support library (com.android.support:recyclerview-v7), which no
 * registry here serves: only support-v4 r7 of 2012 is there, lacking most members.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A scrolling list or grid of its adapter's items. Unlike the library it recycles nothing: every
 * item the adapter reports has its own view holder, bound once and kept as a child in adapter
 * order, rebound on the adapter's notify calls. Items are laid out one after another in the layout
 * manager's direction (in rows of spanCount for a GridLayoutManager), each measured with its own
 * LayoutParams and the decorations' offsets, and the content scrolls by the view's own scroll
 * position. Items scrolled out of sight get the detach callbacks, and the attach ones on return.
 * Smooth scrolls and flings reach their end at once.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final List<Object> FULL_UPDATE = Collections.emptyList();

    private Adapter mAdapter;
    LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<OnChildAttachStateChangeListener> mChildAttachListeners =
            new ArrayList<>();
    final State mState = new State();
    private final Recycler mRecycler = new Recycler();
    private final AdapterDataObserver mObserver = new DataObserver();
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mContentLength;
    private int mMaxCross;
    private int mPendingScrollPosition = NO_POSITION;
    private int mPendingScrollOffset;
    private boolean mUpdating;
    private boolean mRebuildPosted;
    private boolean mItemsChanged;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    // ---------------------------------------------------------------- adapter and holders

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        for (ViewHolder holder : mHolders) {
            removeHolder(holder);
        }
        mHolders.clear();
        Adapter oldAdapter = mAdapter;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        if (mLayout != null) {
            mLayout.onAdapterChanged(oldAdapter, adapter);
        }
        super.scrollTo(0, 0);
        rebuildAll();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    int itemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position, List<Object> payloads) {
        holder.mOwnerRecyclerView = this;
        holder.mPosition = position;
        mAdapter.onBindViewHolder(holder, position, payloads);
        ensureLayoutParams(holder);
    }

    private ViewHolder createAndBind(int position) {
        ViewHolder holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(position));
        bind(holder, position, FULL_UPDATE);
        return holder;
    }

    private LayoutParams ensureLayoutParams(ViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        LayoutParams rvParams;
        if (params instanceof LayoutParams) {
            rvParams = (LayoutParams) params;
        } else {
            rvParams = params == null ? generateDefaultLayoutParams()
                    : generateLayoutParams(params);
            holder.itemView.setLayoutParams(rvParams);
        }
        return rvParams;
    }

    private void addHolderView(ViewHolder holder, int index) {
        addView(holder.itemView, index, ensureLayoutParams(holder));
        holder.mInRecycler = true;
    }

    /** Takes the holder's view out and tells the adapter it is done with it. */
    private void removeHolder(ViewHolder holder) {
        setShown(holder, false);
        if (holder.mInRecycler) {
            holder.mInRecycler = false;
            if (holder.itemView.getParent() == this) {
                removeView(holder.itemView);
            }
        }
        if (mAdapter != null) {
            mAdapter.onViewRecycled(holder);
        }
        holder.mOwnerRecyclerView = null;
        holder.mPosition = NO_POSITION;
    }

    /** Binds every item again, keeping the holders (by view type) the items still need. */
    void rebuildAll() {
        if (mUpdating) {
            postRebuild();
            return;
        }
        mUpdating = true;
        try {
            int count = itemCount();
            Map<Integer, ArrayDeque<ViewHolder>> spare = new HashMap<>();
            for (ViewHolder holder : mHolders) {
                ArrayDeque<ViewHolder> queue = spare.get(holder.mItemViewType);
                if (queue == null) {
                    queue = new ArrayDeque<>();
                    spare.put(holder.mItemViewType, queue);
                }
                queue.add(holder);
            }
            ArrayList<ViewHolder> next = new ArrayList<>(count);
            for (int position = 0; position < count; position++) {
                ArrayDeque<ViewHolder> queue = spare.get(mAdapter.getItemViewType(position));
                ViewHolder holder = queue == null ? null : queue.pollFirst();
                if (holder == null) {
                    holder = createAndBind(position);
                } else {
                    bind(holder, position, FULL_UPDATE);
                }
                next.add(holder);
            }
            for (ArrayDeque<ViewHolder> queue : spare.values()) {
                for (ViewHolder holder : queue) {
                    removeHolder(holder);
                }
            }
            // Puts the kept views in the new order without detaching them from the window.
            detachAllViewsFromParent();
            for (int i = 0; i < next.size(); i++) {
                ViewHolder holder = next.get(i);
                if (holder.mInRecycler) {
                    attachViewToParent(holder.itemView, i, holder.itemView.getLayoutParams());
                } else {
                    addHolderView(holder, i);
                }
            }
            mHolders.clear();
            mHolders.addAll(next);
        } finally {
            mUpdating = false;
        }
        itemsChanged();
    }

    /** A notify call made while binding is answered by one full rebind afterwards. */
    private void postRebuild() {
        if (mRebuildPosted) {
            return;
        }
        mRebuildPosted = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mRebuildPosted = false;
                rebuildAll();
            }
        });
    }

    private void itemsChanged() {
        for (int i = 0; i < mHolders.size(); i++) {
            mHolders.get(i).mPosition = i;
        }
        mItemsChanged = true;
        requestLayout();
        invalidate();
    }

    private void itemRangeChanged(int start, int count, Object payload) {
        if (mUpdating || mHolders.size() != itemCount()) {
            rebuildAll();
            return;
        }
        mUpdating = true;
        try {
            List<Object> payloads = payload == null ? FULL_UPDATE
                    : Collections.singletonList(payload);
            for (int position = start; position < start + count && position < mHolders.size();
                    position++) {
                ViewHolder holder = mHolders.get(position);
                if (holder.mItemViewType == mAdapter.getItemViewType(position)) {
                    bind(holder, position, payloads);
                } else {
                    removeHolder(holder);
                    ViewHolder replacement = createAndBind(position);
                    mHolders.set(position, replacement);
                    addHolderView(replacement, position);
                }
            }
        } finally {
            mUpdating = false;
        }
        itemsChanged();
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            rebuildAll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            itemRangeChanged(positionStart, itemCount, payload);
        }
    }

    // ---------------------------------------------------------------- finding holders

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        if (child != null && child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of "
                    + this);
        }
        return null;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Unlike the library, which only finds holders of items that are currently laid out as
        // children, every position in range has a holder here. So items far out of sight are
        // returned too, and only positions outside 0..count-1 give null.
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    /** @deprecated use findViewHolderForLayoutPosition or findViewHolderForAdapterPosition */
    @Deprecated
    public ViewHolder findViewHolderForPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getLayoutPosition();
    }

    // ---------------------------------------------------------------- layout manager and parts

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) {
            return;
        }
        if (mLayout != null) {
            if (isAttachedToWindow()) {
                mLayout.onDetachedFromWindow(this, mRecycler);
            }
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout
                        + " is already attached to a RecyclerView: " + layout.mRecyclerView);
            }
            layout.mRecyclerView = this;
            if (isAttachedToWindow()) {
                layout.onAttachedToWindow(this);
            }
        }
        itemsChanged();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * The library records this flag and uses it to skip relayouting the RecyclerView itself when
     * adapter changes cannot alter its size. Here the argument is ignored, and every item change
     * requests a layout through itemsChanged.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Items change without animation; the animator's durations are only kept. */
    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mChildAttachListeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLayout != null) {
            mLayout.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
        if (mLayout != null) {
            mLayout.onDetachedFromWindow(this, mRecycler);
        }
    }

    // ---------------------------------------------------------------- layout params

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    // ---------------------------------------------------------------- measure and layout

    boolean isVertical() {
        return mLayout == null || mLayout.canScrollVertically() || !mLayout.canScrollHorizontally();
    }

    private int spanCount() {
        return mLayout instanceof GridLayoutManager
                ? ((GridLayoutManager) mLayout).getSpanCount() : 1;
    }

    private int spanSize(int position, int spanCount) {
        if (spanCount == 1) {
            return 1;
        }
        int size = ((GridLayoutManager) mLayout).getSpanSizeLookup().getSpanSize(position);
        return Math.max(1, Math.min(spanCount, size));
    }

    /** A child's measure spec the way the library's layout managers make it. */
    private static int childSpec(int parentSize, int parentMode, int padding, int childDimension,
            boolean canScroll) {
        int size = Math.max(0, parentSize - padding);
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (childDimension == LayoutParams.MATCH_PARENT) {
            if (parentMode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(size, parentMode);
        }
        if (canScroll || parentMode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    private static int resolve(int mode, int size, int desired) {
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        return mode == MeasureSpec.AT_MOST ? Math.min(size, desired) : desired;
    }

    /**
     * Measures every item and works out its frame in content coordinates: items follow one
     * another along the main (scrolling) axis, in rows of spanCount cells across it.
     */
    private void measureItems(boolean vertical, int crossMode, int crossSize, int mainMode,
            int mainSize) {
        int span = spanCount();
        int padCrossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int padCross = vertical ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        int padMainStart = vertical ? getPaddingTop() : getPaddingLeft();
        int padMain = vertical ? getPaddingTop() + getPaddingBottom()
                : getPaddingLeft() + getPaddingRight();
        int crossAvail = Math.max(0, crossSize - padCross);
        int mainAvail = Math.max(0, mainSize - padMain);
        int pos = 0;
        int spanIndex = 0;
        int rowMax = 0;
        int maxCross = 0;
        Rect insets = new Rect();
        for (int i = 0; i < mHolders.size(); i++) {
            ViewHolder holder = mHolders.get(i);
            View view = holder.itemView;
            if (view.getVisibility() == GONE) {
                holder.mFrame.setEmpty();
                continue;
            }
            LayoutParams lp = ensureLayoutParams(holder);
            insets.setEmpty();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : mItemDecorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, view, this, mState);
                insets.left += offsets.left;
                insets.top += offsets.top;
                insets.right += offsets.right;
                insets.bottom += offsets.bottom;
            }
            lp.mDecorInsets.set(insets);
            int s = spanSize(i, span);
            if (spanIndex + s > span) {
                pos += rowMax;
                rowMax = 0;
                spanIndex = 0;
            }
            int cellStart = crossAvail * spanIndex / span;
            int cellSize = crossAvail * (spanIndex + s) / span - cellStart;
            int left = lp.leftMargin + insets.left;
            int top = lp.topMargin + insets.top;
            int horizontal = left + lp.rightMargin + insets.right;
            int verticalSpace = top + lp.bottomMargin + insets.bottom;
            int cellMode = span == 1 ? crossMode
                    : (crossMode == MeasureSpec.UNSPECIFIED ? crossMode : MeasureSpec.EXACTLY);
            int crossSpec = childSpec(cellSize, cellMode, vertical ? horizontal : verticalSpace,
                    vertical ? lp.width : lp.height, false);
            int mainSpec = childSpec(mainAvail, mainMode, vertical ? verticalSpace : horizontal,
                    vertical ? lp.height : lp.width, true);
            if (vertical) {
                view.measure(crossSpec, mainSpec);
            } else {
                view.measure(mainSpec, crossSpec);
            }
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            if (vertical) {
                int x = padCrossStart + cellStart + left;
                int y = padMainStart + pos + top;
                holder.mFrame.set(x, y, x + width, y + height);
                rowMax = Math.max(rowMax, height + verticalSpace);
                maxCross = Math.max(maxCross, (width + horizontal) * span / s);
            } else {
                int x = padMainStart + pos + left;
                int y = padCrossStart + cellStart + top;
                holder.mFrame.set(x, y, x + width, y + height);
                rowMax = Math.max(rowMax, width + horizontal);
                maxCross = Math.max(maxCross, (height + verticalSpace) * span / s);
            }
            spanIndex += s;
        }
        mContentLength = pos + rowMax;
        mMaxCross = maxCross;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width;
        int height;
        if (vertical) {
            measureItems(true, widthMode, widthSize, heightMode, heightSize);
            width = resolve(widthMode, widthSize, mMaxCross + padH);
            height = resolve(heightMode, heightSize, mContentLength + padV);
            if (widthMode != MeasureSpec.EXACTLY && width != widthSize) {
                measureItems(true, MeasureSpec.EXACTLY, width, heightMode, heightSize);
                height = resolve(heightMode, heightSize, mContentLength + padV);
            }
        } else {
            measureItems(false, heightMode, heightSize, widthMode, widthSize);
            width = resolve(widthMode, widthSize, mContentLength + padH);
            height = resolve(heightMode, heightSize, mMaxCross + padV);
            if (heightMode != MeasureSpec.EXACTLY && height != heightSize) {
                measureItems(false, MeasureSpec.EXACTLY, height, widthMode, widthSize);
                width = resolve(widthMode, widthSize, mContentLength + padH);
            }
        }
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()),
                Math.max(height, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView.getVisibility() != GONE) {
                Rect frame = holder.mFrame;
                holder.itemView.layout(frame.left, frame.top, frame.right, frame.bottom);
            }
        }
        if (mPendingScrollPosition != NO_POSITION) {
            int position = mPendingScrollPosition;
            mPendingScrollPosition = NO_POSITION;
            scrollToPositionInternal(position, mPendingScrollOffset);
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
        if (mItemsChanged) {
            mItemsChanged = false;
            dispatchOnScrolled(0, 0);
        }
        updateShown();
        if (mLayout != null) {
            mLayout.onLayoutCompleted(mState);
        }
    }

    private int maxScroll() {
        int length = isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(0, mContentLength - length);
    }

    private int viewportStart() {
        return isVertical() ? getScrollY() + getPaddingTop() : getScrollX() + getPaddingLeft();
    }

    private int viewportEnd() {
        return isVertical() ? getScrollY() + getHeight() - getPaddingBottom()
                : getScrollX() + getWidth() - getPaddingRight();
    }

    private int itemStart(ViewHolder holder) {
        LayoutParams lp = (LayoutParams) holder.itemView.getLayoutParams();
        return isVertical() ? holder.mFrame.top - lp.topMargin - lp.mDecorInsets.top
                : holder.mFrame.left - lp.leftMargin - lp.mDecorInsets.left;
    }

    private int itemEnd(ViewHolder holder) {
        LayoutParams lp = (LayoutParams) holder.itemView.getLayoutParams();
        return isVertical() ? holder.mFrame.bottom + lp.bottomMargin + lp.mDecorInsets.bottom
                : holder.mFrame.right + lp.rightMargin + lp.mDecorInsets.right;
    }

    /** The first or last item (partly or completely) in sight, or NO_POSITION. */
    int findVisiblePosition(boolean first, boolean completely) {
        int start = viewportStart();
        int end = viewportEnd();
        int count = mHolders.size();
        for (int k = 0; k < count; k++) {
            ViewHolder holder = mHolders.get(first ? k : count - 1 - k);
            if (holder.itemView.getVisibility() == GONE) {
                continue;
            }
            int itemStart = isVertical() ? holder.mFrame.top : holder.mFrame.left;
            int itemEnd = isVertical() ? holder.mFrame.bottom : holder.mFrame.right;
            boolean visible = completely ? itemStart >= start && itemEnd <= end
                    : itemEnd > start && itemStart < end;
            if (visible) {
                return holder.mPosition;
            }
        }
        return NO_POSITION;
    }

    /** Gives the attach callbacks to items coming into sight and the detach ones to the rest. */
    private void updateShown() {
        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }
        int start = viewportStart();
        int end = viewportEnd();
        for (ViewHolder holder : new ArrayList<>(mHolders)) {
            int itemStart = isVertical() ? holder.mFrame.top : holder.mFrame.left;
            int itemEnd = isVertical() ? holder.mFrame.bottom : holder.mFrame.right;
            setShown(holder, holder.itemView.getVisibility() != GONE && itemEnd > start
                    && itemStart < end);
        }
    }

    @SuppressWarnings("unchecked")
    private void setShown(ViewHolder holder, boolean shown) {
        if (holder.mShown == shown || (shown && !holder.mInRecycler)) {
            return;
        }
        holder.mShown = shown;
        if (shown) {
            if (mAdapter != null) {
                mAdapter.onViewAttachedToWindow(holder);
            }
            for (OnChildAttachStateChangeListener listener : new ArrayList<>(mChildAttachListeners)) {
                listener.onChildViewAttachedToWindow(holder.itemView);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.onViewDetachedFromWindow(holder);
            }
            for (OnChildAttachStateChangeListener listener : new ArrayList<>(mChildAttachListeners)) {
                listener.onChildViewDetachedFromWindow(holder.itemView);
            }
        }
    }

    // ---------------------------------------------------------------- scrolling

    /** Scrolls within the content; only along the layout manager's direction. */
    @Override
    public void scrollTo(int x, int y) {
        // The library's RecyclerView does not support scrolling to an absolute position: its
        // scrollTo only logs a warning and does nothing. This one moves the View's own scroll
        // offset instead. The offset is clamped to 0..maxScroll along the list axis, and the other
        // axis is forced to 0. Drags, scrollBy, scrollToPosition, smooth scrolls and flings all
        // reach the content through this method.
        int max = maxScroll();
        if (isVertical()) {
            x = 0;
            y = Math.max(0, Math.min(max, y));
        } else {
            y = 0;
            x = Math.max(0, Math.min(max, x));
        }
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        if (dx == 0 && dy == 0) {
            return;
        }
        super.scrollTo(x, y);
        dispatchOnScrolled(dx, dy);
        updateShown();
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        } else {
            scrollToPositionInternal(position, 0);
        }
    }

    /**
     * Brings the item to the start of the list, offset pixels in from it (positions past the end
     * go to the last item); waits for the layout when one is pending.
     */
    void scrollToPositionInternal(int position, int offset) {
        if (mHolders.isEmpty() || position < 0) {
            return;
        }
        if (isLayoutRequested() || (getWidth() == 0 && getHeight() == 0)) {
            mPendingScrollPosition = position;
            mPendingScrollOffset = offset;
            requestLayout();
            return;
        }
        ViewHolder holder = mHolders.get(Math.min(position, mHolders.size() - 1));
        int target = itemStart(holder) - (isVertical() ? getPaddingTop() : getPaddingLeft())
                - offset;
        scrollTo(isVertical() ? 0 : target, isVertical() ? target : 0);
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.smoothScrollToPosition(this, mState, position);
        }
    }

    /** Scrolls by the distance along the list's direction; nothing happens at an end. */
    public void smoothScrollBy(int dx, int dy) {
        int current = isVertical() ? getScrollY() : getScrollX();
        int target = Math.max(0, Math.min(maxScroll(), current + (isVertical() ? dy : dx)));
        if (target == current) {
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        scrollBy(dx, dy);
        setScrollState(SCROLL_STATE_IDLE);
    }

    /** Scrolls the least distance that shows the target (or aligns it as the scroller prefers). */
    void smoothScrollToTarget(SmoothScroller scroller) {
        int position = scroller.getTargetPosition();
        if (mHolders.isEmpty() || position < 0) {
            return;
        }
        if (isLayoutRequested() || (getWidth() == 0 && getHeight() == 0)) {
            scrollToPositionInternal(position, 0);
            return;
        }
        ViewHolder holder = mHolders.get(Math.min(position, mHolders.size() - 1));
        int viewStart = itemStart(holder);
        int viewEnd = itemEnd(holder);
        int boxStart = viewportStart();
        int boxEnd = viewportEnd();
        int dt;
        if (scroller instanceof LinearSmoothScroller) {
            LinearSmoothScroller linear = (LinearSmoothScroller) scroller;
            int snap = isVertical() ? linear.getVerticalSnapPreference()
                    : linear.getHorizontalSnapPreference();
            dt = linear.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snap);
        } else {
            dt = boxStart > viewStart ? boxStart - viewStart
                    : (boxEnd < viewEnd ? boxEnd - viewEnd : 0);
        }
        smoothScrollBy(isVertical() ? 0 : -dt, isVertical() ? -dt : 0);
    }

    /**
     * The library's stopScroll also halts a running fling and the layout manager's smooth
     * scroller. Here both finish before their own calls return, so only the scroll state is reset
     * to idle.
     */
    public void stopScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (mLayout != null) {
            mLayout.onScrollStateChanged(state);
        }
        onScrollStateChanged(state);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    private void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    /** Called after the content scrolled (dx and dy 0 after a layout that changed the items). */
    public void onScrolled(int dx, int dy) {
    }

    public void onScrollStateChanged(int state) {
    }

    @Override
    protected int computeVerticalScrollRange() {
        return isVertical() ? mContentLength + getPaddingTop() + getPaddingBottom()
                : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return isVertical() ? getScrollY() : super.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return isVertical() ? getHeight() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return isVertical() ? super.computeHorizontalScrollRange()
                : mContentLength + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return isVertical() ? super.computeHorizontalScrollOffset() : getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return isVertical() ? super.computeHorizontalScrollExtent() : getWidth();
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null || mAdapter == null) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
            return false;
        }
        trackVelocity(e);
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = e.getX();
            mDownY = mLastY = e.getY();
            mDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mDragging) {
            maybeStartDrag(e);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null || mAdapter == null) {
            return false;
        }
        trackVelocity(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    maybeStartDrag(e);
                }
                if (mDragging) {
                    int dx = Math.round(mLastX - e.getX());
                    int dy = Math.round(mLastY - e.getY());
                    mLastX = e.getX();
                    mLastY = e.getY();
                    scrollBy(isVertical() ? 0 : dx, isVertical() ? dy : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = isVertical() ? mVelocityTracker.getYVelocity()
                            : mVelocityTracker.getXVelocity();
                    endDrag();
                    if (!fling(-Math.round(velocity))) {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                } else {
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                setScrollState(SCROLL_STATE_IDLE);
                break;
            default:
                break;
        }
        return true;
    }

    /** Scrolls to where a fling of this velocity (pixels per second) would stop. */
    public boolean fling(int velocity) {
        // The library's fling takes separate velocityX and velocityY and caps each at the maximum
        // fling velocity. This one takes a single velocity along the list axis and checks only the
        // minimum. Any cap is left to the caller, as onTouchEvent does through
        // computeCurrentVelocity.
        if (Math.abs(velocity) < mMinFlingVelocity || mHolders.isEmpty()) {
            return false;
        }
        OverScroller scroller = new OverScroller(getContext());
        int start = isVertical() ? getScrollY() : getScrollX();
        scroller.fling(0, start, 0, velocity, 0, 0, 0, maxScroll());
        setScrollState(SCROLL_STATE_SETTLING);
        int end = scroller.getFinalY();
        scrollTo(isVertical() ? 0 : end, isVertical() ? end : 0);
        setScrollState(SCROLL_STATE_IDLE);
        return true;
    }

    private void maybeStartDrag(MotionEvent e) {
        float delta = isVertical() ? e.getY() - mDownY : e.getX() - mDownX;
        if (Math.abs(delta) > mTouchSlop) {
            mDragging = true;
            mLastX = e.getX();
            mLastY = e.getY();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            setScrollState(SCROLL_STATE_DRAGGING);
        }
    }

    private void trackVelocity(MotionEvent e) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
    }

    private void endDrag() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // ---------------------------------------------------------------- drawing

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDraw(c, this, mState);
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDrawOver(c, this, mState);
        }
    }

    // ================================================================ nested types

    /** Makes and binds the view holders of a data set, and reports the data set's changes. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when"
                        + " created. Ensure that you are not passing 'true' to the attachToRoot"
                        + " parameter of LayoutInflater.inflate(..., boolean attachToRoot)");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer + " is already registered.");
            }
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        private List<AdapterDataObserver> observers() {
            return new ArrayList<>(mObservers);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : observers()) {
                observer.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount,
                Object payload) {
            for (AdapterDataObserver observer : observers()) {
                observer.onItemRangeChanged(positionStart, itemCount, payload);
            }
        }
    }

    /** Told of an adapter's data changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }
    }

    /** An item's view and its place in the list. */
    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        RecyclerView mOwnerRecyclerView;
        boolean mInRecycler;
        boolean mShown;
        final Rect mFrame = new Rect();

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // The library returns NO_POSITION here also while adapter updates are pending or the
            // holder is invalid. This one returns the stored position whenever the holder belongs
            // to a RecyclerView.
            return mOwnerRecyclerView == null ? NO_POSITION : mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Override
        public String toString() {
            return "ViewHolder{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    /** The item views' layout params: sizes and margins, as given by the item layouts. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((MarginLayoutParams) source);
        }
    }

    /**
     * Says how items are arranged: the RecyclerView lays them out in a list along the direction
     * the manager scrolls (vertical when it scrolls both ways or neither), in rows of spanCount for
     * a GridLayoutManager.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        SmoothScroller mSmoothScroller;

        /**
         * In the library this method is abstract and every layout manager must supply it. Here it
         * defaults to WRAP_CONTENT for both width and height when a subclass does not override it.
         */
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** Called after every layout of the RecyclerView. */
        public void onLayoutCompleted(State state) {
        }

        public void onScrollStateChanged(int state) {
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }

        public void onAdapterChanged(Adapter oldAdapter, Adapter newAdapter) {
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPositionInternal(position, 0);
            }
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mSmoothScroller != null && mSmoothScroller != smoothScroller
                    && mSmoothScroller.isRunning()) {
                mSmoothScroller.stop();
            }
            mSmoothScroller = smoothScroller;
            if (mRecyclerView != null) {
                smoothScroller.start(mRecyclerView, this);
            }
        }

        public void requestLayout() {
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }

        public int getItemCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.itemCount();
        }

        public int getChildCount() {
            // In the library this counts only the children currently laid out. Here every bound
            // item is a child view, so items out of sight are counted as well.
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getPosition(View view) {
            return mRecyclerView == null ? NO_POSITION
                    : mRecyclerView.getChildLayoutPosition(view);
        }

        public View findViewByPosition(int position) {
            ViewHolder holder = mRecyclerView == null ? null
                    : mRecyclerView.findViewHolderForLayoutPosition(position);
            return holder == null ? null : holder.itemView;
        }

        /** Measuring follows the content either way; the setting is only kept. */
        public void setAutoMeasureEnabled(boolean enabled) {
        }
    }

    /** Scrolls to a target position. */
    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;
        private LayoutManager mLayoutManager;
        private boolean mRunning;

        /** Gives the direction from the current items towards a target position. */
        public interface ScrollVectorProvider {
            PointF computeScrollVectorForPosition(int targetPosition);
        }

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }

        public LayoutManager getLayoutManager() {
            return mLayoutManager;
        }

        public boolean isRunning() {
            return mRunning;
        }

        public PointF computeScrollVectorForPosition(int targetPosition) {
            LayoutManager layoutManager = getLayoutManager();
            return layoutManager instanceof ScrollVectorProvider
                    ? ((ScrollVectorProvider) layoutManager)
                            .computeScrollVectorForPosition(targetPosition)
                    : null;
        }

        void start(RecyclerView recyclerView, LayoutManager layoutManager) {
            if (mTargetPosition == NO_POSITION) {
                throw new IllegalArgumentException("Invalid target position");
            }
            mLayoutManager = layoutManager;
            mRunning = true;
            onStart();
            recyclerView.smoothScrollToTarget(this);
            // The library keeps a smooth scroller running over animation frames until the target
            // view is found and settled. Here stop runs before start returns. So afterwards
            // isRunning is false, onStop has already been called, and the target position is back
            // to NO_POSITION.
            stop();
        }

        protected final void stop() {
            if (!mRunning) {
                return;
            }
            mRunning = false;
            onStop();
            mTargetPosition = NO_POSITION;
            if (mLayoutManager != null && mLayoutManager.mSmoothScroller == this) {
                mLayoutManager.mSmoothScroller = null;
            }
        }

        protected void onStart() {
        }

        protected void onStop() {
        }
    }

    /** What the layout knows of the data set. */
    public static class State {
    }

    /** Hands out the item views; nothing is recycled. */
    public final class Recycler {
    }

    /** Item animations are not run; the durations are kept for callers that read them. */
    public abstract static class ItemAnimator {
        /**
         * The library stores this value for getChangeDuration to return. This body ignores the
         * argument, so no duration is kept.
         */
        public void setChangeDuration(long changeDuration) {
        }
    }

    /** Adds space around items and draws under or over them. */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}
