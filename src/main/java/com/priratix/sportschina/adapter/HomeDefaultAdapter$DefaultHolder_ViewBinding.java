/*
 * Binds the cover, title and competition state views of one row into a
 * HomeDefaultAdapter.DefaultHolder, and releases them again. The constructor looks up each view by
 * id in source and fails if one is missing or has the wrong type.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

public class HomeDefaultAdapter$DefaultHolder_ViewBinding implements Unbinder {
  private HomeDefaultAdapter.DefaultHolder target;

  @UiThread
  public HomeDefaultAdapter$DefaultHolder_ViewBinding(HomeDefaultAdapter.DefaultHolder target, View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", CustomRoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.competitionState = Utils.findRequiredViewAsType(source, R.id.competition_state, "field 'competitionState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDefaultAdapter.DefaultHolder target = this.target;
    // Only one unbind is allowed per binding; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled.
    this.target = null;

    target.cover = null;
    target.title = null;
    target.competitionState = null;
  }
}
