/*
 * Connects a StepCountFragment to its layout. The constructor fills six view fields by ID and
 * attaches debounced click listeners to four views, each forwarding to onViewClicked. It keeps
 * those four views so that unbind, which may run only once, can null the fragment's fields and
 * detach every listener.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.progress.StepCountProgress;

public class StepCountFragment_ViewBinding implements Unbinder {
  private StepCountFragment target;

  /**
   * These click views are stored only so unbind can remove their listeners.
   */
  private View view2131297917;

  private View view2131297987;

  private View view2131298032;

  private View view2131296856;

  @UiThread
  public StepCountFragment_ViewBinding(final StepCountFragment target, View source) {
    this.target = target;

    View view;
    target.stepCountProgress = Utils.findRequiredViewAsType(source, R.id.stepCountProgress, "field 'stepCountProgress'", StepCountProgress.class);
    target.currentStepCount = Utils.findRequiredViewAsType(source, R.id.currentStepCount, "field 'currentStepCount'", TextView.class);
    target.targetStepCount = Utils.findRequiredViewAsType(source, R.id.targetStepCount, "field 'targetStepCount'", TextView.class);
    target.burnCalorie = Utils.findRequiredViewAsType(source, R.id.burnCalorie, "field 'burnCalorie'", TextView.class);
    // setTargetStepCount is both a field and a click target, so it is found once and then cast,
    // and the quoted text names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.setTargetStepCount, "field 'setTargetStepCount' and method 'onViewClicked'");
    target.setTargetStepCount = Utils.castView(view, R.id.setTargetStepCount, "field 'setTargetStepCount'", TextView.class);
    view2131297917 = view;
    // The debouncing listener ignores a click on any debounced view until the main thread has
    // posted once after the last accepted click, so a double tap runs one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.syncImage = Utils.findRequiredViewAsType(source, R.id.step_upload, "field 'syncImage'", ImageView.class);
    // sportData, step_upload_layout and fragment_step_share have click handling only, with no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.sportData, "method 'onViewClicked'");
    view2131297987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.step_upload_layout, "method 'onViewClicked'");
    view2131298032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_step_share, "method 'onViewClicked'");
    view2131296856 = view;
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
    StepCountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCountProgress = null;
    target.currentStepCount = null;
    target.targetStepCount = null;
    target.burnCalorie = null;
    target.setTargetStepCount = null;
    target.syncImage = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // anonymous listeners that capture target.
    view2131297917.setOnClickListener(null);
    view2131297917 = null;
    view2131297987.setOnClickListener(null);
    view2131297987 = null;
    view2131298032.setOnClickListener(null);
    view2131298032 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}
