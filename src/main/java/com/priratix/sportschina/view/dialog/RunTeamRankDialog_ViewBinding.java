/*
 * Connects RunTeamRankDialog's annotated fields to views in its layout and routes clicks on the
 * close icon to onClick; unbind reverses both. The one-argument constructor searches the dialog
 * window's decor view, so the content view must already be set. The dialog's constructor does set
 * it before binding.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class RunTeamRankDialog_ViewBinding implements Unbinder {
  private RunTeamRankDialog target;

  private View view2131296474;

  @UiThread
  public RunTeamRankDialog_ViewBinding(RunTeamRankDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunTeamRankDialog_ViewBinding(final RunTeamRankDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.teamTotalScore = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'teamTotalScore'", TextView.class);
    // The close view serves both the closeTv field and the click handler, so it is looked up once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.close, "field 'closeTv' and method 'onClick'");
    target.closeTv = Utils.castView(view, R.id.close, "field 'closeTv'", ImageView.class);
    // The view is kept so that unbind can remove its click listener.
    view2131296474 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.teamRankRv = Utils.findRequiredViewAsType(source, R.id.team_rank_rv, "field 'teamRankRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunTeamRankDialog target = this.target;
    // The target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.teamTotalScore = null;
    target.closeTv = null;
    target.teamRankRv = null;

    // Removing the listener means the close view no longer keeps a reference to the dialog through
    // the click handler once unbound.
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}
