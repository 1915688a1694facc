/*
 * Looks up the required views in source, stores inputView and nextView on the target, and routes
 * clicks on phone_next and register_see to onViewClick through debouncing listeners. unbind
 * reverses all of this and may run only once.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View phoneNextView;

  private View registerSeeView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the view is missing from source or has the wrong type; the quoted text names the
    // field in that error.
    target.inputView = Utils.findRequiredViewAsType(source, R.id.phone_input_account, "field 'inputView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_next, "field 'nextView' and method 'onViewClick'");
    target.nextView = Utils.castView(view, R.id.phone_next, "field 'nextView'", Button.class);
    // Kept so that unbind can detach the click listener later.
    phoneNextView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so onViewClick is not run twice by one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_see, "method 'onViewClick'");
    registerSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputView = null;
    target.nextView = null;

    phoneNextView.setOnClickListener(null);
    phoneNextView = null;
    registerSeeView.setOnClickListener(null);
    registerSeeView = null;
  }
}
