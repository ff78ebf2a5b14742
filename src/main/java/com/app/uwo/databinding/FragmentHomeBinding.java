/*
 * Abstract holder for the home fragment's eight views. Each view is a public final field, set once
 * from the constructor's arguments by a subclass that finds the views in the layout.
 */
package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Binding of fragment_home: the home top bar (login and search buttons, the card / recommend / nearby
 * tabs, the single card tab) over the page pager.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView btnLogin;
    @NonNull
    public final android.widget.ImageView btnSearch;
    @NonNull
    public final android.widget.LinearLayout layoutTabs;
    @NonNull
    public final android.widget.TextView tabCard;
    @NonNull
    public final android.widget.TextView tabMyBoy;
    @NonNull
    public final android.widget.TextView tabNearBy;
    @NonNull
    public final android.widget.TextView tabRecommend;
    /**
     * vpMain is typed as the app's NoScrollViewPager, so the layout's view with this id must be
     * that class for the subclass cast to succeed.
     */
    @NonNull
    public final com.app.uwo.widget.NoScrollViewPager vpMain;

    /**
     * Parameters run in alphabetical field order. Five of them are TextViews, so a swapped
     * argument compiles and only shows at runtime as the wrong view in a field.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView btnLogin
        , android.widget.ImageView btnSearch
        , android.widget.LinearLayout layoutTabs
        , android.widget.TextView tabCard
        , android.widget.TextView tabMyBoy
        , android.widget.TextView tabNearBy
        , android.widget.TextView tabRecommend
        , com.app.uwo.widget.NoScrollViewPager vpMain
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnSearch = btnSearch;
        this.layoutTabs = layoutTabs;
        this.tabCard = tabCard;
        this.tabMyBoy = tabMyBoy;
        this.tabNearBy = tabNearBy;
        this.tabRecommend = tabRecommend;
        this.vpMain = vpMain;
    }
}
