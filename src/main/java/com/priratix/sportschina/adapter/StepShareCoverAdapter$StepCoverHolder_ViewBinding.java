/*
 * Finds a StepCoverHolder's cover image and selection marker in its item view and stores them in
 * the holder's fields. unbind later clears both fields and the kept target.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.SquaredImageView;

public class StepShareCoverAdapter$StepCoverHolder_ViewBinding implements Unbinder {
  private StepShareCoverAdapter.StepCoverHolder target;

  @UiThread
  public StepShareCoverAdapter$StepCoverHolder_ViewBinding(StepShareCoverAdapter.StepCoverHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.stepCover = Utils.findRequiredViewAsType(source, R.id.stepCover, "field 'stepCover'", SquaredImageView.class);
    target.selectStateView = Utils.findRequiredViewAsType(source, R.id.step_cover_selected, "field 'selectStateView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepShareCoverAdapter.StepCoverHolder target = this.target;
    // Clearing target first makes a second unbind throw, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCover = null;
    target.selectStateView = null;
  }
}
