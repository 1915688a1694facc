/*
 * Binds a WithDrawAboutDialog's result icon, texts and two buttons to its fields by id, searching
 * the dialog window's decor view unless another root is given. Clicks on the action and confirm
 * buttons both go to the dialog's onClick, which switches on the view id. The two clickable views
 * are kept so unbind can detach their listeners after clearing all fields.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class WithDrawAboutDialog_ViewBinding implements Unbinder {
  private WithDrawAboutDialog target;

  private View toMakeMoneyView;

  private View sureView;

  @UiThread
  public WithDrawAboutDialog_ViewBinding(WithDrawAboutDialog target) {
    // The dialog's layout must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawAboutDialog_ViewBinding(final WithDrawAboutDialog target, View source) {
    this.target = target;

    View view;
    target.resultTag = Utils.findRequiredViewAsType(source, R.id.result_tag, "field 'resultTag'", ImageView.class);
    target.resultDes = Utils.findRequiredViewAsType(source, R.id.result_des, "field 'resultDes'", TextView.class);
    target.condition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'condition'", TextView.class);
    target.withdrawSum = Utils.findRequiredViewAsType(source, R.id.withdraw_sum, "field 'withdrawSum'", TextView.class);
    // Required lookups throw if the id is absent, and the error names the field and handler from
    // this description.
    view = Utils.findRequiredView(source, R.id.to_make_money, "field 'toMakeMoney' and method 'onClick'");
    target.toMakeMoney = Utils.castView(view, R.id.to_make_money, "field 'toMakeMoney'", TextView.class);
    toMakeMoneyView = view;
    // Debouncing drops quick repeat taps, which helps keep a double tap from opening the action
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ps = Utils.findRequiredViewAsType(source, R.id.ps, "field 'ps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawAboutDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw at the check above instead of
    // detaching the listeners twice.
    this.target = null;

    target.resultTag = null;
    target.resultDes = null;
    target.condition = null;
    target.withdrawSum = null;
    target.toMakeMoney = null;
    target.sure = null;
    target.ps = null;

    toMakeMoneyView.setOnClickListener(null);
    toMakeMoneyView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
