package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    @NonNull
    public final com.app.uwo.widget.NoScrollViewPager vpMain;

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
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentHomeBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentHomeBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.fragment_home, null, false, bindingComponent);
    }
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentHomeBinding)bind(bindingComponent, view, com.app.uwo.R.layout.fragment_home);
    }
}
