/*
 * Binds the password-change activity to its layout. Required views are found by id under a root
 * view and assigned to the activity's fields. The send-code, modify-password and clear views each
 * get a debouncing click listener that calls the activity's shared onViewClicked. unbind reverses
 * this once by nulling the fields and removing the listeners; calling it again throws.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private ModifyPasswordActivity target;

  private View sendCodeClickable;
  private View modifyPwdClickable;
  private View clearClickable;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // The one-argument form roots the search at the window decor view, so it only succeeds once
    // the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CommonTitle.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    View view;
    // The description names both the field and the method, so the error for a missing view
    // mentions both uses before the view is cast for the field.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
    sendCodeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd, "field 'modifyPwd' and method 'onViewClicked'");
    target.modifyPwd = Utils.castView(view, R.id.modify_pwd, "field 'modifyPwd'", TextView.class);
    modifyPwdClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendCodeTip = Utils.findRequiredViewAsType(source, R.id.send_code_tip, "field 'sendCodeTip'", TextView.class);
    // The layout id is clear but the field is clearContent; the description string carries the
    // field name so any error message names the field.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clearContent' and method 'onViewClicked'");
    target.clearContent = Utils.castView(view, R.id.clear, "field 'clearContent'", ImageView.class);
    clearClickable = view;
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
    ModifyPasswordActivity target = this.target;
    // Throws if unbind already ran, since that first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.code = null;
    target.sendCode = null;
    target.newPwd = null;
    target.modifyPwd = null;
    target.sendCodeTip = null;
    target.clearContent = null;

    // The listeners still hold the activity through the final target, so they are removed to
    // release it along with the fields.
    sendCodeClickable.setOnClickListener(null);
    sendCodeClickable = null;
    modifyPwdClickable.setOnClickListener(null);
    modifyPwdClickable = null;
    clearClickable.setOnClickListener(null);
    clearClickable = null;
  }
}
