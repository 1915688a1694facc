/*
 * Gives a CompetitionHolder its four text views (node number, node time, elapsed time and
 * distance) by finding each one by id in the row view. The constructor binds them straight away.
 * unbind nulls every field and the stored holder. Because target becomes null, a binding can be
 * released only once.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CompetitionAdapter$CompetitionHolder_ViewBinding implements Unbinder {
  private CompetitionAdapter.CompetitionHolder target;

  @UiThread
  public CompetitionAdapter$CompetitionHolder_ViewBinding(CompetitionAdapter.CompetitionHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the stated type. The quoted field name is used
    // only to describe a failure.
    target.nodeNumber = Utils.findRequiredViewAsType(source, R.id.node_number, "field 'nodeNumber'", TextView.class);
    target.nodeTime = Utils.findRequiredViewAsType(source, R.id.node_time, "field 'nodeTime'", TextView.class);
    target.competitionTime = Utils.findRequiredViewAsType(source, R.id.competition_time, "field 'competitionTime'", TextView.class);
    target.competitionDistance = Utils.findRequiredViewAsType(source, R.id.competition_distance, "field 'competitionDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionAdapter.CompetitionHolder target = this.target;
    // This is reached on any unbind after the first, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeNumber = null;
    target.nodeTime = null;
    target.competitionTime = null;
    target.competitionDistance = null;
  }
}
