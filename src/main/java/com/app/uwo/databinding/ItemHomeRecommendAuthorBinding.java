/*
 * Declares the typed view fields and the user variable for the recommend-author list item. It also
 * offers static inflate and bind entry points for the item_home_recommend_author layout. Each
 * entry point that takes no component forwards to its counterpart with DataBindingUtil's default
 * component. inflateInternal or ViewDataBinding.bind then returns the concrete subclass, which
 * fills the final view fields through the protected constructor. mUser is held here so that
 * getUser works for any subclass, while setUser is left to the subclass, which must also mark the
 * binding dirty.
 */
package com.app.uwo.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.uwo.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class ItemHomeRecommendAuthorBinding extends ViewDataBinding {

    // views
    
    @NonNull
    public final CardView cvImgCard;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView ivVip;
    @NonNull
    public final TextView tvAges;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvNick;
    @NonNull
    public final TextView tvOccupation;
    @NonNull
    public final TextView tvOnlineStatus;
    @NonNull
    public final TXCloudVideoView txVideoView;
    @NonNull
    public final View viewOnlineStatus;
    // variables
    @Bindable
    protected HomeAuthorUserB mUser;

    /**
     * Each view is stored exactly as passed, in this parameter order. _localFieldCount sizes the
     * parent's table of observed fields.
     */
    protected ItemHomeRecommendAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cvImgCard
        , ImageView image
        , ImageView ivVip
        , TextView tvAges
        , TextView tvLocation
        , TextView tvRemark
        , TextView tvNick
        , TextView tvOccupation
        , TextView tvOnlineStatus
        , TXCloudVideoView txVideoView
        , View viewOnlineStatus
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvImgCard = cvImgCard;
        this.image = image;
        this.ivVip = ivVip;
        this.tvAges = tvAges;
        this.tvLocation = tvLocation;
        this.tvRemark = tvRemark;
        this.tvNick = tvNick;
        this.tvOccupation = tvOccupation;
        this.tvOnlineStatus = tvOnlineStatus;
        this.txVideoView = txVideoView;
        this.viewOnlineStatus = viewOnlineStatus;
    }
    /**
     * An implementation must store the bean in mUser and request a rebind so that the views show
     * its values.
     */
    public abstract void setUser(@Nullable HomeAuthorUserB User);
    @Nullable
    public HomeAuthorUserB getUser() {
        // Returns the last bean given to setUser, or null if none was set.
        return mUser;
    }

    @NonNull
    public static ItemHomeRecommendAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters, and the caller adds
        // the returned root itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeRecommendAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemHomeRecommendAuthorBinding)ViewDataBinding.<ItemHomeRecommendAuthorBinding>inflateInternal(inflater, R.layout.item_home_recommend_author, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHomeRecommendAuthorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root is not attached to any container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemHomeRecommendAuthorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemHomeRecommendAuthorBinding)ViewDataBinding.<ItemHomeRecommendAuthorBinding>inflateInternal(inflater, R.layout.item_home_recommend_author, null, false, bindingComponent);
    }
    public static ItemHomeRecommendAuthorBinding bind(@NonNull View view) {
        // The view must be the root of an item_home_recommend_author layout, since
        // ViewDataBinding.bind looks up the binding by that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHomeRecommendAuthorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemHomeRecommendAuthorBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_home_recommend_author);
    }
}
