/*
 * Connects an UpdateDialog to its layout through ButterKnife. The constructor looks up each
 * required view by id in the dialog window's view tree and casts it into the dialog's fields.
 * Clicks on the close button, the update-now button and the progress row all go to one shared
 * onViewClicked handler. The three clickable views are also kept here so unbind can detach their
 * listeners. Unbind then clears every field and may run only once per binding.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Held only so unbind can remove the click listener; updateNowView and rlProgressView are kept
   * for the same reason.
   */
  private View closeUpdateView;

  private View updateNowView;

  private View rlProgressView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the error names the field and method given
    // in the description string.
    view = Utils.findRequiredView(source, R.id.closeUpdate, "field 'closeUpdate' and method 'onViewClicked'");
    target.closeUpdate = Utils.castView(view, R.id.closeUpdate, "field 'closeUpdate'", ImageView.class);
    closeUpdateView = view;
    // The debouncing listener drops rapid repeat taps. Each clickable view passes itself, so
    // onViewClicked has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateIcon = Utils.findRequiredViewAsType(source, R.id.updateIcon, "field 'updateIcon'", ImageView.class);
    target.updateTitle = Utils.findRequiredViewAsType(source, R.id.updateTitle, "field 'updateTitle'", TextView.class);
    target.updateInfo = Utils.findRequiredViewAsType(source, R.id.updateInfo, "field 'updateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updateNow, "field 'updateNow' and method 'onViewClicked'");
    target.updateNow = Utils.castView(view, R.id.updateNow, "field 'updateNow'", TextView.class);
    updateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_progress, "field 'rlProgress' and method 'onViewClicked'");
    target.rlProgress = Utils.castView(view, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    rlProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above.
    this.target = null;

    target.closeUpdate = null;
    target.updateIcon = null;
    target.updateTitle = null;
    target.updateInfo = null;
    target.updateNow = null;
    target.progressBar = null;
    target.rlProgress = null;

    closeUpdateView.setOnClickListener(null);
    closeUpdateView = null;
    updateNowView.setOnClickListener(null);
    updateNowView = null;
    rlProgressView.setOnClickListener(null);
    rlProgressView = null;
  }
}
