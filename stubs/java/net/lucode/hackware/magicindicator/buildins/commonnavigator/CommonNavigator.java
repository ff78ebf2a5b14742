/*
 * Stands in for MagicIndicator (net.lucode.hackware.magicindicator), a small library not served by any
 * registry here. Small working replacement: tabs over a ViewPager with the members the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of the adapter's titles with its indicator drawn over them. The
 * selected title is scrolled to scrollPivotX of the row's width.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    private float scrollPivotX = 0.5f;
    private int currentIndex;
    private boolean attached;

    /**
     * Only a notifyChanged on the adapter's private DataSetObservable would reach this observer,
     * and this stub's adapter has no notifyDataSetChanged, unlike the library's
     * CommonNavigatorAdapter, so here a rebuild comes only from setAdapter or
     * onAttachToMagicIndicator.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (attached) {
                build();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            build();
        }
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    private void build() {
        removeAllViews();
        positions.clear();
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicator = null;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (adapter != null) {
            indicator = adapter.getIndicator(context);
            if (indicator instanceof View) {
                content.addView((View) indicator,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        content.addView(titleContainer,
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(Math.min(currentIndex, Math.max(0, count - 1)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = child.getLeft();
            data.mRight = child.getRight();
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
        }
        scrollToCurrent();
    }

    private int titleCount() {
        return titleContainer == null ? 0 : titleContainer.getChildCount();
    }

    private IPagerTitleView title(int index) {
        View child = titleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    private void scrollToCurrent() {
        if (scrollView != null && currentIndex >= 0 && currentIndex < positions.size()) {
            int target = (int) (positions.get(currentIndex).horizontalCenter()
                    - scrollView.getWidth() * scrollPivotX);
            scrollView.smoothScrollTo(Math.max(0, target), 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int total = titleCount();
        // Titles here always get leftToRight as true, whichever way the pager is dragged, with the
        // raw positionOffset as their percent; the library works out the direction by comparing
        // successive scroll offsets.
        if (position >= 0 && position < total && position + 1 < total && positionOffset > 0) {
            IPagerTitleView leaving = title(position);
            IPagerTitleView entering = title(position + 1);
            if (leaving != null) {
                leaving.onLeave(position, total, positionOffset, true);
            }
            if (entering != null) {
                entering.onEnter(position + 1, total, positionOffset, true);
            }
        } else if (positionOffset == 0) {
            settle(position);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        int total = titleCount();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = title(i);
            if (title != null && i == position) {
                title.onSelected(i, total);
            } else if (title != null) {
                title.onDeselected(i, total);
            }
        }
        settle(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToCurrent();
    }

    /** Puts every title at the end of its transition: the one at position entered, the rest left. */
    private void settle(int position) {
        int total = titleCount();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = title(i);
            if (title != null && i == position) {
                title.onEnter(i, total, 1f, false);
            } else if (title != null) {
                title.onLeave(i, total, 1f, false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
