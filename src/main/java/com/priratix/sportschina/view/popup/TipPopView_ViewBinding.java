/*
 * Binds TipPopView.mTip to the TextView with id tip inside the source view, failing if that view
 * is missing or of another type; unbind clears the field and throws if called a second time.
 */
package com.priratix.sportschina.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class TipPopView_ViewBinding implements Unbinder {
  private TipPopView target;

  @UiThread
  public TipPopView_ViewBinding(TipPopView target, View source) {
    this.target = target;

    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipPopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
  }
}
