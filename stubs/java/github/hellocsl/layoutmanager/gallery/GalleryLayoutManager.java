/*
 * Stands in for github.hellocsl.layoutmanager.gallery.GalleryLayoutManager (RecyclerView gallery
 * layout), a small library not served by any registry here. Small working replacement with the members
 * the app calls, on the RecyclerView stand-in, which lays items out in the manager's direction itself.
 */
package github.hellocsl.layoutmanager.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-row (or one-column) gallery whose items stop centred: the RecyclerView gets paddings that let
 * the first and last item reach the centre, a scroll that comes to rest snaps the nearest item to the
 * centre, and that item becomes the selected one. After every scroll and layout the transformer gets
 * each item's distance from the centre in item sizes (0 for the centred item, 1 one item away).
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final int orientation;
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int curSelectedPosition;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** Becomes the layout manager of recyclerView, with the first item selected. */
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToCentre();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                transformItems();
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** Centres the item at position, once the items are laid out. */
    @Override
    public void smoothScrollToPosition(RecyclerView rv, RecyclerView.State state, int position) {
        View item = findViewByPosition(position);
        if (item == null || rv.isLayoutRequested() || size(rv) == 0) {
            pendingPosition = position;
            rv.requestLayout();
            return;
        }
        pendingPosition = RecyclerView.NO_POSITION;
        scrollBy(rv, offsetFromCentre(rv, item));
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        RecyclerView rv = recyclerView;
        if (rv == null || getChildCount() == 0 || size(rv) == 0) {
            return;
        }
        // Room before the first and after the last item so that each can be centred.
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        // The library places children around the centre itself; this stub gets the same centring
        // by changing the RecyclerView's padding and clipToPadding.
        int startPad = (size(rv) - size(first)) / 2;
        int endPad = (size(rv) - size(last)) / 2;
        boolean horizontal = orientation == HORIZONTAL;
        if ((horizontal ? rv.getPaddingLeft() : rv.getPaddingTop()) != startPad
                || (horizontal ? rv.getPaddingRight() : rv.getPaddingBottom()) != endPad) {
            // A padding change made during layout would be dropped, so it waits for the next frame.
            rv.post(() -> {
                rv.setClipToPadding(false);
                if (horizontal) {
                    rv.setPadding(startPad, rv.getPaddingTop(), endPad, rv.getPaddingBottom());
                } else {
                    rv.setPadding(rv.getPaddingLeft(), startPad, rv.getPaddingRight(), endPad);
                }
            });
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            int position = Math.min(pendingPosition, getItemCount() - 1);
            pendingPosition = RecyclerView.NO_POSITION;
            View item = findViewByPosition(position);
            if (item != null) {
                scrollBy(rv, offsetFromCentre(rv, item));
            }
        }
        transformItems();
    }

    private int size(View view) {
        return orientation == HORIZONTAL ? view.getWidth() : view.getHeight();
    }

    /** How far the item's centre lies past the RecyclerView's centre, in pixels. */
    private int offsetFromCentre(RecyclerView rv, View item) {
        int itemCentre = orientation == HORIZONTAL
                ? (item.getLeft() + item.getRight()) / 2 - rv.getScrollX()
                : (item.getTop() + item.getBottom()) / 2 - rv.getScrollY();
        return itemCentre - size(rv) / 2;
    }

    private void scrollBy(RecyclerView rv, int delta) {
        if (delta != 0) {
            rv.smoothScrollBy(orientation == HORIZONTAL ? delta : 0, orientation == VERTICAL ? delta : 0);
        } else {
            select(rv);
        }
    }

    private View nearestToCentre(RecyclerView rv) {
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(offsetFromCentre(rv, child));
            if (child.getVisibility() != View.GONE && distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void snapToCentre() {
        RecyclerView rv = recyclerView;
        View nearest = rv == null ? null : nearestToCentre(rv);
        if (nearest != null) {
            scrollBy(rv, offsetFromCentre(rv, nearest));
        }
    }

    /** Makes the centred item the selected one and reports a change of selection. */
    private void select(RecyclerView rv) {
        View centred = nearestToCentre(rv);
        if (centred == null) {
            return;
        }
        int position = getPosition(centred);
        if (position != RecyclerView.NO_POSITION && position != curSelectedPosition) {
            curSelectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(rv, centred, position);
            }
        }
    }

    private void transformItems() {
        RecyclerView rv = recyclerView;
        if (itemTransformer == null || rv == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childSize = size(child);
            float fraction = childSize == 0 ? 0 : offsetFromCentre(rv, child) / (float) childSize;
            itemTransformer.transformItem(this, child, fraction);
        }
    }
}
