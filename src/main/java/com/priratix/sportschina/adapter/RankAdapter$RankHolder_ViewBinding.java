/*
 * Looks up the rank row's views by id in a given root view and stores them in the RankHolder's
 * fields; unbind releases them again.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class RankAdapter$RankHolder_ViewBinding implements Unbinder {
  private RankAdapter.RankHolder target;

  @UiThread
  public RankAdapter$RankHolder_ViewBinding(RankAdapter.RankHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.rankNumber = Utils.findRequiredViewAsType(source, R.id.rank_number, "field 'rankNumber'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", RoundedImageView.class);
    target.userScore = Utils.findRequiredViewAsType(source, R.id.userScore, "field 'userScore'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.rankContainer = Utils.findRequiredViewAsType(source, R.id.rank_container, "field 'rankContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAdapter.RankHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.rankNumber = null;
    target.userIcon = null;
    target.userScore = null;
    target.userName = null;
    target.rankContainer = null;
  }
}
