/*
 * Connects a point-list holder's four text view fields to views found by id in the row, and sets
 * those fields back to null on unbind.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MiningPointListAdapter$MiningPointListHolder_ViewBinding implements Unbinder {
  private MiningPointListAdapter.MiningPointListHolder target;

  @UiThread
  public MiningPointListAdapter$MiningPointListHolder_ViewBinding(
      MiningPointListAdapter.MiningPointListHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error message.
    target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name_tv, "field 'lineName'", TextView.class);
    target.pointSum = Utils.findRequiredViewAsType(source, R.id.point_sum_tv, "field 'pointSum'", TextView.class);
    target.modifyDate = Utils.findRequiredViewAsType(source, R.id.modify_date_tv, "field 'modifyDate'", TextView.class);
    target.deleteActionView = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteActionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiningPointListAdapter.MiningPointListHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineName = null;
    target.pointSum = null;
    target.modifyDate = null;
    target.deleteActionView = null;
  }
}
