/*
 * A ButterKnife binder that looks up the TextView with id log in the given view, stores it in
 * LogPopView's mLog, and clears it on unbind.
 */
package com.priratix.sportschina.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class LogPopView_ViewBinding implements Unbinder {
  private LogPopView target;

  @UiThread
  public LogPopView_ViewBinding(LogPopView target, View source) {
    this.target = target;

    target.mLog = Utils.findRequiredViewAsType(source, R.id.log, "field 'mLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogPopView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLog = null;
  }
}
