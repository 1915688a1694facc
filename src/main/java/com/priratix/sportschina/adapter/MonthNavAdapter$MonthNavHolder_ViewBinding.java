/*
 * Connects a MonthNavAdapter.MonthNavHolder to its row views. The constructor looks up the month
 * text, the second month text, the arrow image and the indicator by id in the source view and
 * stores them in the holder. unbind clears them, and it may run only once.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MonthNavAdapter$MonthNavHolder_ViewBinding implements Unbinder {
  private MonthNavAdapter.MonthNavHolder target;

  @UiThread
  public MonthNavAdapter$MonthNavHolder_ViewBinding(MonthNavAdapter.MonthNavHolder target,
      View source) {
    this.target = target;

    target.monthNav = Utils.findRequiredViewAsType(source, R.id.month_nav, "field 'monthNav'", TextView.class);
    target.flagMonth = Utils.findRequiredViewAsType(source, R.id.flagMonth, "field 'flagMonth'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    // The indicator is held as a plain View, so it is looked up without a type check.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthNavAdapter.MonthNavHolder target = this.target;
    // Only the first unbind gets past this check, because later calls find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthNav = null;
    target.flagMonth = null;
    target.arrow = null;
    target.indicator = null;
  }
}
