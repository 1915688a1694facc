/*
 * Wires the views of one coupon history row into the fields of a
 * HistoryCouponAdapter.HistoryCouponHolder, and clears them again later. The constructor looks up
 * each view by id in the row's source view. unbind drops every reference and may run only once per
 * binding.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.CouponView;

public class HistoryCouponAdapter$HistoryCouponHolder_ViewBinding implements Unbinder {
  private HistoryCouponAdapter.HistoryCouponHolder target;

  @UiThread
  public HistoryCouponAdapter$HistoryCouponHolder_ViewBinding(HistoryCouponAdapter.HistoryCouponHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.roundView = Utils.findRequiredViewAsType(source, R.id.roundView, "field 'roundView'", RoundedImageView.class);
    target.gifTitle = Utils.findRequiredViewAsType(source, R.id.gif_title, "field 'gifTitle'", TextView.class);
    target.gifDesc = Utils.findRequiredViewAsType(source, R.id.gif_desc, "field 'gifDesc'", TextView.class);
    target.availableDate = Utils.findRequiredViewAsType(source, R.id.available_date, "field 'availableDate'", TextView.class);
    target.gifGetTime = Utils.findRequiredViewAsType(source, R.id.gif_get_time, "field 'gifGetTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CouponView.class);
    target.gifStatus = Utils.findRequiredViewAsType(source, R.id.gif_status, "field 'gifStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryCouponAdapter.HistoryCouponHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Nulling each field means the holder no longer keeps the row's views reachable after
    // unbinding.
    target.roundView = null;
    target.gifTitle = null;
    target.gifDesc = null;
    target.availableDate = null;
    target.gifGetTime = null;
    target.content = null;
    target.gifStatus = null;
  }
}
