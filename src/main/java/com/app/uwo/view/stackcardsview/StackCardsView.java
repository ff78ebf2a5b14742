/*
 * Children are kept in bottom-to-top order, so the last child is always the cover. Data changes
 * reach refreshCards through the adapter's observer; refreshCards rebuilds the children and then
 * tells the touch helper whether only cards below the cover changed (onChildAppend) or the cover
 * itself did (onChildChanged); both end in placeCards. SwipeTouchHelper owns the gesture state and
 * the animating flag, which blocks touches and removeCover while a spring-back or fly-away runs.
 * When a fly-away ends, listeners get onCardDismiss first; refreshCards runs afterwards, so a
 * listener that drops item 0 from the adapter decides which card becomes the next cover.
 */
package com.app.uwo.view.stackcardsview;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stack of swipeable cards over an Adapter. The first item is the card on top (the cover); up to
 * MAX_VISIBLE cards show, each lower one a little smaller and lower. The cover follows the finger;
 * let go past a quarter of the view's width (or flung fast, where the card allows it) in a direction
 * the card allows, it flies off and the listeners get onCardDismiss with the direction; otherwise
 * it springs back. While dragged the listeners get onCardScrolled with the progress (0 to 1) towards
 * a dismissal and its direction; a tap gives onCardClick. The stack is rebuilt from the adapter
 * after each dismissal and on every data change, keeping the views of cards still present.
 */
public class StackCardsView extends FrameLayout {

    /**
     * One bit per direction so the values combine into a mask; direction() always returns exactly
     * one of them.
     */
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;
    public static final int SWIPE_UP = 4;
    public static final int SWIPE_DOWN = 8;
    /**
     * All four bits, 15.
     */
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;

    /**
     * At most three cards exist as views at once; items further down get their view only when they
     * move into the top three.
     */
    private static final int MAX_VISIBLE = 3;
    /**
     * Each level down shrinks by 5%: depth 1 is 0.95, depth 2 is 0.9.
     */
    private static final float SCALE_STEP = 0.05f;

    public interface OnCardSwipedListener {
        void onCardDismiss(int direction);

        void onCardScrolled(View view, float progress, int direction);

        /** @param animEnded whether no swipe animation was running when the card was tapped */
        void onCardClick(View view, boolean animEnded);
    }

    /** The cards' data; position 0 is the card on top. */
    public static abstract class Adapter {
        private final DataSetObservable observable = new DataSetObservable();

        public abstract int getCount();

        /** The object behind a position; a card's view is kept while its item stays. */
        public abstract Object getItem(int position);

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Only position 0 is asked, when the cover is released.
         */
        public int getDismissDirection(int position) {
            return SWIPE_ALL;
        }

        public boolean isFastDismissAllowed(int position) {
            return true;
        }

