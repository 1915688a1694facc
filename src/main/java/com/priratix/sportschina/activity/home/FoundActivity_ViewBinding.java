/*
 * Links FoundActivity's commonTitle field to the view with id tags_title and later clears that
 * link. The one-argument constructor looks the view up in the activity's whole window, while the
 * two-argument one searches only the given root.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class FoundActivity_ViewBinding implements Unbinder {
  private FoundActivity target;

  @UiThread
  public FoundActivity_ViewBinding(FoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundActivity_ViewBinding(FoundActivity target, View source) {
    this.target = target;

    // The quoted field name is what appears in the error raised when the view is absent or of
    // another type.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.tags_title, "field 'commonTitle'", CommonTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
  }
}
