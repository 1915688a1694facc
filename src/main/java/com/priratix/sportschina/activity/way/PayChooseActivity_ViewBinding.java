/*
 * Binds a PayChooseActivity's layout views into its fields and wires eight of them to the
 * activity's single onViewClicked handler, then undoes all of it on unbind. The constructor looks
 * up each view under the given root, casts it to the field's type, and keeps a private reference
 * to every view that gets a listener. unbind relies on those references to detach the listeners,
 * so it must run after the constructor and only once. The target is null after the first call,
 * which is how a second call is detected.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class PayChooseActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null to mark the binding as cleared.
   */
  private PayChooseActivity target;

  /**
   * Each of these eight fields keeps a clickable view so unbind can remove its listener; views
   * bound only to a field, such as payPrice, need no entry here.
   */
  private View orunPayView;
  private View orunPayColumnView;
  private View wechatPayView;
  private View wechatPayColumnView;
  private View aliPayView;
  private View aliPayColumnView;
  private View subPayView;
  private View subPayColumnView;

  @UiThread
  public PayChooseActivity_ViewBinding(PayChooseActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayChooseActivity_ViewBinding(final PayChooseActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type, so a layout change shows up at bind time instead of as a later null.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.title_pay_choose, "field 'commonTitle'", CommonTitle.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orun_pay, "field 'orunPay' and method 'onViewClicked'");
    target.orunPay = Utils.castView(view, R.id.orun_pay, "field 'orunPay'", CheckBox.class);
    orunPayView = view;
    // The debouncing listener drops further clicks that arrive before the current one is handled,
    // so a double tap does not fire the handler twice. Every clickable row and checkbox routes to
    // the same onViewClicked, so the handler must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orun_pay_column, "field 'orunPayColumn' and method 'onViewClicked'");
    target.orunPayColumn = Utils.castView(view, R.id.orun_pay_column, "field 'orunPayColumn'", LinearLayout.class);
    orunPayColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay, "field 'wechatPay' and method 'onViewClicked'");
    target.wechatPay = Utils.castView(view, R.id.wechat_pay, "field 'wechatPay'", CheckBox.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_pay_column, "field 'wechatPayColumn' and method 'onViewClicked'");
    target.wechatPayColumn = Utils.castView(view, R.id.wechat_pay_column, "field 'wechatPayColumn'", RelativeLayout.class);
    wechatPayColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay, "field 'aliPay' and method 'onViewClicked'");
    target.aliPay = Utils.castView(view, R.id.ali_pay, "field 'aliPay'", CheckBox.class);
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_pay_column, "field 'aliPayColumn' and method 'onViewClicked'");
    target.aliPayColumn = Utils.castView(view, R.id.ali_pay_column, "field 'aliPayColumn'", LinearLayout.class);
    aliPayColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_pay, "field 'subPay' and method 'onViewClicked'");
    target.subPay = Utils.castView(view, R.id.sub_pay, "field 'subPay'", TextView.class);
    subPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // orunWalletInfo sits between subPay and subPayColumn but gets no listener, so it needs no
    // stored view.
    target.orunWalletInfo = Utils.findRequiredViewAsType(source, R.id.orun_wallet_info, "field 'orunWalletInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_pay_column, "field 'subPayColumn' and method 'onViewClicked'");
    target.subPayColumn = Utils.castView(view, R.id.sub_pay_column, "field 'subPayColumn'", RelativeLayout.class);
    subPayColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payOrdering = Utils.findRequiredViewAsType(source, R.id.pay_ordering, "field 'payOrdering'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayChooseActivity target = this.target;
    // A second unbind call throws instead of passing silently, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.payPrice = null;
    target.orunPay = null;
    target.orunPayColumn = null;
    target.wechatPay = null;
    target.wechatPayColumn = null;
    target.aliPay = null;
    target.aliPayColumn = null;
    target.subPay = null;
    target.orunWalletInfo = null;
    target.subPayColumn = null;
    target.payOrdering = null;

    // Each listener holds the target captured in the constructor, so removing the listeners drops
    // the views' references to the activity.
    orunPayView.setOnClickListener(null);
    orunPayView = null;
    orunPayColumnView.setOnClickListener(null);
    orunPayColumnView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    wechatPayColumnView.setOnClickListener(null);
    wechatPayColumnView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    aliPayColumnView.setOnClickListener(null);
    aliPayColumnView = null;
    subPayView.setOnClickListener(null);
    subPayView = null;
    subPayColumnView.setOnClickListener(null);
    subPayColumnView = null;
  }
}