        public void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        void registerObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        void unregisterObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    private Adapter adapter;
    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    /**
     * Keyed by object identity, not equals(): an equal item held in a different object gets a
     * fresh view from the adapter.
     */
    private final Map<Object, View> cardViews = new IdentityHashMap<>();
    private final ISwipeTouchHelper touchHelper;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshCards();
        }
    };

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHelper = new SwipeTouchHelper();
    }

    /**
     * The cache is cleared so views of the old adapter's items are not reused, and the old adapter
     * is unregistered so its changes no longer rebuild this view.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        cardViews.clear();
        removeAllViews();
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        refreshCards();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        // A listener added twice is called once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    /** Lays the first MAX_VISIBLE items out as the stack, reusing the views of items still present. */
    private void refreshCards() {
        // A null adapter gives 0, which removes every card.
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        Map<Object, View> kept = new IdentityHashMap<>();
        List<View> order = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            View view = cardViews.get(item);
            if (view == null) {
                view = adapter.getView(i, null, this);
            }
            kept.put(item, view);
            order.add(view);
        }
        // Example: children [C, B, A] with A on top, new order [A, B, D]: count 3 >= 3 and A is
        // still the last child, so appendOnly is true. After A is dismissed, B leads the order, so
        // it is false.
        boolean appendOnly = getChildCount() > 0 && count >= getChildCount()
                && getChildAt(getChildCount() - 1) == (order.isEmpty() ? null : order.get(0));
        // Views of items that left the top three are dropped from the cache.
        cardViews.clear();
        cardViews.putAll(kept);
        removeAllViews();
        // the top card is added last, so it is drawn over the others and gets the touches first
        for (int i = order.size() - 1; i >= 0; i--) {
            View view = order.get(i);
            // addView throws for a view that still has a parent; removeAllViews only detached it
            // from this view, so any other parent is cleared here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        if (appendOnly) {
            touchHelper.onChildAppend();
        } else {
            touchHelper.onChildChanged();
        }
    }

    /** Sets each card's place in the stack; the cover is left alone when it is being moved. */
    private void placeCards(boolean includeCover) {
        int n = getChildCount();
        float offset = dp(12);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // Skipping the cover keeps a card under the finger, or mid-animation, where it is.
            if (i == n - 1 && !includeCover) {
                continue;
            }
            // With three children: child 0 has depth 2, 24dp down at 0.9 scale; child 1 depth 1,
            // 12dp at 0.95; the cover depth 0, at rest at full size.
            int depth = n - 1 - i;
            // Stops any running spring-back or fly-away so it cannot overwrite the values set
            // below.
            child.animate().cancel();
            child.setTranslationX(0);
            child.setTranslationY(depth * offset);
            child.setRotation(0);
            child.setScaleX(1 - depth * SCALE_STEP);
            child.setScaleY(1 - depth * SCALE_STEP);
        }
    }

    private View getCover() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchHelper.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchHelper.onTouchEvent(ev);
    }

    /** Drags, flings and taps the cover card. */
    private class SwipeTouchHelper implements ISwipeTouchHelper {
        private final int touchSlop;
        /**
         * 1000 dp per second in pixels, matching velocities computed over 1000 ms.
         */
        private final float fastVelocity;
        private VelocityTracker velocityTracker;
        private float downX, downY;
        private boolean dragging;
        /**
         * Set only when a gesture began here; ACTION_MOVE and ACTION_UP without it are not taken.
         */
        private boolean touching;
        /**
         * While true, every touch and removeCover is ignored.
         */
        private boolean animating;

        SwipeTouchHelper() {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            fastVelocity = dp(1000);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            View cover = getCover();
            if (cover == null || animating) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The down is recorded but left to the children, so a tap still reaches a
                    // button inside the card.
                    startTouch(ev);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    track(ev);
                    if (Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
                        // Past the slop this view takes the gesture from the children, so a drag
                        // that starts on a child still moves the card.
                        dragging = true;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View cover = getCover();
            if (cover == null || animating) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Layout bounds, which leave translation out; a down outside them is not
                    // taken.
                    if (!isOnCover(cover, ev)) {
                        return false;
                    }
                    startTouch(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!touching) {
                        return false;
                    }
                    track(ev);
                    float dx = ev.getX() - downX, dy = ev.getY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        cover.setTranslationX(dx);
                        cover.setTranslationY(dy);
                        // 15 degrees at a drag of the full width; width 1080 and dx 270 gives 3.75
                        // degrees. Math.max avoids dividing by zero before layout.
                        cover.setRotation(15f * dx / Math.max(1, getWidth()));
                        notifyScrolled(cover, progress(dx, dy), direction(dx, dy));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!touching) {
                        return false;
                    }
                    track(ev);
                    finishTouch(cover, ev.getX() - downX, ev.getY() - downY);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag springs back; a cancelled tap just ends.
                    if (touching && dragging) {
                        springBack(cover, direction(ev.getX() - downX, ev.getY() - downY));
                    }
                    endTouch();
                    return true;
                default:
                    // Other actions, such as a second pointer, are consumed only during a touch.
                    return touching;
            }
        }

        private boolean isOnCover(View cover, MotionEvent ev) {
            return ev.getX() >= cover.getLeft() && ev.getX() <= cover.getRight()
                    && ev.getY() >= cover.getTop() && ev.getY() <= cover.getBottom();
        }

        private void startTouch(MotionEvent ev) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            touching = true;
            // A tracker left from an earlier gesture is recycled before a new one is obtained.
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(ev);
        }

        private void track(MotionEvent ev) {
            if (velocityTracker != null) {
                velocityTracker.addMovement(ev);
            }
        }

        private void endTouch() {
            touching = false;
            dragging = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        private void finishTouch(View cover, float dx, float dy) {
            if (!dragging) {
                endTouch();
                // Listeners are copied so one may add or remove listeners inside its callback.
                for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                    l.onCardClick(cover, isCoverIdle());
                }
                return;
            }
            float vx = 0, vy = 0;
            if (velocityTracker != null) {
                // Velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                vx = velocityTracker.getXVelocity();
                vy = velocityTracker.getYVelocity();
            }
            endTouch();
            int direction = direction(dx, dy);
            int allowed = adapter == null ? 0 : adapter.getDismissDirection(0);
            // The fling must point the same way as the drag: a drag to the right flung upward is
            // not fast.
            boolean fast = adapter != null && adapter.isFastDismissAllowed(0)
                    && Math.hypot(vx, vy) > fastVelocity && direction(vx, vy) == direction;
            // The direction must be allowed, and the card either dragged a full quarter-width or
            // flung fast.
            if ((allowed & direction) != 0 && (progress(dx, dy) >= 1f || fast)) {
                flyAway(cover, direction);
            } else {
                springBack(cover, direction);
            }
        }

        /** How far the cover is towards a dismissal: a quarter of the view's width is all the way. */
        private float progress(float dx, float dy) {
            // Width 1080 gives a limit of 270; dx -200 and dy 50 give progress 0.74, direction
            // SWIPE_LEFT.
            float limit = Math.max(1, getWidth() / 4f);
            float distance = Math.abs(dx) > Math.abs(dy) ? Math.abs(dx) : Math.abs(dy);
            return Math.min(1f, distance / limit);
        }

        private int direction(float dx, float dy) {
            // Ties go horizontal, so dx = dy = 0 gives SWIPE_RIGHT.
            if (Math.abs(dx) >= Math.abs(dy)) {
                return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
            }
            return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
        }

        private void notifyScrolled(View cover, float progress, int direction) {
            for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                l.onCardScrolled(cover, progress, direction);
            }
        }

        private void springBack(final View cover, final int direction) {
            animating = true;
            cover.animate().translationX(0).translationY(0).rotation(0).setDuration(200)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                            // Listeners hear progress 0 only once the card is back in place.
                            notifyScrolled(cover, 0f, direction);
                        }
                    }).start();
        }

        private void flyAway(final View cover, final int direction) {
            animating = true;
            // 1.5 times the larger side; 1080 by 1920 gives 2880 px.
            float distance = Math.max(getWidth(), getHeight()) * 1.5f;
            // The other axis keeps its current translation, so the card flies off along the drag's
            // dominant axis.
            float tx = direction == SWIPE_LEFT ? -distance : direction == SWIPE_RIGHT ? distance : cover.getTranslationX();
            float ty = direction == SWIPE_UP ? -distance : direction == SWIPE_DOWN ? distance : cover.getTranslationY();
            cover.animate().translationX(tx).translationY(ty).setDuration(250)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                            cover.setVisibility(INVISIBLE);
                            // A listener that removes the item and calls notifyDataSetChanged
                            // rebuilds the stack during this loop; the refreshCards below then
                            // runs over the same data again.
                            for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                                l.onCardDismiss(direction);
                            }
                            // a listener that kept the card leaves the adapter unchanged: show it again
                            cover.setVisibility(VISIBLE);
                            // If the cover's item is still first, the cover is still last and
                            // appendOnly holds; isCoverIdle is then true, so placeCards puts the
                            // cover back at rest.
                            refreshCards();
                        }
                    }).start();
        }

        @Override
        public void onChildChanged() {
            // A gesture in progress is dropped and every card, cover included, is reset to its
            // place.
            animating = false;
            endTouch();
            placeCards(true);
        }

        @Override
        public void onChildAppend() {
            // A cover being dragged or animated is left where it is.
            placeCards(isCoverIdle());
        }

        @Override
        public void removeCover(int direction) {
            View cover = getCover();
            if (cover != null && !animating) {
                // Dismisses the cover in the given direction without a gesture; ignored while an
                // animation runs.
                flyAway(cover, direction);
            }
        }

        @Override
        public boolean isCoverIdle() {
            return !animating && !dragging;
        }
    }
}
