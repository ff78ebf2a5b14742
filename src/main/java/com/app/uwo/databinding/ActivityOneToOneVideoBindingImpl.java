/*
 * Connects the inflated one-to-one video call layout to the typed view fields of
 * ActivityOneToOneVideoBinding. The static table maps each view id to a slot number. The public
 * constructor has mapBindings walk the root view and fill a 106-slot array, and the private
 * constructor casts each slot to the type its superclass field expects. Slot 0 is the root layout,
 * which is kept privately. With no variables or observable fields, the rebind cycle only sets and
 * clears a dirty flag: invalidateAll marks it, requestRebind schedules executeBindings, and
 * executeBindings clears it.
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
 * Binding for the one-to-one video call layout; it finds its 105 views by id and binds no variables.
 */
public class ActivityOneToOneVideoBindingImpl extends ActivityOneToOneVideoBinding  {

    /**
     * Null because the layout binds no included layouts; it is passed straight to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. It is filled once when the class loads and
     * read by mapBindings. Ids must be unique, because a second put with the same key would
     * overwrite the first slot number and leave that slot empty.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 hold the bottom bar, its two buttons, the top layout and the centre layout.
        // Each slot number here must match the index the private constructor casts, or a view
        // lands in the wrong field or the cast throws ClassCastException.
        sViewsWithIds.put(R.id.bottomLayout, 1);
        sViewsWithIds.put(R.id.leftButton, 2);
        sViewsWithIds.put(R.id.rightButton, 3);
        sViewsWithIds.put(R.id.topLayout, 4);
        sViewsWithIds.put(R.id.centerLayout, 5);
        // Slot 6 is cast to VideoFloatWidget_2 and slot 7 to VideoFloatWidget, so the views with
        // these ids must be of those classes in the layout.
        sViewsWithIds.put(R.id.remoteFloatWidget, 6);
        sViewsWithIds.put(R.id.localFloatWidget, 7);
        // Slot 8 is cast to BeautyControlView rather than a platform view type.
        sViewsWithIds.put(R.id.beautyControlView, 8);
        sViewsWithIds.put(R.id.cardView, 9);
        sViewsWithIds.put(R.id.imageView1, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
        sViewsWithIds.put(R.id.imageView3, 12);
        sViewsWithIds.put(R.id.imageView4, 13);
        sViewsWithIds.put(R.id.imageView5, 14);
        // Slot 15, and later slot 65, are cast to the app's CircleImageView, not to a plain
        // ImageView.
        sViewsWithIds.put(R.id.avatarImage, 15);
        sViewsWithIds.put(R.id.imageView6, 16);
        sViewsWithIds.put(R.id.imageView7, 17);
        sViewsWithIds.put(R.id.imageView8, 18);
        sViewsWithIds.put(R.id.imageView9, 19);
        sViewsWithIds.put(R.id.topBarLayout, 20);
        sViewsWithIds.put(R.id.giftPanelLayout1, 21);
        sViewsWithIds.put(R.id.giftPanelLayout2, 22);
        sViewsWithIds.put(R.id.giftPanelLayout3, 23);
        sViewsWithIds.put(R.id.giftPanelLayout4, 24);
        sViewsWithIds.put(R.id.toolLayout1, 25);
        sViewsWithIds.put(R.id.toolLayout2, 26);
        sViewsWithIds.put(R.id.toolLayout3, 27);
        sViewsWithIds.put(R.id.toolLayout4, 28);
        sViewsWithIds.put(R.id.sideLayout, 29);
        sViewsWithIds.put(R.id.chatLayout, 30);
        sViewsWithIds.put(R.id.overlayLayout, 31);
        sViewsWithIds.put(R.id.dialogLayout1, 32);
        sViewsWithIds.put(R.id.dialogLayout2, 33);
        // Slots 34, 74 and 75 are cast to ScrollTextView; slots 35, 93 and 97 are cast to
        // ProgressBar.
        sViewsWithIds.put(R.id.scrollNoticeText, 34);
        sViewsWithIds.put(R.id.loadingProgress, 35);
        sViewsWithIds.put(R.id.textView1, 36);
        sViewsWithIds.put(R.id.textView2, 37);
        sViewsWithIds.put(R.id.textView3, 38);
        sViewsWithIds.put(R.id.textView4, 39);
        sViewsWithIds.put(R.id.textView5, 40);
        sViewsWithIds.put(R.id.textView6, 41);
        sViewsWithIds.put(R.id.textView7, 42);
        sViewsWithIds.put(R.id.textView8, 43);
        sViewsWithIds.put(R.id.textView9, 44);
        sViewsWithIds.put(R.id.textView10, 45);
        sViewsWithIds.put(R.id.textView11, 46);
        sViewsWithIds.put(R.id.textView12, 47);
        sViewsWithIds.put(R.id.textView13, 48);
        sViewsWithIds.put(R.id.textView14, 49);
        sViewsWithIds.put(R.id.textView15, 50);
        // Slots 51 and 64 are cast to com.tencent.rtmp.ui.TXCloudVideoView, so the layout must use
        // that class for both ids.
        sViewsWithIds.put(R.id.cloudVideoView, 51);
        sViewsWithIds.put(R.id.contentLayout, 52);
        sViewsWithIds.put(R.id.layoutVideoContent, 53);
        sViewsWithIds.put(R.id.videoContainer, 54);
        // Slots 55 to 59 alternate types. floatViewOther and otherVideoView are cast to
        // VideoFloatWidget_2, floatViewMine and myVideoView to VideoFloatWidget, and videoLayout
        // at 57 to RelativeLayout.
        sViewsWithIds.put(R.id.floatViewOther, 55);
        sViewsWithIds.put(R.id.floatViewMine, 56);
        sViewsWithIds.put(R.id.videoLayout, 57);
        sViewsWithIds.put(R.id.otherVideoView, 58);
        sViewsWithIds.put(R.id.myVideoView, 59);
        sViewsWithIds.put(R.id.ivBlurBg, 60);
        sViewsWithIds.put(R.id.inviteLayout, 61);
        sViewsWithIds.put(R.id.layoutWaiting, 62);
        sViewsWithIds.put(R.id.ivCover, 63);
        sViewsWithIds.put(R.id.videoPlayerView, 64);
        sViewsWithIds.put(R.id.ivAvatar, 65);
        sViewsWithIds.put(R.id.ivVipBorder, 66);
        sViewsWithIds.put(R.id.tvNick, 67);
        sViewsWithIds.put(R.id.ivVip, 68);
        sViewsWithIds.put(R.id.tvLocation, 69);
        sViewsWithIds.put(R.id.tvTag1, 70);
        sViewsWithIds.put(R.id.tvTag2, 71);
        sViewsWithIds.put(R.id.tvTag3, 72);
        sViewsWithIds.put(R.id.tvWaitTip, 73);
        sViewsWithIds.put(R.id.noticeView, 74);
        sViewsWithIds.put(R.id.tipsMarqueeView, 75);
        sViewsWithIds.put(R.id.waitLayout, 76);
        sViewsWithIds.put(R.id.layoutReceiverActions, 77);
        sViewsWithIds.put(R.id.callingLayout, 78);
        sViewsWithIds.put(R.id.layoutSenderActions, 79);
        sViewsWithIds.put(R.id.connectedLayout, 80);
        sViewsWithIds.put(R.id.layoutConnected, 81);
        sViewsWithIds.put(R.id.tvConnectedNick, 82);
        sViewsWithIds.put(R.id.tvNickConnected, 83);
        sViewsWithIds.put(R.id.tvUserId, 84);
        sViewsWithIds.put(R.id.ivShip, 85);
        sViewsWithIds.put(R.id.layoutShip, 86);
        sViewsWithIds.put(R.id.ivNetSignal, 87);
        sViewsWithIds.put(R.id.ivSignal, 88);
        sViewsWithIds.put(R.id.tvBitrate, 89);
        sViewsWithIds.put(R.id.timeWarnLayout, 90);
        sViewsWithIds.put(R.id.tvTimeTitle, 91);
        sViewsWithIds.put(R.id.tvCountdown, 92);
        sViewsWithIds.put(R.id.timeProgress, 93);
        sViewsWithIds.put(R.id.layoutRemainTime, 94);
        sViewsWithIds.put(R.id.tvRemainTimeTitle, 95);
        sViewsWithIds.put(R.id.tvRemainTime, 96);
        sViewsWithIds.put(R.id.progressRemainTime, 97);
        sViewsWithIds.put(R.id.giftLayout, 98);
        sViewsWithIds.put(R.id.layoutGift, 99);
        sViewsWithIds.put(R.id.layoutBottomBar, 100);
        sViewsWithIds.put(R.id.controlLayout, 101);
        // btn_open and btn_close, at slots 102 and 103, are cast to TextView, not Button.
        sViewsWithIds.put(R.id.btn_open, 102);
        sViewsWithIds.put(R.id.btn_close, 103);
        sViewsWithIds.put(R.id.beautyLayout, 104);
        // The last slot, 105, sets the minimum array size: mapBindings is given 106 so that slots
        // 0 to 105 exist.
        sViewsWithIds.put(R.id.beautyPanel, 105);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * Builds the bindings array before delegating, because a constructor must call this(...) first
     * and cannot compute locals beforehand.
     */
    public ActivityOneToOneVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts the root in slot 0 and puts each view found under an id from
        // sViewsWithIds in that id's slot. An id absent from the inflated tree leaves its slot
        // null, and that null passes through the cast into the field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 106, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass constructor's parameter order, which here matches slot order
     * 1 to 105. The 0 passed as local field count means no observable fields are tracked.
     */
    private ActivityOneToOneVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.app.baseproduct.view.floatView.VideoFloatWidget_2) bindings[6]
            , (com.app.baseproduct.view.floatView.VideoFloatWidget) bindings[7]
            , (com.faceunity.nama.ui.BeautyControlView) bindings[8]
            , (android.support.v7.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.app.uwo.widget.CircleImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[33]
            , (com.app.baseproduct.view.ScrollTextView) bindings[34]
            , (android.widget.ProgressBar) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[51]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[54]
            , (com.app.baseproduct.view.floatView.VideoFloatWidget_2) bindings[55]
            , (com.app.baseproduct.view.floatView.VideoFloatWidget) bindings[56]
            , (android.widget.RelativeLayout) bindings[57]
            , (com.app.baseproduct.view.floatView.VideoFloatWidget_2) bindings[58]
            , (com.app.baseproduct.view.floatView.VideoFloatWidget) bindings[59]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.ImageView) bindings[63]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[64]
            , (com.app.uwo.widget.CircleImageView) bindings[65]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.TextView) bindings[67]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[73]
            , (com.app.baseproduct.view.ScrollTextView) bindings[74]
            , (com.app.baseproduct.view.ScrollTextView) bindings[75]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.RelativeLayout) bindings[81]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[84]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[88]
            , (android.widget.TextView) bindings[89]
            , (android.widget.LinearLayout) bindings[90]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[92]
            , (android.widget.ProgressBar) bindings[93]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[96]
            , (android.widget.ProgressBar) bindings[97]
            , (android.widget.RelativeLayout) bindings[98]
            , (android.widget.RelativeLayout) bindings[99]
            , (android.widget.LinearLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[101]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[103]
            , (android.widget.LinearLayout) bindings[104]
            , (android.widget.LinearLayout) bindings[105]
            );
        // Slot 0 is the layout's root view. The cast throws ClassCastException if the layout's
        // root element is changed to another type.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag left on the root view now that mapping is done.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Field initializers ran after super returned, so mDirtyFlags is all ones at this point.
        // invalidateAll lowers it to 1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Runs on the pass that requestRebind schedules. With no variables there is nothing to write
     * to views, so it only clears the dirty flag, under the same lock that invalidateAll and
     * hasPendingBindings take.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Reports true from construction until the first executeBindings runs, and again after each
     * invalidateAll. For example, right after construction mDirtyFlags is 1, so this returns true.
     */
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
            // Bit 0 is the only flag and stands for the whole layout. The value is assigned, not
            // ORed, so the initial all-ones value is replaced here.
            mDirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so scheduling the rebind does not run while this
        // binding's monitor is held.
        requestRebind();
    }

    /**
     * Accepts any variable id and returns true without storing anything, because the layout
     * declares no variables.
     */
    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable fields are registered (local field count 0), so this reports no change and
     * never marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
