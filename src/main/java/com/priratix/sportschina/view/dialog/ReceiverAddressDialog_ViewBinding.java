/*
 * ButterKnife binding for ReceiverAddressDialog: it fills the dialog's four @BindView fields from
 * the window's view tree and nulls them again on unbind. Each lookup is "required", so a missing
 * id fails at bind time and names the field in the error.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ReceiverAddressDialog_ViewBinding implements Unbinder {
  private ReceiverAddressDialog target;

  @UiThread
  public ReceiverAddressDialog_ViewBinding(ReceiverAddressDialog target) {
    // Looks the views up in the window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverAddressDialog_ViewBinding(ReceiverAddressDialog target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mEditReceiverAddressVs = Utils.findRequiredViewAsType(source, R.id.edit_receiver_address_vs, "field 'mEditReceiverAddressVs'", ViewStub.class);
    target.mEnsureReceiverAddressVs = Utils.findRequiredViewAsType(source, R.id.ensure_receiver_address_vs, "field 'mEnsureReceiverAddressVs'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverAddressDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTitle = null;
    target.mEditReceiverAddressVs = null;
    target.mEnsureReceiverAddressVs = null;
  }
}
