/*
 * Holds the four views of the item_mine_gift layout as public final fields and offers static
 * inflate and bind entry points that return the concrete binding for that layout. The layout
 * declares no variables, so the binding has no setter, and content reaches these views only
 * through the fields.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.uwo.R;

public abstract class ItemMineGiftBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final View viewLeft;
    @NonNull
    public final View viewRight;

    /**
     * Stores each view exactly as passed; the caller supplies them from its lookup array in this
     * parameter order.
     */
    protected ItemMineGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView itemImage
        , TextView tvCount
        , View viewLeft
        , View viewRight
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = itemImage;
        this.tvCount = tvCount;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
    }

    @NonNull
    public static ItemMineGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. With attachToRoot false, the parent only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMineGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemMineGiftBinding)ViewDataBinding.<ItemMineGiftBinding>inflateInternal(inflater, R.layout.item_mine_gift, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMineGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching the root to any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMineGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemMineGiftBinding)ViewDataBinding.<ItemMineGiftBinding>inflateInternal(inflater, R.layout.item_mine_gift, null, false, bindingComponent);
    }
    public static ItemMineGiftBinding bind(@NonNull View view) {
        // The view must be the root of an item_mine_gift layout, because the binding is looked up
        // by that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMineGiftBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemMineGiftBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_mine_gift);
    }
}
