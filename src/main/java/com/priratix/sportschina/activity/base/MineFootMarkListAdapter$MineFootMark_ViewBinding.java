/*
 * Connects a MineFootMark view holder to its item layout for ButterKnife: the constructor resolves
 * six TextViews by id from the item view and stores them on the holder, and unbind releases them.
 */
package com.priratix.sportschina.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MineFootMarkListAdapter$MineFootMark_ViewBinding implements Unbinder {
  private MineFootMarkListAdapter.MineFootMark target;

  @UiThread
  public MineFootMarkListAdapter$MineFootMark_ViewBinding(MineFootMarkListAdapter.MineFootMark target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails at construction
    // with an error naming the holder field.
    target.traceTitle = Utils.findRequiredViewAsType(source, R.id.trace_title, "field 'traceTitle'", TextView.class);
    target.totalDistance = Utils.findRequiredViewAsType(source, R.id.total_distance, "field 'totalDistance'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.traceStartTime = Utils.findRequiredViewAsType(source, R.id.trace_start_time, "field 'traceStartTime'", TextView.class);
    target.footMarkCount = Utils.findRequiredViewAsType(source, R.id.foot_mark_count, "field 'footMarkCount'", TextView.class);
    target.traceState = Utils.findRequiredViewAsType(source, R.id.trace_state, "field 'traceState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFootMarkListAdapter.MineFootMark target = this.target;
    // unbind may run only once per binding; a second call throws because target is cleared on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the item's views.
    target.traceTitle = null;
    target.totalDistance = null;
    target.totalTime = null;
    target.traceStartTime = null;
    target.footMarkCount = null;
    target.traceState = null;
  }
}
