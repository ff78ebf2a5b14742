/*
 * Declares the four views of the item_gift layout and the static factories that inflate that
 * layout or bind an existing view to it. The four views are an ImageView, two TextViews and the
 * LinearLayout root. Overloads without a component argument forward to deprecated ones with
 * DataBindingUtil.getDefaultComponent(), which call ViewDataBinding and cast the result. The root
 * is exposed as the public rootLayout field alongside its children.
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
public abstract class ItemGiftBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView imgGiftUrl;
    @NonNull
    public final android.widget.TextView txtAmount;
    @NonNull
    public final android.widget.TextView txtGiftName;
    /**
     * The item's root view; the subclass fills it from slot 0 of its bindings array.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Parameters follow the field order. The two TextViews share a type, so swapping txtAmount and
     * txtGiftName would compile but bind the wrong views.
     */
    protected ItemGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgGiftUrl
        , android.widget.TextView txtAmount
        , android.widget.TextView txtGiftName
        , android.widget.LinearLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgGiftUrl = imgGiftUrl;
        this.txtAmount = txtAmount;
        this.txtGiftName = txtGiftName;
        this.rootLayout = rootLayout;
    }
    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated item is added to root or only takes layout
        // parameters from it.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemGiftBinding bind(@NonNull View view) {
        // Binds against the item_gift layout id, so the view should be the root of that layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.item_gift and returns its binding, which is cast to
        // this type.
        return (ItemGiftBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_gift, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false give an unattached view with no parent layout parameters.
        return (ItemGiftBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_gift, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemGiftBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the view against the item_gift layout id and casts it.
        return (ItemGiftBinding)bind(bindingComponent, view, com.app.uwo.R.layout.item_gift);
    }
}
