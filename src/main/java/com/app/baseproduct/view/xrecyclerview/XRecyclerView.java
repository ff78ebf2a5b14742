/*
 * Wraps the caller's adapter in WrapAdapter, which maps each wrapped position to the refresh
 * header, a header view, an inner item or the footer by using offset(). A downward drag is caught
 * in onInterceptTouchEvent and sent to onTouchEvent, which grows RefreshHeader through onMove, and
 * the release goes to releaseAction. The header's height is the height in the layout params of its
 * inner content, and smoothScrollTo animates it. Loading more is decided by checkLoadMore, called
 * from the scroll listener and, through a post, from onLayout. It shares the flags isLoadingData,
 * isNoMore and countAtLastLoad with the public completion methods.
 */
package com.app.baseproduct.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseproduct.view.xrecyclerview.progressindicator.indicator.BaseIndicatorController;
import com.app.baseproduct.view.xrecyclerview.progressindicator.indicator.SemiCircleSpinIndicator;
import com.app.baseproduct.view.xrecyclerview.progressindicator.indicator.SquareSpinIndicator;

import java.util.ArrayList;

/**
 * A RecyclerView with pull to refresh and load more. The adapter set on it is wrapped: first a
 * refresh header (while pull refresh is enabled), then the views given to addHeaderView, then the
 * adapter's items, then a load-more footer (while loading more is enabled). Positions seen by the
 * layout manager and by findViewHolderForPosition are those of the wrapped list.
 * <p>
 * Pulling down past the header's height at the top and releasing calls
 * {@link LoadingListener#onRefresh()}; {@link #refreshComplete()} closes the header. When a scroll
 * or a layout brings the end of the list into view, {@link LoadingListener#onLoadMore()} is called
 * once, and not again until {@link #loadMoreComplete()}; never after {@code setNoMore(true)}. A
 * layout (no scroll) calls it only once for the same number of items, so a short list whose next
 * page adds nothing is not asked again and again.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * The wrapper's view types are kept high, away from the inner adapter's types. Inner types
     * equal to these, or from HEADER_INIT_INDEX up to the header count, are made as the wrapper's
     * own views in onCreateViewHolder.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * A finger move of 100 px grows or shrinks the header by 50 px.
     */
    private static final float DRAG_RATE = 2f;

    private final ArrayList<View> headerViews = new ArrayList<>();
    private RefreshHeader refreshHeader;
    private LoadingFooter footer;
    private WrapAdapter wrapAdapter;
    private Adapter innerAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * Starts at -1 so that the first layout check passes for any item count.
     */
    private int countAtLastLoad = -1;
    /**
     * -1 means no move has been seen yet in the current gesture, so the first move computes no
     * jump.
     */
    private float lastY = -1;
    private float downY;
    private int touchSlop;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        refreshHeader = new RefreshHeader(getContext());
        footer = new LoadingFooter(getContext());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked when scrolling stops and on each downward scroll; upward scrolls never
                // trigger a load.
                if (newState == SCROLL_STATE_IDLE) checkLoadMore(false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) checkLoadMore(false);
            }
        });
    }

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // The inner range is shifted by offset(): with pull refresh on and two header views,
            // inner position 3 is wrapped position 6.
            if (wrapAdapter != null) wrapAdapter.notifyItemRangeChanged(positionStart + offset(), itemCount);
        }
    };

    /** Number of wrapped positions before the adapter's first item. */
    private int offset() {
        // With pull refresh on and two header views, this is 1 + 2 = 3.
        return (pullRefreshEnabled ? 1 : 0) + headerViews.size();
    }

    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unhooked first so that its changes no longer reach the new wrapper.
        if (innerAdapter != null) innerAdapter.unregisterAdapterDataObserver(dataObserver);
        innerAdapter = adapter;
        // Each adapter gets a fresh wrapper, and null clears both.
        wrapAdapter = adapter == null ? null : new WrapAdapter();
        super.setAdapter(wrapAdapter);
        if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Every later position moves, so the whole list is reloaded.
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled == enabled) return;
        pullRefreshEnabled = enabled;
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) return;
        loadingMoreEnabled = enabled;
        // Sets the footer to its empty state before the footer position is dropped from the count.
        if (!enabled) footer.setState(LoadingFooter.STATE_COMPLETE);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    public void setNoMore(boolean noMore) {
        // Setting the no-more state also ends any load in progress, so checkLoadMore is not kept
        // blocked by isLoadingData.
        isLoadingData = false;
        isNoMore = noMore;
        footer.setState(noMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_COMPLETE);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        footer.setState(isNoMore ? LoadingFooter.STATE_NO_MORE : LoadingFooter.STATE_COMPLETE);
    }

    /** Closes the refresh header; after a refresh there may be more pages again. */
    public void refreshComplete() {
        refreshHeader.refreshComplete();
        // After a refresh, loading more is allowed again.
        setNoMore(false);
    }

    /** Shows the header refreshing and calls onRefresh, as a pull would. */
    public void refresh() {
        if (!pullRefreshEnabled || loadingListener == null) return;
        refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
        // Opens the header at once to its full height, with no animation.
        refreshHeader.setVisibleHeight(refreshHeader.contentHeight);
        loadingListener.onRefresh();
    }

    /** Drops the listener and the adapter link; call when the screen goes away. */
    public void destroy() {
        loadingListener = null;
        // Also unhooks the observer from the old adapter.
        setAdapter(null);
        refreshHeader.setState(RefreshHeader.STATE_NORMAL);
        footer.setState(LoadingFooter.STATE_COMPLETE);
    }

    private boolean footerInView() {
        // The footer counts only while it is a laid-out child here and its top lies above the
        // bottom padding.
        return getHeight() > 0 && footer.getParent() == this
                && footer.getTop() - getScrollY() <= getHeight() - getPaddingBottom();
    }

    private void checkLoadMore(boolean fromLayout) {
        // Nothing loads while a load is pending, more is disabled or exhausted, or the header is
        // refreshing or done.
        if (loadingListener == null || isLoadingData || !loadingMoreEnabled || isNoMore || wrapAdapter == null
                || refreshHeader.getState() >= RefreshHeader.STATE_REFRESHING) return;
        int count = innerCount();
        // A layout with the same item count as the last load is skipped, so a page that added
        // nothing does not ask again.
        if (count == 0 || (fromLayout && count == countAtLastLoad)) return;
        boolean atEnd = footerInView();
        if (!atEnd && !fromLayout && getLayoutManager() instanceof LinearLayoutManager) {
            // Example: with offset 3 and 10 items, the end is reached once position 12 is visible.
            atEnd = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= offset() + count - 1;
        }
        if (!atEnd) return;
        isLoadingData = true;
        // Records the count so that the layout path can tell whether the next page added items.
        countAtLastLoad = count;
        footer.setState(LoadingFooter.STATE_LOADING);
        loadingListener.onLoadMore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (loadingListener != null && !isLoadingData && innerCount() != countAtLastLoad && footerInView()) {
            // Posted so that the check, and any adapter change the listener makes, runs after this
            // layout pass and not inside it.
            post(() -> checkLoadMore(true));
        }
    }

    private boolean isOnTop() {
        // True when the header is attached and its top is not above this view's top, that is, when
        // the list is at its start.
        return refreshHeader.getParent() == this && refreshHeader.getTop() - getScrollY() >= 0;
    }

    private boolean canPull() {
        return pullRefreshEnabled && loadingListener != null && wrapAdapter != null && isOnTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            lastY = downY;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && ev.getRawY() - downY > touchSlop && refreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                // Claims the down event while pull refresh is on, so the moves that follow still
                // arrive here.
                return super.onTouchEvent(ev) || pullRefreshEnabled;
            case MotionEvent.ACTION_MOVE: {
                if (lastY == -1) lastY = ev.getRawY();
                float delta = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (canPull()) {
                    // A negative delta shrinks the header, and onMove clamps it at zero.
                    refreshHeader.onMove(delta / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        // Uses the move while the header is open, so the list does not scroll at
                        // the same time.
                        return true;
                    }
                }
                break;
            }
            default:
                // Up, cancel and pointer up or down all end the pull here and reset lastY.
                lastY = -1;
                if (canPull() && refreshHeader.releaseAction()) {
                    // A refresh started by a pull allows loading more again.
                    isNoMore = false;
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static void detach(View view) {
        // The header, footer and header views are single instances, so each must leave its old
        // parent before a new holder takes it.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the refresh header, the header views and the footer around the caller's adapter. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            // With pull refresh on, two header views, 10 items and loading more on, this is 1 + 2
            // + 10 + 1 = 14.
            return offset() + innerCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (pullRefreshEnabled) {
                if (position == 0) return TYPE_REFRESH_HEADER;
                // Each step removes one section. With refresh on and two header views, position 3
                // becomes 2 here, then 0 below, the first inner item.
                position--;
            }
            if (position < headerViews.size()) return HEADER_INIT_INDEX + position;
            position -= headerViews.size();
            if (position < innerCount()) return innerAdapter.getItemViewType(position);
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                view = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                view = footer;
            } else if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + headerViews.size()) {
                view = headerViews.get(viewType - HEADER_INIT_INDEX);
            }
            // Any type that is not the wrapper's own is created by the inner adapter.
            if (view == null) return innerAdapter.onCreateViewHolder(parent, viewType);
            detach(view);
            return new SimpleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Only inner items are bound, and wrapper holders keep their views as they are.
            int inner = position - offset();
            if (inner >= 0 && inner < innerCount()) innerAdapter.onBindViewHolder(holder, inner);
        }
    }

    /** Draws a progress indicator and runs its animation while shown. */
    private static class SpinView extends View {
        private final BaseIndicatorController controller;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        SpinView(Context context, BaseIndicatorController controller) {
            super(context);
            this.controller = controller;
            controller.setTarget(this);
            paint.setColor(Color.GRAY);
            size = dp(context, 24);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Asks for 24 dp each way, within the limits the parent gives.
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            controller.draw(canvas, paint);
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            // Guards against calls made before the constructor has set controller.
            if (controller == null) return;
            if (visibility == VISIBLE) controller.start();
            else controller.stop();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Stops the animation when the view leaves the window.
            controller.stop();
        }
    }

    /** The header pulled down from the top: arrow and hint, then a spinner while refreshing. */
    static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;
        /**
         * 60 dp, the open height while refreshing and the height a pull must pass to start a
         * refresh.
         */
        final int contentHeight;
        private final LinearLayout content;
        private final ImageView arrow;
        private final SpinView spinner;
        private final TextView status;
        private int state = STATE_NORMAL;
        private ValueAnimator animator;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            contentHeight = dp(context, 60);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            arrow = new ImageView(context);
            arrow.setImageResource(android.R.drawable.arrow_down_float);
            spinner = new SpinView(context, new SemiCircleSpinIndicator());
            spinner.setVisibility(GONE);
            status = new TextView(context);
            status.setTextColor(Color.GRAY);
            status.setPadding(dp(context, 8), 0, 0, 0);
            status.setText("下拉刷新");
            content.addView(arrow);
            content.addView(spinner);
            content.addView(status);
            // The content starts at height 0, so the closed header takes no space.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        int getState() {
            return state;
        }

        void setState(int newState) {
            state = newState;
            // The arrow shows only before a refresh and turns upside down once a release would
            // refresh.
            arrow.setVisibility(newState <= STATE_RELEASE_TO_REFRESH ? VISIBLE : GONE);
            arrow.setRotation(newState == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            spinner.setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
            status.setText(newState == STATE_NORMAL ? "下拉刷新" : newState == STATE_RELEASE_TO_REFRESH
                    ? "释放立即刷新" : newState == STATE_REFRESHING ? "正在刷新..." : "刷新完成");
        }

        int getVisibleHeight() {
            return content.getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // Heights below zero are held at zero.
            lp.height = Math.max(0, height);
            content.setLayoutParams(lp);
        }

        void onMove(float delta) {
            // Upward moves on a closed header are ignored, so plain scrolling never changes it.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight((int) (getVisibleHeight() + delta));
                // While refreshing or done, moves change only the height and not the state.
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > contentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** Ends a pull; true when it starts a refresh. */
        boolean releaseAction() {
            boolean startRefresh = false;
            // At density 2, contentHeight is 120 px, so a release at 130 px starts a refresh and
            // the header settles back to 120.
            if (getVisibleHeight() > contentHeight && state < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                startRefresh = true;
            }
            if (state != STATE_REFRESHING && state != STATE_DONE) setState(STATE_NORMAL);
            smoothScrollTo(state == STATE_REFRESHING ? contentHeight : 0);
            return startRefresh;
        }

        void refreshComplete() {
            // With no refresh running, it just closes the header.
            if (state != STATE_REFRESHING) {
                if (getVisibleHeight() > 0) smoothScrollTo(0);
                setState(STATE_NORMAL);
                return;
            }
            setState(STATE_DONE);
            // The done text stays for 200 ms before closing, and the state is reset only if
            // nothing changed it in the meantime.
            postDelayed(() -> {
                smoothScrollTo(0);
                if (state == STATE_DONE) setState(STATE_NORMAL);
            }, 200);
        }

        private void smoothScrollTo(int dest) {
            // Cancels any running animation so that two animators never set the height at once.
            if (animator != null) animator.cancel();
            animator = ValueAnimator.ofInt(getVisibleHeight(), dest);
            animator.setDuration(300);
            animator.addUpdateListener(a -> setVisibleHeight((Integer) a.getAnimatedValue()));
            animator.start();
        }
    }

    /** The footer: a spinner while a page loads, a note when there is no more, else nothing. */
    static class LoadingFooter extends LinearLayout {
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NO_MORE = 2;
        private final SpinView spinner;
        private final TextView text;
        private final int padding;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            padding = dp(context, 12);
            spinner = new SpinView(context, new SquareSpinIndicator());
            text = new TextView(context);
            text.setTextColor(Color.GRAY);
            text.setPadding(dp(context, 8), 0, 0, 0);
            addView(spinner);
            addView(text);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            spinner.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            text.setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
            text.setText(state == STATE_LOADING ? "正在加载..." : "没有更多了");
            // In the complete state the spinner and text are gone and the padding is 0, so the
            // footer takes no height.
            int p = state == STATE_COMPLETE ? 0 : padding;
            setPadding(0, p, 0, p);
        }
    }
}
