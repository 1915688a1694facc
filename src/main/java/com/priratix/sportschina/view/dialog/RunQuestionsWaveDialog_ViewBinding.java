/*
 * Binds RunQuestionsWaveDialog's title, wave and alert fields to views under a root view and
 * clears them again in unbind. The single-argument constructor uses the dialog's decor view as
 * that root, and unbinding twice throws.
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

public class RunQuestionsWaveDialog_ViewBinding implements Unbinder {
  private RunQuestionsWaveDialog target;

  @UiThread
  public RunQuestionsWaveDialog_ViewBinding(RunQuestionsWaveDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunQuestionsWaveDialog_ViewBinding(RunQuestionsWaveDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
    target.wave = Utils.findRequiredViewAsType(source, R.id.wave_iv, "field 'wave'", ImageView.class);
    target.alert = Utils.findRequiredViewAsType(source, R.id.alert_tv, "field 'alert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunQuestionsWaveDialog target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.wave = null;
    target.alert = null;
  }
}
