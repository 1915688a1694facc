/*
 * Fills four view fields of an EditDecorationActivity from ids under a source view: a CommonTitle,
 * an EditText, a RelativeLayout and a TextView. unbind clears the fields again and can run only
 * once.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class EditDecorationActivity_ViewBinding implements Unbinder {
  private EditDecorationActivity target;

  @UiThread
  public EditDecorationActivity_ViewBinding(EditDecorationActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDecorationActivity_ViewBinding(EditDecorationActivity target, View source) {
    this.target = target;

    // The title is looked up under the id edit_user_info_title, so any layout used by this
    // activity must contain a view with that id.
    target.editDecorateTitle = Utils.findRequiredViewAsType(source, R.id.edit_user_info_title, "field 'editDecorateTitle'", CommonTitle.class);
    target.decoration = Utils.findRequiredViewAsType(source, R.id.decoration, "field 'decoration'", EditText.class);
    target.sportDecoration = Utils.findRequiredViewAsType(source, R.id.sport_decoration, "field 'sportDecoration'", RelativeLayout.class);
    target.sizeCount = Utils.findRequiredViewAsType(source, R.id.sizeCount, "field 'sizeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDecorationActivity target = this.target;
    // Throws on a second unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDecorateTitle = null;
    target.decoration = null;
    target.sportDecoration = null;
    // After unbind all four fields are null, and the activity must not touch them without binding
    // again.
    target.sizeCount = null;
  }
}
