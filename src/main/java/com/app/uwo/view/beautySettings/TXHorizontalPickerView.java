/*
 * A horizontal strip that fills its single ViewGroup child with one view per adapter item and
 * rebuilds that child whenever the adapter reports a change. The layout must give this scroll view
 * a ViewGroup as its only child, and setAdapter must run before setClicked.
 */
package com.app.uwo.view.beautySettings;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public class TXHorizontalPickerView extends HorizontalScrollView {

    private Adapter adapter;
    /**
     * Created in every constructor, so it already exists when setAdapter registers it.
     */
    private DataSetObserver observer;

    public TXHorizontalPickerView(Context context) {
        super(context);
        initialize();
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public TXHorizontalPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Clears and re-creates every item view, passing null so no old view is reused; an adapter
     * with zero items leaves the child empty.
     */
    private void updateAdapter() {
        ViewGroup container = (ViewGroup) getChildAt(0);

        container.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            container.addView(adapter.getView(i, null, container));
        }
    }

    void initialize() {
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateAdapter();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
                // An invalidated adapter leaves the strip with no item views until the next
                // change.
                ViewGroup container = (ViewGroup) getChildAt(0);
                container.removeAllViews();
            }
        };
    }

    public void setAdapter(Adapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this strip.
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(observer);

        this.adapter = adapter;

        adapter.registerDataSetObserver(observer);

        updateAdapter();
    }
    /**
     * defOffset must index an existing item view in the child container.
     */
    public void setClicked(int defOffset) {
        ViewGroup container = (ViewGroup) getChildAt(0);
        View view = container.getChildAt(defOffset);
        view.performClick();
    }
}
