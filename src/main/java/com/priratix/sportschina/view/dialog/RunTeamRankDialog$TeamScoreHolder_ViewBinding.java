/*
 * Binds the four views of a team score row to TeamScoreHolder's fields by id, and clears them
 * again on unbind. The constructor must run against the inflated row view before the holder's
 * fields are read.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class RunTeamRankDialog$TeamScoreHolder_ViewBinding implements Unbinder {
  private RunTeamRankDialog.TeamScoreHolder target;

  @UiThread
  public RunTeamRankDialog$TeamScoreHolder_ViewBinding(RunTeamRankDialog.TeamScoreHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunTeamRankDialog.TeamScoreHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.header = null;
    target.nickName = null;
    target.score = null;
  }
}
