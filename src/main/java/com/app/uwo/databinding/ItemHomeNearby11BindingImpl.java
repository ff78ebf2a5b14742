/*
 * Builds an ItemHomeNearby11Binding from an inflated view. mapBindings walks the root and places
 * each of thirteen ids into its slot, 1 to 13, of a fourteen-slot array, with the root in slot 0.
 * The private constructor then casts the slots into the superclass's fourteen parameters. The
 * layout has no variables, so the dirty flag is the only state, and executeBindings only clears
 * it.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.app.uwo.widget.CircleImageView;

public class ItemHomeNearby11BindingImpl extends ItemHomeNearby11Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids mix camelCase and snake_case: tv_name fills the tvName field and ll_distance fills
        // llDistance.
        sViewsWithIds.put(com.app.uwo.R.id.layoutHeader, 1);
        sViewsWithIds.put(com.app.uwo.R.id.ivHeader, 2);
        sViewsWithIds.put(com.app.uwo.R.id.ivVip, 3);
        sViewsWithIds.put(com.app.uwo.R.id.tv_name, 4);
        sViewsWithIds.put(com.app.uwo.R.id.tvAges, 5);
        sViewsWithIds.put(com.app.uwo.R.id.ll_distance, 6);
        sViewsWithIds.put(com.app.uwo.R.id.tvDistance, 7);
        sViewsWithIds.put(com.app.uwo.R.id.btnChat, 8);
        sViewsWithIds.put(com.app.uwo.R.id.btnLive, 9);
        sViewsWithIds.put(com.app.uwo.R.id.tvRemark, 10);
        sViewsWithIds.put(com.app.uwo.R.id.tvOccupation, 11);
        sViewsWithIds.put(com.app.uwo.R.id.tvStag, 12);
        sViewsWithIds.put(com.app.uwo.R.id.tvMakeFriend, 13);
    }

    public ItemHomeNearby11BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is the root slot plus thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemHomeNearby11BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ. For example, R.id.btnChat maps to 8, so
        // bindings[8] is the first argument, btnChat, and bindings[0], the root, is the seventh,
        // rootLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // rootLayout is the superclass field, just set from bindings[0]; its plain tag is cleared
        // before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flag to 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions, so the rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag in use.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // No variables exist; any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
