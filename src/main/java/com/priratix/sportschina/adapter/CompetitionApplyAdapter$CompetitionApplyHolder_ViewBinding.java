/*
 * Sets a CompetitionApplyHolder's title, location and distance fields to the matching views found
 * by id in the row layout. The constructor binds the fields and records the holder. unbind nulls
 * every field and the holder reference, so each binding object can be unbound only once.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CompetitionApplyAdapter$CompetitionApplyHolder_ViewBinding implements Unbinder {
  private CompetitionApplyAdapter.CompetitionApplyHolder target;

  @UiThread
  public CompetitionApplyAdapter$CompetitionApplyHolder_ViewBinding(CompetitionApplyAdapter.CompetitionApplyHolder target,
      View source) {
    this.target = target;

    // The lookup requires the id to exist and to be a TextView. The quoted field name appears only
    // in the error message.
    target.competitionTitle = Utils.findRequiredViewAsType(source, R.id.competition_title, "field 'competitionTitle'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitionApplyAdapter.CompetitionApplyHolder target = this.target;
    // The first unbind leaves target null, so any repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.competitionTitle = null;
    target.location = null;
    target.distance = null;
  }
}
