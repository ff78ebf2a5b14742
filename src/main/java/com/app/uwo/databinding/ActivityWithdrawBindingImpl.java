/*
 * Fills ActivityWithdrawBinding's fields from the inflated withdraw layout. mapBindings places the
 * root in slot 0 and each listed id in its slot. The private constructor then hands those slots to
 * the superclass in its alphabetical parameter order. With no variables, binding passes only set
 * and clear a dirty flag.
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
 * Binding for the withdraw screen layout; it finds nine views by id and binds no variables.
 */
public class ActivityWithdrawBindingImpl extends ActivityWithdrawBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow layout order, from ivBack at 1 to tvTips at 9, and differ from the
        // superclass parameter order.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvDetails, 2);
        sViewsWithIds.put(R.id.tvBalance, 3);
        sViewsWithIds.put(R.id.etAmount, 4);
        sViewsWithIds.put(R.id.tvAll, 5);
        sViewsWithIds.put(R.id.tvAccount, 6);
        sViewsWithIds.put(R.id.tvBindAccount, 7);
        sViewsWithIds.put(R.id.tvSubmit, 8);
        sViewsWithIds.put(R.id.tvTips, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityWithdrawBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one slot for the root plus the nine listed ids; adding an id means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityWithdrawBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads its own field's slot. etAmount comes first as bindings[4] because
        // R.id.etAmount was put at 4, ivBack follows as bindings[1], tvAccount as bindings[6], and
        // so on.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // The layout root must be a LinearLayout, or this cast throws.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag with 1 and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Only clears the flag. As a result, hasPendingBindings is true only between an invalidateAll
     * and the next pass.
     */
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

    /**
     * Returns true for any id and stores nothing, since the layout declares no variables.
     */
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
