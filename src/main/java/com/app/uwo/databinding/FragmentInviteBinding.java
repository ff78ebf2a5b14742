/*
 * Declares the nine views with ids in the fragment_invite layout as public final fields, plus
 * static factories that inflate that layout or bind an existing view to it. Each overload without
 * a component argument forwards to a deprecated overload with
 * DataBindingUtil.getDefaultComponent(). Those overloads call ViewDataBinding and cast the result
 * to this type. A concrete subclass supplies the views through the protected constructor.
 */
package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * This class holds all {@link android.view.View} that have IDs inside the layout. It immediately
 * knows which views will be in the layout and also caches them for faster access.
 */
public abstract class FragmentInviteBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView btnInvite;
    @NonNull
    public final android.widget.TextView btnInviteDetail;
    @NonNull
    public final android.widget.ImageView ivQrcode;
    @NonNull
    public final android.widget.ImageView ivShareImg;
    @NonNull
    public final android.widget.LinearLayout layoutRules;
    @NonNull
    public final android.widget.ScrollView layoutShareView;
    @NonNull
    public final android.widget.LinearLayout layoutTvTop;
    @NonNull
    public final android.widget.TextView tvNickName;
    @NonNull
    public final android.widget.TextView tvTip2;

    /**
     * Parameters follow the field order. Several views share a type (three ImageViews, three
     * TextViews, two LinearLayouts), so the compiler cannot catch a subclass that passes them in
     * the wrong positions.
     */
    protected FragmentInviteBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnInvite
        , android.widget.TextView btnInviteDetail
        , android.widget.ImageView ivQrcode
        , android.widget.ImageView ivShareImg
        , android.widget.LinearLayout layoutRules
        , android.widget.ScrollView layoutShareView
        , android.widget.LinearLayout layoutTvTop
        , android.widget.TextView tvNickName
        , android.widget.TextView tvTip2
        ) {
        // The count sizes the base class's table of observed fields; FragmentInviteBindingImpl
        // passes 0, so nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnInvite = btnInvite;
        this.btnInviteDetail = btnInviteDetail;
        this.ivQrcode = ivQrcode;
        this.ivShareImg = ivShareImg;
        this.layoutRules = layoutRules;
        this.layoutShareView = layoutShareView;
        this.layoutTvTop = layoutTvTop;
        this.tvNickName = tvNickName;
        this.tvTip2 = tvTip2;
    }
    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentInviteBinding bind(@NonNull View view) {
        // Binds against the fragment_invite layout id, so the view should be the root of that
        // layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_invite and returns its binding; the cast
        // narrows that result to this type.
        return (FragmentInviteBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.fragment_invite, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload below with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the result is not attached and gets no parent layout
        // parameters.
        return (FragmentInviteBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.fragment_invite, null, false, bindingComponent);
    }
    @Deprecated
    public static FragmentInviteBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses ViewDataBinding's static bind with the fragment_invite layout id and casts the
        // binding it returns.
        return (FragmentInviteBinding)bind(bindingComponent, view, com.app.uwo.R.layout.fragment_invite);
    }
}
