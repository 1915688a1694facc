/*
 * Connects the mobile-rebinding activity to its layout. Views under a root view are looked up by
 * id and stored in the activity's fields. Three of them get click listeners that all forward to
 * the activity's single onViewClicked, which must tell them apart by view id. The binding holds
 * the activity until unbind, which may run only once; it nulls the activity's view fields and
 * detaches the listeners.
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

public class ModifyMobileBindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private ModifyMobileBindActivity target;

  private View sendIdentityClickable;
  private View submitClickable;
  /**
   * Kept so unbind can detach the listener; phone_can_not_ll has no activity field, so this is the
   * only reference to that view.
   */
  private View phoneCanNotLlClickable;

  @UiThread
  public ModifyMobileBindActivity_ViewBinding(ModifyMobileBindActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMobileBindActivity_ViewBinding(final ModifyMobileBindActivity target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException quoting the field description; a view of another
    // type fails the cast.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CommonTitle.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileView'", TextView.class);
    target.phoneCanNot = Utils.findRequiredViewAsType(source, R.id.phone_can_not, "field 'phoneCanNot'", TextView.class);
    target.identify = Utils.findRequiredViewAsType(source, R.id.identify, "field 'identify'", EditText.class);
    View view;
    // The view is found once and then cast separately, because the same instance is both stored in
    // a field and given a listener.
    view = Utils.findRequiredView(source, R.id.send_identity, "field 'sendIdentity' and method 'onViewClicked'");
    target.sendIdentity = Utils.castView(view, R.id.send_identity, "field 'sendIdentity'", TextView.class);
    sendIdentityClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_can_not_ll, "method 'onViewClicked'");
    phoneCanNotLlClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyMobileBindActivity target = this.target;
    // Because target is cleared before any field, a second unbind throws here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.mobileView = null;
    target.phoneCanNot = null;
    target.identify = null;
    target.sendIdentity = null;
    target.submit = null;
    target.status = null;

    // Removing the listeners drops their captured reference to the activity held through the final
    // target parameter.
    sendIdentityClickable.setOnClickListener(null);
    sendIdentityClickable = null;
    submitClickable.setOnClickListener(null);
    submitClickable = null;
    phoneCanNotLlClickable.setOnClickListener(null);
    phoneCanNotLlClickable = null;
  }
}
