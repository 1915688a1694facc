/*
 * Connects AddAddressActivity's annotated fields to views found by id under a source view, and
 * sends clicks on the address view to onViewClicked. The constructor looks up each view and fails
 * if one is missing or has the wrong type. unbind nulls the fields and detaches the click
 * listener, and a second unbind throws.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View view2131296320;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.addAddressTitle = Utils.findRequiredViewAsType(source, R.id.add_address_title, "field 'addAddressTitle'", CommonTitle.class);
    target.addresseeView = Utils.findRequiredViewAsType(source, R.id.addressee, "field 'addresseeView'", EditText.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileView'", EditText.class);
    // The address view is looked up once and used both for the field and for the click listener.
    // It is kept in view2131296320 so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.address, "field 'addressView' and method 'onViewClicked'");
    target.addressView = Utils.castView(view, R.id.address, "field 'addressView'", TextView.class);
    view2131296320 = view;
    // A debouncing listener ignores taps that come in while an earlier click is still being
    // handled, so rapid taps do not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvAddressee = Utils.findRequiredViewAsType(source, R.id.tv_addressee, "field 'tvAddressee'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.detail_address = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detail_address'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // Clearing target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAddressTitle = null;
    target.addresseeView = null;
    target.mobileView = null;
    target.addressView = null;
    target.tvAddressee = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.detail_address = null;

    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
