/*
 * Fills one recommended-author list item from a HomeAuthorUserB. It shows the nickname, the
 * occupation, the make-friends-purpose text (hidden when null or empty) and a price line built
 * from u_b_num plus the ub_price string resource. The constructor finds 13 views through
 * mapBindings, passes the typed ones to the parent and keeps the root and tvPrice itself. setUser
 * or setVariable(1, …) stores the bean and raises bit 0x1. executeBindings later snapshots the
 * bits under the lock and recomputes every text when 0x1 or 0x2 is set.
 */
package com.app.uwo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.uwo.R;

public class ItemHomeRecommendAuthorBindingImpl extends ItemHomeRecommendAuthorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids 5 to 12 name views that carry no expression. Slots 1 to 4 are filled from the binding
     * tags on the four bound text views, and slot 0 from the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_img_card, 5);
        sViewsWithIds.put(R.id.txVideoView, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.tvLocation, 8);
        sViewsWithIds.put(R.id.viewOnLineStatue, 9);
        sViewsWithIds.put(R.id.tvOnLineStatus, 10);
        sViewsWithIds.put(R.id.tvAges, 11);
        sViewsWithIds.put(R.id.ivVip, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvPrice;

    public ItemHomeRecommendAuthorBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13-slot array covers indices 0 to 12, and each is read once in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemHomeRecommendAuthorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example, tvRemark
        // comes from slot 2, tvNick from slot 1 and tvOccupation from slot 3.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[6]
            , (android.view.View) bindings[9]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tvPrice is held only here because the parent declares no field for it. It is written
        // only by executeBindings.
        this.tvPrice = (android.widget.TextView) bindings[4];
        this.tvPrice.setTag(null);
        this.tvRemark.setTag(null);
        this.tvNick.setTag(null);
        this.tvOccupation.setTag(null);
        // Records this binding on the root so that DataBindingUtil can return it for this view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. Assigning it drops no work, because 0x1 and 0x2
                // lead to the same recomputation.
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
        // Variable id 1 is the only accepted id. Other ids change nothing and return false.
        if (1 == variableId) {
            setUser((HomeAuthorUserB) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable HomeAuthorUserB User) {
        this.mUser = User;
        synchronized(this) {
            // Set under the lock that executeBindings uses to take the bits, so a call that
            // arrives during a pass is picked up by the next one.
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
        // Takes and zeroes the bits in one locked step, which makes hasPendingBindings false until
        // a new change arrives.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uBNum = null;
        com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB user = mUser;
        java.lang.String userUNick = null;
        java.lang.String tvPriceResourcesGetStringUbPrice = null;
        java.lang.String userUOccupation = null;
        boolean userMakeFriendsPurposeIsNull = false;
        java.lang.String userMakeFriendsPurpose = null;
        int userMakeFriendsPurposeLength = 0;
        boolean userMakeFriendsPurposeLengthEqual0 = false;
        boolean userMakeFriendsPurposeIsEmpty = false;
        int userMakeFriendsPurposeVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user every string stays null, and Java string concatenation then
                // makes the price text the word null followed by the ub_price string. With u_b_num
                // "30", the price text is "30" followed by that string.
                if (user != null) {
                    // read user.u_nick
                    userUNick = user.getU_nick();
                    // read user.u_b_num
                    uBNum = user.getU_b_num();
                    // read user.make_friends_purpose
                    userMakeFriendsPurpose = user.getMake_friends_purpose();
                    // read user.u_occupation
                    userUOccupation = user.getU_occupation();
                }
                // read uBNum + (tvPrice.getResources().getString(R.string.ub_price))
                tvPriceResourcesGetStringUbPrice = uBNum + (tvPrice.getResources().getString(R.string.ub_price));

                // read (userMakeFriendsPurpose) == (null)
                userMakeFriendsPurposeIsNull = (userMakeFriendsPurpose) == (null);
                // A null purpose raises bit 0x8 and a non-null one raises 0x4; only 0x4 leads to
                // the length read below, so length() is never called on null.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userMakeFriendsPurposeIsNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }

        if ((dirtyFlags & 0x4L) != 0) {

                if (userMakeFriendsPurpose != null) {
                    // read userMakeFriendsPurpose.length()
                    userMakeFriendsPurposeLength = userMakeFriendsPurpose.length();
                }


                // read (userMakeFriendsPurpose.length()) == (0)
                userMakeFriendsPurposeLengthEqual0 = (userMakeFriendsPurposeLength) == (0);
        }

        // Worked cases: null is empty, so GONE; "" has length 0, so GONE; "hi" has length 2, so
        // VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (userMakeFriendsPurpose) == (null) ? true : (userMakeFriendsPurpose.length()) == (0)
                userMakeFriendsPurposeIsEmpty = ((userMakeFriendsPurposeIsNull) ? (true) : (userMakeFriendsPurposeLengthEqual0));
                if ((dirtyFlags & 0x3L) != 0) {
                    if (userMakeFriendsPurposeIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // the purpose text is hidden when it is null or empty
                userMakeFriendsPurposeVisibility = ((userMakeFriendsPurposeIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All five writes happen in one block, so each pass updates the price, purpose,
            // visibility, nickname and occupation together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, tvPriceResourcesGetStringUbPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, userMakeFriendsPurpose);
            this.tvRemark.setVisibility(userMakeFriendsPurposeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, userUNick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOccupation, userUOccupation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
        flag 2 (0x4L): (user.make_friends_purpose) == (null) ? true : (user.make_friends_purpose.length()) == (0)
        flag 3 (0x8L): (user.make_friends_purpose) == (null) ? true : (user.make_friends_purpose.length()) == (0)
        flag 4 (0x10L): (user.make_friends_purpose is null or empty) ? View.GONE : View.VISIBLE
        flag 5 (0x20L): (user.make_friends_purpose is null or empty) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
