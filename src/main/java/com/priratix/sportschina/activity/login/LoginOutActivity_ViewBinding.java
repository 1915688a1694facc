/*
 * Binds the two text fields of LoginOutActivity and sends clicks on the OK button to its
 * no-argument onViewClicked(). unbind() clears those fields and the button's listener, and it can
 * run only once.
 */
package com.priratix.sportschina.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class LoginOutActivity_ViewBinding implements Unbinder {
  private LoginOutActivity target;

  /**
   * Kept only so unbind() can detach the listener; the button itself is not stored in the
   * activity.
   */
  private View btnOkView;

  @UiThread
  public LoginOutActivity_ViewBinding(LoginOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginOutActivity_ViewBinding(final LoginOutActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // Only a method is bound for btn_ok, so the description names no field; a missing id still
    // throws.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    // Clicks are debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginOutActivity target = this.target;
    // Throws on a second call because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;

    // Removing the listener releases the activity it captured.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
