/*
 * Finds the history coupon screen's title bar, pull-to-refresh list and empty view in a source
 * view and assigns them to the activity's fields; unbind nulls them again. The one-argument
 * constructor binds against the window's decor view, so the content view must already be set. No
 * listeners are attached, so unbinding only clears fields.
 */
package com.priratix.sportschina.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class HistoryCouponActivity_ViewBinding implements Unbinder {
  private HistoryCouponActivity target;

  @UiThread
  public HistoryCouponActivity_ViewBinding(HistoryCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryCouponActivity_ViewBinding(HistoryCouponActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
    // The refreshLayout field is bound from the recyclerView id, and the empty view below uses the
    // empty_view id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'refreshLayout'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCouponActivity target = this.target;
    // target is nulled on the next line, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
