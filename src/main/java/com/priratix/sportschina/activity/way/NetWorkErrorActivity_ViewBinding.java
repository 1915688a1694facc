/*
 * Binds NetWorkErrorActivity's titlebar field to its view, looked up by default under the window's
 * decor view, and clears it on unbind. A second unbind throws. The lookup fails when the view is
 * missing or is not a CommonTitle.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class NetWorkErrorActivity_ViewBinding implements Unbinder {
  private NetWorkErrorActivity target;

  @UiThread
  public NetWorkErrorActivity_ViewBinding(NetWorkErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkErrorActivity_ViewBinding(NetWorkErrorActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
