/*
 * changeAdapter rebuilds every child from the adapter, one TagView per position, and checks the
 * pre-checked ones. Taps go to doSelect, which applies the count limit, updates the TagView, tells
 * the adapter through onSelected or unSelected, and hands the listener a copy of the selection.
 * notifyDataChanged on the adapter reaches onChanged, which drops the selection and rebuilds.
 * Children are removed and re-added in position order, so child index equals adapter position, and
 * doSelect relies on this to find the previously selected tag.
 */
package com.app.baseproduct.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}; a tap selects or unselects a tag. With a
 * max select count of 1 a tap moves the selection; with a larger count taps past it are ignored; a
 * count of -1 (or 0) means no limit. Each tag view is wrapped in a checkable frame whose checked
 * and selected states the tag view shares, so state selectors in its background and text colour
 * follow the selection.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    /**
     * Keeps insertion order, so in single-select mode the iterator yields the one selected
     * position.
     */
    private final Set<Integer> selectedView = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Registering here makes later notifyDataChanged calls rebuild this layout.
        tagAdapter.setOnDataChangedListener(this);
        selectedView.clear();
        changeAdapter();
    }

    public void setMaxSelectCount(int count) {
        // Lowering the limit below the current selection throws the selection away and rebuilds,
        // which brings the adapter's pre-checked positions back. Raising the limit, or passing 0
        // or -1, changes nothing that is shown.
        if (count > 0 && selectedView.size() > count) {
            selectedView.clear();
            changeAdapter();
        }
        maxSelectCount = count;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (tagAdapter == null) return;
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView container = new TagView(getContext());
            // The tag view takes its drawable state from the frame, so the checked and selected
            // states reach its selectors.
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            // The tag's own params are converted for the frame so that its margins take effect in
            // the flow. A tag without params gets 5 dp margins on every side.
            if (lp != null) {
                container.setLayoutParams(generateLayoutParams(lp));
            } else {
                MarginLayoutParams mlp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = (int) (5 * getResources().getDisplayMetrics().density);
                mlp.setMargins(m, m, m, m);
                container.setLayoutParams(mlp);
            }
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container);
            if (preChecked.contains(i) || tagAdapter.setSelected(i, tagAdapter.getItem(i))) {
                setChildChecked(i, container);
                selectedView.add(i);
            }
            final int position = i;
            container.setOnClickListener(v -> doSelect(container, position));
        }
        // Pre-checked positions were already added in the loop, and the set ignores duplicates.
        selectedView.addAll(preChecked);
    }

    private void setChildChecked(int position, TagView view) {
        view.setChecked(true);
        tagAdapter.onSelected(position, view.getChildAt(0));
    }

    private void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        tagAdapter.unSelected(position, view.getChildAt(0));
    }

    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Example: with limit 1 and position 2 selected, tapping 5 unchecks 2 and then checks
            // 5. With limit 3 and three selected, tapping a fourth returns before anything
            // changes, and the listener is not called. With limit 1 and more than one position
            // pre-selected, the second branch ignores the tap.
            if (maxSelectCount == 1 && selectedView.size() == 1) {
                Integer pre = selectedView.iterator().next();
                setChildUnChecked(pre, (TagView) getChildAt(pre));
                selectedView.remove(pre);
            } else if (maxSelectCount > 0 && selectedView.size() >= maxSelectCount) {
                return;
            }
            setChildChecked(position, child);
            selectedView.add(position);
        } else {
            setChildUnChecked(position, child);
            selectedView.remove(position);
        }
        // The listener gets a copy, so changes it makes do not touch the layout's selection.
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selectedView));
    }

    @Override
    public void onChanged() {
        // The adapter's data or pre-checked set has changed, so the old positions may no longer
        // match.
        selectedView.clear();
        changeAdapter();
    }

    /** Frame around one tag that carries the checked state for the tag's state selectors. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            // Only a real change updates the selected state and refreshes the drawables.
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved for state_checked, which mergeDrawableStates writes into.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) mergeDrawableStates(states, CHECK_STATE);
            return states;
        }
    }
}
