/*
 * Binds three views of a TargetStepActivity to its fields by resource id and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one accepts any root view. unbind may run only once: a second call finds target
 * null and throws.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.WheelView;

public class TargetStepActivity_ViewBinding implements Unbinder {
  private TargetStepActivity target;

  @UiThread
  public TargetStepActivity_ViewBinding(TargetStepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TargetStepActivity_ViewBinding(TargetStepActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // class, so a layout missing any of these ids fails here, during construction.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", CommonTitle.class);
    target.currentStepView = Utils.findRequiredViewAsType(source, R.id.currentStep, "field 'currentStepView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;
    target.titleBar = null;
    target.currentStepView = null;
  }
}
