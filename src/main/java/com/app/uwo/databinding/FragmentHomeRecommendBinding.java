/*
 * Abstract holder for the recommend page's list and the refresh layout around it, both set once in
 * the constructor by a subclass.
 */
package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Binding of fragment_home_recommend: the recommend list inside its pull-to-refresh layout.
 */
public abstract class FragmentHomeRecommendBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshView;

    /**
     * A subclass must pass the list first and the refresh layout second, whatever slots it finds
     * them in.
     */
    protected FragmentHomeRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView recyclerView
        , android.support.v4.widget.SwipeRefreshLayout refreshView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshView = refreshView;
    }
}
