/*
 * Binds HowOpenNetActivity's single title view, ct_title, into mCommonTitle, and clears it again
 * in unbind. No click handlers are attached, so there is nothing to detach.
 */
package com.priratix.sportschina.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class HowOpenNetActivity_ViewBinding implements Unbinder {
  private HowOpenNetActivity target;

  @UiThread
  public HowOpenNetActivity_ViewBinding(HowOpenNetActivity target) {
    // The activity's decor view is the search root, so ct_title may sit anywhere in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowOpenNetActivity_ViewBinding(HowOpenNetActivity target, View source) {
    this.target = target;

    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_title, "field 'mCommonTitle'", CommonTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowOpenNetActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
  }
}
