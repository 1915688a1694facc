/*
 * Binds StepActivity's title bar field to its layout view. unbind() clears the field and the
 * stored target, and throws if called a second time.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class StepActivity_ViewBinding implements Unbinder {
  private StepActivity target;

  @UiThread
  public StepActivity_ViewBinding(StepActivity target) {
    // Looks up views from the window's decor view, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StepActivity_ViewBinding(StepActivity target, View source) {
    this.target = target;

    // Fails at bind time with the given description if step_title is missing or is not a
    // CommonTitle.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.step_title, "field 'commonTitle'", CommonTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepActivity target = this.target;
    // The target is cleared before the field, so a repeated unbind call throws instead of clearing
    // the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
  }
}
