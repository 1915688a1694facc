/*
 * Butter Knife binding for EditMobileActivity: the constructors look up the title bar and the
 * mobile input by id and assign them to the activity's fields, and unbind clears those fields
 * once.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class EditMobileActivity_ViewBinding implements Unbinder {
  private EditMobileActivity target;

  @UiThread
  public EditMobileActivity_ViewBinding(EditMobileActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the layout
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMobileActivity_ViewBinding(EditMobileActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMobileActivity target = this.target;
    // A second unbind fails fast instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.editMobile = null;
  }
}
