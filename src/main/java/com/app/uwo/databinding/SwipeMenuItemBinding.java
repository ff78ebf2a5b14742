/*
 * Holds the eleven views of the swipe_menu_item layout as public final fields, including the
 * SwipeMenuLayout, the avatar views, the texts and the right-hand menu container. It offers static
 * inflate and bind entry points that return the concrete binding for that layout. The layout has
 * no binding variables, so no setter exists, and callers reach the views only through these
 * fields. Each entry point that takes no component forwards to the overload that takes one,
 * passing DataBindingUtil's default component.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.uwo.R;
import com.app.uwo.widget.CircleImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public abstract class SwipeMenuItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout flItemAvatar;
    @NonNull
    public final CircleImageView ivItemAvatar;
    @NonNull
    public final ImageView ivVipCode;
    @NonNull
    public final LinearLayout llRightMenu;
    @NonNull
    public final LinearLayout llTime;
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final SwipeMenuLayout swipeMenu;
    @NonNull
    public final TextView tvContentInteraction;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvNameInteraction;
    @NonNull
    public final TextView tvTimeInteraction;

    /**
     * Stores each view exactly as passed. The parameter order, not the layout order, decides which
     * view lands in which field.
     */
    protected SwipeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout flItemAvatar
        , CircleImageView ivItemAvatar
        , ImageView ivVipCode
        , LinearLayout llRightMenu
        , LinearLayout llTime
        , RelativeLayout rlItem
        , SwipeMenuLayout swipeMenu
        , TextView tvContentInteraction
        , TextView tvCount
        , TextView tvNameInteraction
        , TextView tvTimeInteraction
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flItemAvatar = flItemAvatar;
        this.ivItemAvatar = ivItemAvatar;
        this.ivVipCode = ivVipCode;
        this.llRightMenu = llRightMenu;
        this.llTime = llTime;
        this.rlItem = rlItem;
        this.swipeMenu = swipeMenu;
        this.tvContentInteraction = tvContentInteraction;
        this.tvCount = tvCount;
        this.tvNameInteraction = tvNameInteraction;
        this.tvTimeInteraction = tvTimeInteraction;
    }

    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters, and the caller adds
        // the returned root itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SwipeMenuItemBinding)ViewDataBinding.<SwipeMenuItemBinding>inflateInternal(inflater, R.layout.swipe_menu_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root is not attached to any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SwipeMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (SwipeMenuItemBinding)ViewDataBinding.<SwipeMenuItemBinding>inflateInternal(inflater, R.layout.swipe_menu_item, null, false, bindingComponent);
    }
    public static SwipeMenuItemBinding bind(@NonNull View view) {
        // The view must be the root of a swipe_menu_item layout, since the binding is found by
        // that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SwipeMenuItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SwipeMenuItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.swipe_menu_item);
    }
}
