/*
 * ButterKnife view binding for FootMarkDataFragment: the constructor looks up eight TextViews in
 * the inflated layout and stores them in the fragment's fields, and unbind() clears those fields
 * again. The constructor must run before the fragment touches any of these fields, and unbind()
 * may be called only once per binding.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class FootMarkDataFragment_ViewBinding implements Unbinder {
  private FootMarkDataFragment target;

  @UiThread
  public FootMarkDataFragment_ViewBinding(FootMarkDataFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the source layout or is not a
    // TextView, so layout errors surface here rather than as later null fields.
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.runDistance = Utils.findRequiredViewAsType(source, R.id.run_distance, "field 'runDistance'", TextView.class);
    target.runTimeDesc = Utils.findRequiredViewAsType(source, R.id.run_time_desc, "field 'runTimeDesc'", TextView.class);
    target.runDistanceDesc = Utils.findRequiredViewAsType(source, R.id.run_distance_desc, "field 'runDistanceDesc'", TextView.class);
    target.runPace = Utils.findRequiredViewAsType(source, R.id.run_pace, "field 'runPace'", TextView.class);
    target.runClimbHeight = Utils.findRequiredViewAsType(source, R.id.run_climb_height, "field 'runClimbHeight'", TextView.class);
    target.runPaceDesc = Utils.findRequiredViewAsType(source, R.id.run_pace_desc, "field 'runPaceDesc'", TextView.class);
    target.runClimbHeightDesc = Utils.findRequiredViewAsType(source, R.id.run_climb_height_desc, "field 'runClimbHeightDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkDataFragment target = this.target;
    // A second unbind() call finds target already null and throws, which guards against clearing
    // the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the fragment's fields, so neither side
    // keeps views of a destroyed layout alive.
    this.target = null;

    target.runTime = null;
    target.runDistance = null;
    target.runTimeDesc = null;
    target.runDistanceDesc = null;
    target.runPace = null;
    target.runClimbHeight = null;
    target.runPaceDesc = null;
    target.runClimbHeightDesc = null;
  }
}
