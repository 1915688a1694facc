/*
 * Binds MineLinesActivity's title bar, pull-to-refresh list and empty view fields to views looked
 * up by id, and clears them again in unbind. The one-argument constructor uses the window's decor
 * view as the lookup root, so the activity's content must already be set.
 */
package com.priratix.sportschina.activity.take;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MineLinesActivity_ViewBinding implements Unbinder {
  private MineLinesActivity target;

  @UiThread
  public MineLinesActivity_ViewBinding(MineLinesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineLinesActivity_ViewBinding(MineLinesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and names the field
    // in the message.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'commonTitle'", CommonTitle.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineLinesActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared first so this binding
    // no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.pullToRefreshRecyclerView = null;
    target.emptyView = null;
  }
}
