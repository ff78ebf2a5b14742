/*
 * Fills the views of FragmentInviteBinding from an inflated layout. mapBindings walks the root and
 * puts each view whose id is in sViewsWithIds into that id's slot of a ten-slot array, with the
 * RelativeLayout root in slot 0. The private constructor casts the slots into the superclass's
 * parameters, then tags the root and marks the binding dirty. The layout declares no variables, so
 * the dirty flag is the only state, and executeBindings just clears it.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.app.uwo.R;

public class FragmentInviteBindingImpl extends FragmentInviteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9, one per id. The slot numbers, not the constructor's parameter order,
        // decide where each view lands.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutRules, 1);
        sViewsWithIds.put(R.id.btnInviteDetail, 2);
        sViewsWithIds.put(R.id.btnInvite, 3);
        sViewsWithIds.put(R.id.ivShareImg, 4);
        sViewsWithIds.put(R.id.layoutShareView, 5);
        sViewsWithIds.put(R.id.layoutTvTop, 6);
        sViewsWithIds.put(R.id.tvNickName, 7);
        sViewsWithIds.put(R.id.tvTip2, 8);
        sViewsWithIds.put(R.id.ivQrcode, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentInviteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is the root slot plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentInviteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.btnInvite maps to 3, so bindings[3] becomes btnInvite, the first
        // argument. Changing the map without the casts, or the casts without the map, would
        // mismatch views or throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag; setRootTag attaches this binding to the root next.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, leaving it at 0x1 with
        // a rebind requested.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so the rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // No variables exist; the id and value are ignored and true is returned for any input.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
