/*
 * Binds WithDrawSureActivity's view fields by id from a source view and routes taps on the confirm
 * and back buttons to the activity's onClick. The one-argument constructor uses the window's decor
 * view as the source. unbind clears all six view fields and both click listeners. It may be called
 * only once, since a second call finds target null and throws.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class WithDrawSureActivity_ViewBinding implements Unbinder {
  private WithDrawSureActivity target;

  /**
   * Kept only so unbind can detach the confirm button's listener; viewWithdrawBack below serves
   * the same purpose.
   */
  private View viewWithdrawSure;

  private View viewWithdrawBack;

  @UiThread
  public WithDrawSureActivity_ViewBinding(WithDrawSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawSureActivity_ViewBinding(final WithDrawSureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view; the description string names the
    // field in the error raised if the view is missing or of the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CommonTitle.class);
    target.withdrawChannel = Utils.findRequiredViewAsType(source, R.id.withdraw_channel, "field 'withdrawChannel'", TextView.class);
    target.withdrawAcount = Utils.findRequiredViewAsType(source, R.id.withdraw_account, "field 'withdrawAcount'", TextView.class);
    target.withdrawSum = Utils.findRequiredViewAsType(source, R.id.withdraw_sum, "field 'withdrawSum'", TextView.class);
    // The view is fetched untyped first so the same instance can be stored in the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.withdraw_sure, "field 'withdrawSure' and method 'onClick'");
    target.withdrawSure = Utils.castView(view, R.id.withdraw_sure, "field 'withdrawSure'", TextView.class);
    viewWithdrawSure = view;
    // DebouncingOnClickListener filters repeated clicks before the activity's own one-second check
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw_back, "field 'withdrawBack' and method 'onClick'");
    target.withdrawBack = Utils.castView(view, R.id.withdraw_back, "field 'withdrawBack'", TextView.class);
    viewWithdrawBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawSureActivity target = this.target;
    // Guards against a second unbind; bindings can be cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.withdrawChannel = null;
    target.withdrawAcount = null;
    target.withdrawSum = null;
    target.withdrawSure = null;
    target.withdrawBack = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    viewWithdrawSure.setOnClickListener(null);
    viewWithdrawSure = null;
    viewWithdrawBack.setOnClickListener(null);
    viewWithdrawBack = null;
  }
}
