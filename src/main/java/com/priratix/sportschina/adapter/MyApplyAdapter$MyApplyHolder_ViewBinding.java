/*
 * Binds the three text views of a MyApplyHolder from an inflated item view and clears them again
 * on unbind. The constructor looks up each id under the source view and fails if one is missing or
 * is not a TextView. unbind may run only once: a second call finds the target already null and
 * throws.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MyApplyAdapter$MyApplyHolder_ViewBinding implements Unbinder {
  private com.priratix.sportschina.adapter.MyApplyAdapter.MyApplyHolder target;

  @UiThread
  public MyApplyAdapter$MyApplyHolder_ViewBinding(com.priratix.sportschina.adapter.MyApplyAdapter.MyApplyHolder target,
      View source) {
    this.target = target;

    // The quoted field name is what appears in the error raised when the id is missing or has the
    // wrong type.
    target.itemApplyTitle = Utils.findRequiredViewAsType(source, R.id.item_apply_title, "field 'itemApplyTitle'", TextView.class);
    target.itemApplyDate = Utils.findRequiredViewAsType(source, R.id.item_apply_date, "field 'itemApplyDate'", TextView.class);
    target.itemApplyType = Utils.findRequiredViewAsType(source, R.id.item_apply_type, "field 'itemApplyType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.priratix.sportschina.adapter.MyApplyAdapter.MyApplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemApplyTitle = null;
    target.itemApplyDate = null;
    target.itemApplyType = null;
  }
}
