/*
 * Wires the five view fields of a CompletePointListAdapter.Holder to views found by id in a source
 * view, and clears them again on unbind. The constructor does every lookup at once, so a layout
 * lacking any of these ids fails as soon as the binding is built. Unbind may succeed only once,
 * and afterwards the holder's fields are null.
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

public class CompletePointListAdapter$Holder_ViewBinding implements Unbinder {
  private CompletePointListAdapter.Holder target;

  @UiThread
  public CompletePointListAdapter$Holder_ViewBinding(CompletePointListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class;
    // the quoted field name goes into that error message.
    target.pointIndex = Utils.findRequiredViewAsType(source, R.id.point_index, "field 'pointIndex'", TextView.class);
    target.pointTime = Utils.findRequiredViewAsType(source, R.id.point_time, "field 'pointTime'", TextView.class);
    target.pointState = Utils.findRequiredViewAsType(source, R.id.point_state, "field 'pointState'", ImageView.class);
    target.costtime = Utils.findRequiredViewAsType(source, R.id.costtime, "field 'costtime'", TextView.class);
    target.mustClock = Utils.findRequiredViewAsType(source, R.id.must_clock, "field 'mustClock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletePointListAdapter.Holder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointIndex = null;
    target.pointTime = null;
    target.pointState = null;
    target.costtime = null;
    target.mustClock = null;
  }
}
