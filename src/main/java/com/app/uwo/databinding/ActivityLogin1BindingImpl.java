/*
 * Concrete binding for activity_login_1 that resolves the twelve id-bearing views once, at
 * construction, and hands them to the abstract parent. mapBindings walks the root and fills a
 * 13-entry array, with slot 0 for the root and slots 1 to 12 from sViewsWithIds. The private
 * constructor casts each slot to its field type. No expression is evaluated, so executeBindings
 * only clears the dirty flag.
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

public class ActivityLogin1BindingImpl extends ActivityLogin1Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each value is the slot in the bindings array for that id; the numbers must stay within the
    // 13 slots passed to mapBindings.
    sViewsWithIds.put(R.id.layoutChoseLoginType, 1);
    sViewsWithIds.put(R.id.btnLoginVerify, 2);
    sViewsWithIds.put(R.id.btnNotLogin, 3);
    sViewsWithIds.put(R.id.btnLoginByWechat1, 4);
    sViewsWithIds.put(R.id.layoutLoginBySmscode, 5);
    sViewsWithIds.put(R.id.edtPhone, 6);
    sViewsWithIds.put(R.id.btnPhoneClear, 7);
    sViewsWithIds.put(R.id.edSmsCode, 8);
    sViewsWithIds.put(R.id.btnSendCode, 9);
    sViewsWithIds.put(R.id.tvRegistrationAgreement, 10);
    sViewsWithIds.put(R.id.btnLogin, 11);
    sViewsWithIds.put(R.id.btnLoginByWechat2, 12);
  }
  /**
   * Starts with all bits set, so the binding reads as pending; invalidateAll in the constructor
   * narrows it to 1, and only executeBindings clears it.
   */
  private long dirtyFlags = -1L;
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public ActivityLogin1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityLogin1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: btnLogin is put at slot 11, so bindings[11] becomes loginButton; slot 4,
    // btnLoginByWechat1, becomes wechatLoginButton1.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[10]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag before setRootTag stores this binding on the root, so bind can find it
    // later.
    this.rootLayout.setTag(null);
    setRootTag(root);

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
        // True from construction or invalidateAll until executeBindings resets the flag to 0.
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
