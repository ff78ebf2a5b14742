/*
 * Concrete binding for activity_login that looks up its fourteen id-bearing views once, in the
 * constructor, and passes them to the abstract parent. mapBindings fills a 15-entry array, with
 * the root at slot 0 and the other slots taken from sViewsWithIds. No expression is evaluated, so
 * the dirty flag only tracks whether executeBindings has run since the last invalidation.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.uwo.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers differ from the activity_login_1 binding because video_view and
    // tvRegistrationAgreement1 take slots 2 and 6; each value must stay below 15.
    sViewsWithIds.put(R.id.layoutChoseLoginType, 1);
    sViewsWithIds.put(R.id.video_view, 2);
    sViewsWithIds.put(R.id.btnLoginVerify, 3);
    sViewsWithIds.put(R.id.btnNotLogin, 4);
    sViewsWithIds.put(R.id.btnLoginByWechat1, 5);
    sViewsWithIds.put(R.id.tvRegistrationAgreement1, 6);
    sViewsWithIds.put(R.id.layoutLoginBySmscode, 7);
    sViewsWithIds.put(R.id.edtPhone, 8);
    sViewsWithIds.put(R.id.btnPhoneClear, 9);
    sViewsWithIds.put(R.id.edSmsCode, 10);
    sViewsWithIds.put(R.id.btnSendCode, 11);
    sViewsWithIds.put(R.id.tvRegistrationAgreement, 12);
    sViewsWithIds.put(R.id.btnLogin, 13);
    sViewsWithIds.put(R.id.btnLoginByWechat2, 14);
  }
  /**
   * All bits are set at first; invalidateAll then narrows it to 1, and executeBindings clears it
   * to 0.
   */
  private long dirtyFlags = -1L;
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: video_view sits at slot 2, so bindings[2] is cast to VideoView and becomes
    // videoView, the last argument.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[13]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[8]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (android.widget.VideoView) bindings[2]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // The root's tag is cleared, then setRootTag records this binding on the root for later bind
    // lookups.
    this.rootLayout.setTag(null);
    setRootTag(root);

    // Marks the binding dirty and schedules a rebind, which here only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }
}
