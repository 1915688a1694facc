/*
 * Connects an OrderHolder to the views of one inflated order item, and releases them afterwards.
 * The constructor finds each required view by id in source and stores it in the holder, including
 * a NoScrollListView for the order lines and a TextViewBorder for the apply state. unbind nulls
 * every field and drops the holder, so a second unbind throws.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.listview.NoScrollListView;
import com.priratix.sportschina.view.textview.TextViewBorder;

public class OrderAdapter$OrderHolder_ViewBinding implements Unbinder {
  private OrderAdapter.OrderHolder target;

  @UiThread
  public OrderAdapter$OrderHolder_ViewBinding(OrderAdapter.OrderHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // is not of the given type. Binding therefore fails when the object is built rather than at
    // first use.
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", NoScrollListView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.shipping_price = Utils.findRequiredViewAsType(source, R.id.shipping_price, "field 'shipping_price'", TextView.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goodsCount'", TextView.class);
    target.applyState = Utils.findRequiredViewAsType(source, R.id.apply_state, "field 'applyState'", TextViewBorder.class);
    target.order_container = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'order_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.OrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNum = null;
    target.orderState = null;
    target.orderList = null;
    target.totalPrice = null;
    target.shipping_price = null;
    target.goodsCount = null;
    target.applyState = null;
    target.order_container = null;
  }
}
