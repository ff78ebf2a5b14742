/*
 * Declares the fourteen views with ids in the item_home_nearby11 layout, plus static factories
 * that inflate that layout or bind an existing view to it. The views are three ImageViews, a
 * CircleImageView from the app's widget package, a FrameLayout, two LinearLayouts including the
 * root, and seven TextViews. Overloads without a component argument forward to deprecated ones
 * with DataBindingUtil.getDefaultComponent(), which call ViewDataBinding and cast the result. A
 * subclass supplies every view through the protected constructor.
 */
package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.uwo.widget.CircleImageView;

/**
 * This class holds all {@link android.view.View} that have IDs inside the layout. It immediately
 * knows which views will be in the layout and also caches them for faster access.
 */
public abstract class ItemHomeNearby11Binding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView btnChat;
    @NonNull
    public final android.widget.ImageView btnLive;
    /**
     * Typed as CircleImageView, so the subclass's cast requires the layout to use that class for
     * this id.
     */
    @NonNull
    public final CircleImageView ivHeader;
    @NonNull
    public final android.widget.ImageView ivVip;
    @NonNull
    public final android.widget.FrameLayout layoutHeader;
    @NonNull
    public final android.widget.LinearLayout llDistance;
    /**
     * The item's root, exposed publicly; the subclass fills it from slot 0.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvAges;
    @NonNull
    public final android.widget.TextView tvDistance;
    @NonNull
    public final android.widget.TextView tvMakeFriend;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvOccupation;
    @NonNull
    public final android.widget.TextView tvRemark;
    @NonNull
    public final android.widget.TextView tvStag;

    /**
     * Parameters follow the field order. The seven TextViews and three ImageViews each share a
     * type, so passing them in the wrong positions compiles but binds the wrong views.
     */
    protected ItemHomeNearby11Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView btnChat
        , android.widget.ImageView btnLive
        , CircleImageView ivHeader
        , android.widget.ImageView ivVip
        , android.widget.FrameLayout layoutHeader
        , android.widget.LinearLayout llDistance
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView tvAges
        , android.widget.TextView tvDistance
        , android.widget.TextView tvMakeFriend
        , android.widget.TextView tvName
        , android.widget.TextView tvOccupation
        , android.widget.TextView tvRemark
        , android.widget.TextView tvStag
        ) {
        // ItemHomeNearby11BindingImpl passes 0, so no observed fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnChat = btnChat;
        this.btnLive = btnLive;
        this.ivHeader = ivHeader;
        this.ivVip = ivVip;
        this.layoutHeader = layoutHeader;
        this.llDistance = llDistance;
        this.rootLayout = rootLayout;
        this.tvAges = tvAges;
        this.tvDistance = tvDistance;
        this.tvMakeFriend = tvMakeFriend;
        this.tvName = tvName;
        this.tvOccupation = tvOccupation;
        this.tvRemark = tvRemark;
        this.tvStag = tvStag;
    }
    @NonNull
    public static ItemHomeNearby11Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the item to root; false only takes layout parameters from it.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeNearby11Binding bind(@NonNull View view) {
        // Binds against the item_home_nearby11 layout id, so the view should be the root of that
        // layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeNearby11Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_home_nearby11 through the library and casts the binding it
        // returns.
        return (ItemHomeNearby11Binding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_home_nearby11, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeNearby11Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the overload below with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeNearby11Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false give an unattached view with no parent layout parameters.
        return (ItemHomeNearby11Binding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_home_nearby11, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemHomeNearby11Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the view against the item_home_nearby11 layout id and casts it.
        return (ItemHomeNearby11Binding)bind(bindingComponent, view, com.app.uwo.R.layout.item_home_nearby11);
    }
}
