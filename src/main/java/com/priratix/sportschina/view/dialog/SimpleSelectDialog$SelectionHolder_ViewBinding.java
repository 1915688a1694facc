/*
 * Looks up the holder's image view and text view inside the given source view and assigns them to
 * its fields; unbind later nulls those fields and the stored target, so each binding can be
 * unbound only once.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class SimpleSelectDialog$SelectionHolder_ViewBinding implements Unbinder {
  private SimpleSelectDialog.SelectionHolder target;

  @UiThread
  public SimpleSelectDialog$SelectionHolder_ViewBinding(SimpleSelectDialog.SelectionHolder target, View source) {
    this.target = target;

    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSelectDialog.SelectionHolder target = this.target;
    // A second unbind finds the target already null and throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.item = null;
  }
}
