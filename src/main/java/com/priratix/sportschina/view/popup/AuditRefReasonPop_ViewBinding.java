/*
 * A ButterKnife binder that fills AuditRefReasonPop's mReasonRv and mReasonDes from an inflated
 * view, and clears them again on unbind.
 */
package com.priratix.sportschina.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class AuditRefReasonPop_ViewBinding implements Unbinder {
  private AuditRefReasonPop target;

  @UiThread
  public AuditRefReasonPop_ViewBinding(AuditRefReasonPop target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.mReasonRv = Utils.findRequiredViewAsType(source, R.id.reason_rv, "field 'mReasonRv'", RecyclerView.class);
    target.mReasonDes = Utils.findRequiredViewAsType(source, R.id.reason_des, "field 'mReasonDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditRefReasonPop target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonRv = null;
    target.mReasonDes = null;
  }
}
