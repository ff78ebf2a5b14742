/*
 * Typed handle to the views of the activity_login layout. It holds the same controls as the
 * activity_login_1 binding, plus a second agreement text and a VideoView. Each field is final and
 * assigned once by the protected constructor from arguments that a generated subclass supplies.
 * The static inflate and bind methods create or find that subclass through ViewDataBinding, using
 * the default binding component.
 */
package com.app.uwo.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.uwo.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageView wechatLoginButton1;

  @NonNull
  public final ImageView wechatLoginButton2;

  @NonNull
  public final TextView verifyLoginButton;

  @NonNull
  public final TextView notLoginButton;

  @NonNull
  public final ImageView phoneClearButton;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final EditText smsCodeEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final RelativeLayout loginTypeLayout;

  @NonNull
  public final LinearLayout smsLoginLayout;

  @NonNull
  public final TextView agreementText;

  /**
   * Distinct from agreementText; the Impl fills it from the tvRegistrationAgreement1 id.
   */
  @NonNull
  public final TextView agreementText1;

  /**
   * The only VideoView in this binding; the Impl fills it from the video_view id.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Arguments are stored by position, so two same-typed views swapped at the call site would
   * compile but land in each other's fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginButton, ImageView wechatLoginButton1, ImageView wechatLoginButton2,
      TextView verifyLoginButton, TextView notLoginButton, ImageView phoneClearButton,
      TextView sendCodeButton, EditText smsCodeEdit, EditText phoneEdit,
      RelativeLayout loginTypeLayout, LinearLayout smsLoginLayout, TextView agreementText,
      TextView agreementText1, VideoView videoView) {
    // The local field count tells ViewDataBinding how many observable fields to track; the Impl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.wechatLoginButton1 = wechatLoginButton1;
    this.wechatLoginButton2 = wechatLoginButton2;
    this.verifyLoginButton = verifyLoginButton;
    this.notLoginButton = notLoginButton;
    this.phoneClearButton = phoneClearButton;
    this.sendCodeButton = sendCodeButton;
    this.smsCodeEdit = smsCodeEdit;
    this.phoneEdit = phoneEdit;
    this.loginTypeLayout = loginTypeLayout;
    this.smsLoginLayout = smsLoginLayout;
    this.agreementText = agreementText;
    this.agreementText1 = agreementText1;
    this.videoView = videoView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null if none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object bindingComponent) {
    // No parent is given, so the returned root carries no parent layout parameters until it is
    // added somewhere.
    return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Works on a view already inflated from activity_login; the cast depends on the returned
    // binding belonging to that layout.
    return (ActivityLoginBinding) bind(bindingComponent, view, R.layout.activity_login);
  }
}
