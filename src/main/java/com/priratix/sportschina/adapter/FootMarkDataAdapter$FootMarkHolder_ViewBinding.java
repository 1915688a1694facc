/*
 * Binds six text views of a FootMarkDataAdapter.FootMarkHolder by id from the row view and nulls
 * them on unbind. The views cover time, distance, pace, climb height, and the time and distance
 * description labels. The lookups happen once in the constructor, and unbind may run only once
 * because it drops the holder reference first.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class FootMarkDataAdapter$FootMarkHolder_ViewBinding implements Unbinder {
  private FootMarkDataAdapter.FootMarkHolder target;

  @UiThread
  public FootMarkDataAdapter$FootMarkHolder_ViewBinding(FootMarkDataAdapter.FootMarkHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a TextView, and the
    // message names the field.
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.runDistance = Utils.findRequiredViewAsType(source, R.id.run_distance, "field 'runDistance'", TextView.class);
    target.runPace = Utils.findRequiredViewAsType(source, R.id.run_pace, "field 'runPace'", TextView.class);
    target.runClimbHeight = Utils.findRequiredViewAsType(source, R.id.run_climb_height, "field 'runClimbHeight'", TextView.class);
    target.runTimeDesc = Utils.findRequiredViewAsType(source, R.id.run_time_desc, "field 'runTimeDesc'", TextView.class);
    target.runDistanceDesc = Utils.findRequiredViewAsType(source, R.id.run_distance_desc, "field 'runDistanceDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkDataAdapter.FootMarkHolder target = this.target;
    // A repeated unbind finds no holder and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.runTime = null;
    target.runDistance = null;
    target.runPace = null;
    target.runClimbHeight = null;
    target.runTimeDesc = null;
    target.runDistanceDesc = null;
  }
}
