/*
 * Declares eleven views of the item_home_nearby layout and one bindable HomeAuthorUserB variable,
 * plus static factories that inflate that layout or bind an existing view to it. The views are
 * handed in through the protected constructor. The variable is read through getAuthor and written
 * only through a subclass's setAuthor, which must assign mAuthor for getAuthor to return the
 * value. Overloads without a component argument forward to deprecated ones with
 * DataBindingUtil.getDefaultComponent(), which call ViewDataBinding and cast the result.
 */
package com.app.uwo.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.uwo.widget.CircleImageView;

/**
 * This class holds all {@link android.view.View} that have IDs inside the layout. It immediately
 * knows which views will be in the layout and also caches them for faster access.
 */
public abstract class ItemHomeNearbyBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView ivPrimary;
    @NonNull
    public final android.widget.ImageView ivSecondary;
    /**
     * Typed as CircleImageView, so the matching view in the layout must be that class for the
     * subclass's cast to succeed.
     */
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final android.widget.ImageView ivBadge;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.TextView tvFirst;
    @NonNull
    public final android.widget.TextView tvSecond;
    @NonNull
    public final android.widget.TextView tvThird;
    @NonNull
    public final android.widget.TextView tvFourth;
    @NonNull
    public final android.widget.TextView tvFifth;
    @NonNull
    public final android.widget.TextView tvSixth;
    // variables
    @Bindable
    protected HomeAuthorUserB mAuthor;

    /**
     * Parameters follow the field order. The six TextViews and three ImageViews share types, so
     * their positions must match the fields exactly.
     */
    protected ItemHomeNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivPrimary
        , android.widget.ImageView ivSecondary
        , CircleImageView avatar
        , android.widget.ImageView ivBadge
        , android.widget.FrameLayout frameContainer
        , android.widget.TextView tvFirst
        , android.widget.TextView tvSecond
        , android.widget.TextView tvThird
        , android.widget.TextView tvFourth
        , android.widget.TextView tvFifth
        , android.widget.TextView tvSixth
        ) {
        // The local field count sizes the base class's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPrimary = ivPrimary;
        this.ivSecondary = ivSecondary;
        this.avatar = avatar;
        this.ivBadge = ivBadge;
        this.frameContainer = frameContainer;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
    }
    //getters
    @Nullable
    public HomeAuthorUserB getAuthor() {
        // Null until setAuthor stores a value, and null again after setAuthor(null).
        return mAuthor;
    }
    /**
     * Left to the concrete binding, which decides how the author reaches the views; getAuthor only
     * reflects it if mAuthor is assigned.
     */
    public abstract void setAuthor(@Nullable HomeAuthorUserB author);
    @NonNull
    public static ItemHomeNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the item to root; false only takes layout parameters from it.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeNearbyBinding bind(@NonNull View view) {
        // Binds against the item_home_nearby layout id, so the view should be the root of that
        // layout.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_home_nearby through the library and casts the binding it returns.
        return (ItemHomeNearbyBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_home_nearby, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeNearbyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeNearbyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false give an unattached view with no parent layout parameters.
        return (ItemHomeNearbyBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.app.uwo.R.layout.item_home_nearby, null, false, bindingComponent);
    }
    @Deprecated
    public static ItemHomeNearbyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the view against the item_home_nearby layout id and casts it to
        // this type.
        return (ItemHomeNearbyBinding)bind(bindingComponent, view, com.app.uwo.R.layout.item_home_nearby);
    }
}
