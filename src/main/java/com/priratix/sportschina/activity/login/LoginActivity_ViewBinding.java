/*
 * Looks up each view of the login screen by resource id, stores it in the matching field of the
 * given LoginActivity, and for ten of them keeps the view in a private field and sends its clicks
 * to the activity's single onViewClicked(View) handler. The constructor must run after the
 * activity's layout is set, because every lookup is required and fails if an id is absent.
 * unbind() undoes the work: it drops the activity reference, nulls every bound field, and detaches
 * and forgets each stored click view, so it can be called only once.
 */
package com.priratix.sportschina.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private LoginActivity target;

  /**
   * The ten private View fields exist only so unbind() can remove the click listeners the
   * constructor set; none of them is read anywhere else.
   */
  private View wxLoginView;

  private View qqLoginView;

  private View cancelLoginView;

  private View signUpView;

  private View verifyCodeLoginView;

  private View clearMobileView;

  private View viewPasswordView;

  private View forgetPasswordView;

  private View mobileRegisterView;

  private View sendVerificationCodeView;

  /**
   * Binds against the activity's window decor view, so the lookups search the whole window
   * hierarchy.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view while it is looked up, cast, saved and given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'wxView' and method 'onViewClicked'");
    target.wxView = Utils.castView(view, R.id.login_wx, "field 'wxView'", ImageView.class);
    wxLoginView = view;
    // Every clickable view shares one handler that receives the clicked view, so the activity must
    // tell them apart from that argument. DebouncingOnClickListener drops a click that arrives
    // while a previous one is still pending, so quick double taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'qqView' and method 'onViewClicked'");
    target.qqView = Utils.castView(view, R.id.login_qq, "field 'qqView'", ImageView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_login, "field 'cancelLogin' and method 'onViewClicked'");
    target.cancelLogin = Utils.castView(view, R.id.cancel_login, "field 'cancelLogin'", TextView.class);
    cancelLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signUp, "field 'signUp' and method 'onViewClicked'");
    target.signUp = Utils.castView(view, R.id.signUp, "field 'signUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.verifyCode_login, "field 'verifyCodeLogin' and method 'onViewClicked'");
    target.verifyCodeLogin = Utils.castView(view, R.id.verifyCode_login, "field 'verifyCodeLogin'", TextView.class);
    verifyCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_mobile, "field 'clearMobile' and method 'onViewClicked'");
    target.clearMobile = Utils.castView(view, R.id.clear_mobile, "field 'clearMobile'", ImageView.class);
    clearMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one call, and no private copy is kept
    // because unbind() has no listener to clear on them.
    target.mobileContent = Utils.findRequiredViewAsType(source, R.id.mobile_content, "field 'mobileContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_password, "field 'viewPassword' and method 'onViewClicked'");
    target.viewPassword = Utils.castView(view, R.id.view_password, "field 'viewPassword'", ImageView.class);
    viewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.passwordContent = Utils.findRequiredViewAsType(source, R.id.password_content, "field 'passwordContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.sinUpTitle = Utils.findRequiredViewAsType(source, R.id.sinUp_title, "field 'sinUpTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_register, "field 'mobileRegister' and method 'onViewClicked'");
    target.mobileRegister = Utils.castView(view, R.id.mobile_register, "field 'mobileRegister'", TextView.class);
    mobileRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // divider is stored as a plain View, so no cast is done and any view type in the layout is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.passwordColumn = Utils.findRequiredViewAsType(source, R.id.password_column, "field 'passwordColumn'", RelativeLayout.class);
    // Bound last among the clickable views; like the others, its listener is removed in unbind().
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onViewClicked'");
    target.sendVerificationCode = Utils.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    sendVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining fields are only read or toggled by the activity, so they are bound without
    // listeners.
    target.verificationContent = Utils.findRequiredViewAsType(source, R.id.verification_content, "field 'verificationContent'", EditText.class);
    target.verifyColumn = Utils.findRequiredViewAsType(source, R.id.verify_column, "field 'verifyColumn'", RelativeLayout.class);
    target.loginRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'loginRoot'", LinearLayout.class);
    target.mobileTip = Utils.findRequiredViewAsType(source, R.id.mobile_tip, "field 'mobileTip'", TextView.class);
    target.mobileLoginTip = Utils.findRequiredViewAsType(source, R.id.mobile_login_tip, "field 'mobileLoginTip'", RelativeLayout.class);
    target.wxTip = Utils.findRequiredViewAsType(source, R.id.wxTip, "field 'wxTip'", TextView.class);
    target.wxLoginTip = Utils.findRequiredViewAsType(source, R.id.wx_login_tip, "field 'wxLoginTip'", RelativeLayout.class);
    target.qqTip = Utils.findRequiredViewAsType(source, R.id.qqTip, "field 'qqTip'", TextView.class);
    target.qqLoginTip = Utils.findRequiredViewAsType(source, R.id.qq_login_tip, "field 'qqLoginTip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the field can be cleared first while the teardown still
    // has the activity to work on.
    LoginActivity target = this.target;
    // A second call finds the target already null and fails instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to the views after
    // unbinding.
    target.wxView = null;
    target.qqView = null;
    target.cancelLogin = null;
    target.signUp = null;
    target.verifyCodeLogin = null;
    target.clearMobile = null;
    target.mobileContent = null;
    target.viewPassword = null;
    target.passwordContent = null;
    target.forgetPassword = null;
    target.sinUpTitle = null;
    target.mobileRegister = null;
    target.divider = null;
    target.passwordColumn = null;
    target.sendVerificationCode = null;
    target.verificationContent = null;
    target.verifyColumn = null;
    target.loginRoot = null;
    target.mobileTip = null;
    target.mobileLoginTip = null;
    target.wxTip = null;
    target.wxLoginTip = null;
    target.qqTip = null;
    target.qqLoginTip = null;

    // Each listener is removed before the reference is dropped, because the listener captured the
    // activity and would otherwise keep it reachable through the view.
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    cancelLoginView.setOnClickListener(null);
    cancelLoginView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    verifyCodeLoginView.setOnClickListener(null);
    verifyCodeLoginView = null;
    clearMobileView.setOnClickListener(null);
    clearMobileView = null;
    viewPasswordView.setOnClickListener(null);
    viewPasswordView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    mobileRegisterView.setOnClickListener(null);
    mobileRegisterView = null;
    sendVerificationCodeView.setOnClickListener(null);
    sendVerificationCodeView = null;
  }
}
