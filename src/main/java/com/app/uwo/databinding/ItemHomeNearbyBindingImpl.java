/*
 * Fills one nearby-user list row from a HomeAuthorUserB: the nickname, the make-friends-purpose
 * text and the occupation go into three text views, and the purpose view is hidden when that text
 * is null or empty. The constructor finds all 13 views once through mapBindings, passes the
 * id-only views to the parent constructor and then calls invalidateAll. setAuthor or
 * setVariable(1, …) stores the bean, raises a dirty bit and requests a rebind. executeBindings
 * then takes and clears the bits under the lock, and writes the views only if bit 0x1 or 0x2 was
 * set.
 */
package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.uwo.R;

public class ItemHomeNearbyBindingImpl extends ItemHomeNearbyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only views that carry an id but no expression, at slots 4 to 12. Slots 0 to 3 are
     * absent because mapBindings fills them from the binding tags on the root and on the three
     * bound text views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeader, 4);
        sViewsWithIds.put(R.id.ivHeader, 5);
        sViewsWithIds.put(R.id.ivVip, 6);
        sViewsWithIds.put(R.id.tvAges, 7);
        sViewsWithIds.put(R.id.tvDistance, 8);
        sViewsWithIds.put(R.id.btnChat, 9);
        sViewsWithIds.put(R.id.btnLive, 10);
        sViewsWithIds.put(R.id.tvRemark, 11);
        sViewsWithIds.put(R.id.tvStag, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvNick;

    public ItemHomeNearbyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots, one for each index 0 to 12 read below, so every view is looked
        // up once, before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemHomeNearbyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields because the bean is read through plain getters and no
        // listener is registered on it, which is also why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (com.app.uwo.widget.CircleImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.tvNick = (android.widget.TextView) bindings[1];
        this.tvNick.setTag(null);
        this.tvThird.setTag(null);
        this.tvFourth.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can later return it for the
        // same view.
        setRootTag(root);
        // Forces a first pass. With no author set, the texts are set to null and the purpose view
        // becomes GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x2 means rebind everything, and executeBindings
                // treats 0x1 and 0x2 alike through the 0x3 mask, so no pending work is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 1. Any other id leaves the binding unchanged and returns false
        // so the caller knows the value was not used.
        if (1 == variableId) {
            setAuthor((com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAuthor(@Nullable com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB Author) {
        this.mAuthor = Author;
        synchronized(this) {
            // Raised under the same lock that executeBindings uses to read and clear the bits, so
            // a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the bits in one locked step, so this pass works on a snapshot and
        // later setAuthor calls raise fresh bits.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB author = mAuthor;
        java.lang.String authorUNick = null;
        java.lang.String authorUOccupation = null;
        boolean authorMakeFriendsPurposeIsNull = false;
        java.lang.String authorMakeFriendsPurpose = null;
        int authorMakeFriendsPurposeLength = 0;
        boolean authorMakeFriendsPurposeLengthEqual0 = false;
        boolean authorMakeFriendsPurposeIsEmpty = false;
        int authorMakeFriendsPurposeVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null author leaves all three strings null, so the text views are emptied and
                // the purpose view is hidden.
                if (author != null) {
                    // read author.u_nick
                    authorUNick = author.getU_nick();
                    // read author.make_friends_purpose
                    authorMakeFriendsPurpose = author.getMake_friends_purpose();
                    // read author.u_occupation
                    authorUOccupation = author.getU_occupation();
                }


                if (authorMakeFriendsPurpose == null) {
                    // is authorMakeFriendsPurpose null
                    authorMakeFriendsPurposeIsNull = true;
                }
                // Bit 0x4 is raised only for a non-null purpose, so the length below is read only
                // then. A null purpose takes bit 0x8 and skips that step.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (authorMakeFriendsPurposeIsNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }

        if ((dirtyFlags & 0x4L) != 0) {

            if (authorMakeFriendsPurpose != null) {
                // read authorMakeFriendsPurpose.length()
                authorMakeFriendsPurposeLength = authorMakeFriendsPurpose.length();
            }


            // read authorMakeFriendsPurpose.length() == 0
            authorMakeFriendsPurposeLengthEqual0 = (authorMakeFriendsPurposeLength) == (0);
        }

        // Worked cases: null gives isNull true and GONE; "" takes bit 0x4 and has length 0, so
        // GONE; "hi" has length 2, so VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read authorMakeFriendsPurposeIsNull ? true : authorMakeFriendsPurposeLengthEqual0
                authorMakeFriendsPurposeIsEmpty = ((authorMakeFriendsPurposeIsNull) ? (true) : (authorMakeFriendsPurposeLengthEqual0));
                if ((dirtyFlags & 0x3L) != 0) {
                    if (authorMakeFriendsPurposeIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // the purpose text is hidden when it is null or empty
                authorMakeFriendsPurposeVisibility = ((authorMakeFriendsPurposeIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the new text equals the text the
            // view already shows, so rebinding the same author leaves the views unchanged.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, authorUNick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvThird, authorMakeFriendsPurpose);
            this.tvThird.setVisibility(authorMakeFriendsPurposeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFourth, authorUOccupation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): author
        flag 1 (0x2L): null
        flag 2 (0x4L): author.make_friends_purpose == null ? true : author.make_friends_purpose.length() == 0
        flag 3 (0x8L): author.make_friends_purpose == null ? true : author.make_friends_purpose.length() == 0
        flag 4 (0x10L): (author.make_friends_purpose == null || author.make_friends_purpose.length() == 0) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): (author.make_friends_purpose == null || author.make_friends_purpose.length() == 0) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
