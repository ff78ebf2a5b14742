/*
 * Fills FragmentHomeNearbyBinding's two fields from the inflated nearby layout. mapBindings puts
 * the root in slot 0 and the two ids in slots 1 and 2. The private constructor then passes those
 * slots in the superclass's parameter order. With no variables, binding passes only set and clear
 * a dirty flag.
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
 * Binding for the nearby fragment layout; it finds two views by id and binds no variables.
 */
public class FragmentHomeNearbyBindingImpl extends FragmentHomeNearbyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The refresh layout takes slot 1 and the list takes slot 2.
        sViewsWithIds.put(R.id.refreshView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentHomeNearbyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is one slot for the root plus the two listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHomeNearbyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // recyclerView, the first superclass argument, reads slot 2; refreshView reads slot 1.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            );
        // The layout root must be a LinearLayout, or this cast throws.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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
