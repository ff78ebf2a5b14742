/*
 * Abstract holder for the withdraw screen's nine views as public final fields. A subclass finds
 * the views in the layout and passes them in; each field is set once in the constructor and never
 * reassigned.
 */
package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Binding of activity_withdraw: back and records buttons, the withdrawable balance, the amount
 * field with its withdraw-all button, the Alipay account with its bind button, the submit button
 * and the rules text.
 */
public abstract class ActivityWithdrawBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.EditText etAmount;
    /**
     * Seven of the nine fields are TextViews, so only argument position tells them apart when the
     * constructor is called.
     */
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvAccount;
    @NonNull
    public final android.widget.TextView tvAll;
    @NonNull
    public final android.widget.TextView tvBalance;
    @NonNull
    public final android.widget.TextView tvBindAccount;
    @NonNull
    public final android.widget.TextView tvDetails;
    @NonNull
    public final android.widget.TextView tvSubmit;
    @NonNull
    public final android.widget.TextView tvTips;

    /**
     * Parameters run in alphabetical field order, not layout order. A subclass must pass each view
     * in the matching position, because swapping two TextViews still compiles.
     */
    protected ActivityWithdrawBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText etAmount
        , android.widget.ImageView ivBack
        , android.widget.TextView tvAccount
        , android.widget.TextView tvAll
        , android.widget.TextView tvBalance
        , android.widget.TextView tvBindAccount
        , android.widget.TextView tvDetails
        , android.widget.TextView tvSubmit
        , android.widget.TextView tvTips
        ) {
        // The local field count is handed to ViewDataBinding, which uses it for its
        // observable-field tracking; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.etAmount = etAmount;
        this.ivBack = ivBack;
        this.tvAccount = tvAccount;
        this.tvAll = tvAll;
        this.tvBalance = tvBalance;
        this.tvBindAccount = tvBindAccount;
        this.tvDetails = tvDetails;
        this.tvSubmit = tvSubmit;
        this.tvTips = tvTips;
    }
}
