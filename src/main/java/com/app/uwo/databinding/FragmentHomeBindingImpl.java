/*
 * Fills FragmentHomeBinding's fields from the inflated home layout. mapBindings puts the root in
 * slot 0 and each listed id in its slot. The private constructor then passes the slots in the
 * superclass's alphabetical order. With no variables, binding passes only set and clear a dirty
 * flag.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.app.uwo.R;

/**
 * Binding for the home fragment layout; it finds eight views by id and binds no variables.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order: the tab row and its four tabs take 1 to 5, then login, search
        // and the pager take 6 to 8.
        sViewsWithIds.put(R.id.layoutTabs, 1);
        sViewsWithIds.put(R.id.tabCard, 2);
        sViewsWithIds.put(R.id.tabRecommend, 3);
        sViewsWithIds.put(R.id.tabNearBy, 4);
        sViewsWithIds.put(R.id.tabMyBoy, 5);
        sViewsWithIds.put(R.id.btnLogin, 6);
        sViewsWithIds.put(R.id.btnSearch, 7);
        sViewsWithIds.put(R.id.vpMain, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one slot for the root plus the eight listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnLogin is the first superclass argument and R.id.btnLogin was put at slot 6, so
        // bindings[6] is passed first. tabMyBoy at slot 5 is passed before tabNearBy at slot 4
        // because arguments are alphabetical.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.app.uwo.widget.NoScrollViewPager) bindings[8]
            );
        // The layout root must be a RelativeLayout, or this cast throws.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the single dirty bit and schedules executeBindings, which only clears it again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
