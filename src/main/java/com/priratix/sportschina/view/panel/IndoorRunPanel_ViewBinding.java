/*
 * Connects an IndoorRunPanel to nineteen views of its layout. Each view is found by id in source,
 * cast to the given class, and stored in the panel's field. None of the views gets a listener, so
 * unbind only has to clear the fields. It may be called once only.
 */
package com.priratix.sportschina.view.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.RunAnimationTextView;
import com.priratix.sportschina.view.RunCountDownView;
import com.priratix.sportschina.view.progress.InDoorTaskProgress;

/**
 * Holds only the panel being bound. Unlike the other bindings shown, it keeps no views of its own,
 * because it registers no listeners.
 */
public class IndoorRunPanel_ViewBinding implements Unbinder {
  private IndoorRunPanel target;

  @UiThread
  public IndoorRunPanel_ViewBinding(IndoorRunPanel target) {
    // Searches the panel's own view tree.
    this(target, target);
  }

  @UiThread
  public IndoorRunPanel_ViewBinding(IndoorRunPanel target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class. The layout
    // must therefore contain every one of these nineteen ids with a matching view type.
    target.accessRunVs = Utils.findRequiredViewAsType(source, R.id.access_run_vs, "field 'accessRunVs'", ViewStub.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rv, "field 'topRl'", RelativeLayout.class);
    target.indoorTitle = Utils.findRequiredViewAsType(source, R.id.indoor_title_tv, "field 'indoorTitle'", TextView.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.time_count_down, "field 'mCountDownView'", RunCountDownView.class);
    // Both stubs are stored as ViewStub objects as they are at bind time, before any inflate call.
    target.treasureHuntingVs = Utils.findRequiredViewAsType(source, R.id.treasure_hunting_vs, "field 'treasureHuntingVs'", ViewStub.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mExitIv = Utils.findRequiredViewAsType(source, R.id.exit_iv, "field 'mExitIv'", ImageView.class);
    target.backPack = Utils.findRequiredViewAsType(source, R.id.run_bag_iv, "field 'backPack'", ImageView.class);
    target.clockProcess = Utils.findRequiredViewAsType(source, R.id.clock_process, "field 'clockProcess'", RelativeLayout.class);
    target.mTaskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'mTaskProgress'", InDoorTaskProgress.class);
    target.mTaskStatus = Utils.findRequiredViewAsType(source, R.id.task_status_tv, "field 'mTaskStatus'", TextView.class);
    target.scoreFl = Utils.findRequiredViewAsType(source, R.id.fl_score, "field 'scoreFl'", FrameLayout.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", RunAnimationTextView.class);
    target.scoreIv = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'scoreIv'", ImageView.class);
    target.mustFl = Utils.findRequiredViewAsType(source, R.id.must_fl, "field 'mustFl'", FrameLayout.class);
    target.mustPointsTv = Utils.findRequiredViewAsType(source, R.id.must_points, "field 'mustPointsTv'", TextView.class);
    // The class argument, not the id's suffix, decides the type. report_error_acv must be a
    // Button, and hint_entry_tv below must be an ImageView.
    target.reportBtn = Utils.findRequiredViewAsType(source, R.id.report_error_acv, "field 'reportBtn'", Button.class);
    target.bagGBG = Utils.findRequiredViewAsType(source, R.id.bag_bg, "field 'bagGBG'", ImageView.class);
    target.hintEntry = Utils.findRequiredViewAsType(source, R.id.hint_entry_tv, "field 'hintEntry'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndoorRunPanel target = this.target;
    // Guards against a second call, which would otherwise have nothing valid to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen fields set in the constructor, in the same order.
    target.accessRunVs = null;
    target.topRl = null;
    target.indoorTitle = null;
    target.mCountDownView = null;
    target.treasureHuntingVs = null;
    target.mCoverIv = null;
    target.mExitIv = null;
    target.backPack = null;
    target.clockProcess = null;
    target.mTaskProgress = null;
    target.mTaskStatus = null;
    target.scoreFl = null;
    target.scoreTv = null;
    target.scoreIv = null;
    target.mustFl = null;
    target.mustPointsTv = null;
    target.reportBtn = null;
    target.bagGBG = null;
    target.hintEntry = null;
  }
}
