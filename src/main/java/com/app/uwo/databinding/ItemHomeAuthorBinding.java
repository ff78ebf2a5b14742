/*
 * Exposes the single id-bearing ImageView of the item_home_author layout, plus static factories
 * that inflate that layout or bind an existing view to it. Overloads without a component argument
 * forward to deprecated ones with DataBindingUtil.getDefaultComponent(). Those call
 * ViewDataBinding and cast the result to this type.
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
public abstract class ItemHomeAuthorBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView ivHeader;

    /**
     * The one view argument comes from the subclass's bindings array, slot 1.
     */
    protected ItemHomeAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHeader = ivHeader;
    }
    @NonNull
    public static ItemHomeAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the item to root; false only uses root for layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeAuthorBinding bind(@NonNull View view) {
        // Binds against the item_home_author layout id, so the view should be the root of that
        // layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_home_author through the library and casts the binding it returns.
        return (ItemHomeAuthorBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_home_author, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeAuthorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false give an unattached view with no parent layout parameters.
        return (ItemHomeAuthorBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_home_author, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemHomeAuthorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses ViewDataBinding's static bind with the item_home_author layout id and casts the
        // result.
        return (ItemHomeAuthorBinding)bind(bindingComponent, view, com.app.uwo.R.layout.item_home_author);
    }
}
