/*
 * Looks up the pull-to-refresh list, title bar and empty view of a ThemeActiveListActivity inside
 * a root view and stores them in its fields; unbind later sets those fields back to null. The
 * shorter constructor passes the window's decor view, so the content view must already be set or
 * the required lookups throw.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ThemeActiveListActivity_ViewBinding implements Unbinder {
  private ThemeActiveListActivity target;

  @UiThread
  public ThemeActiveListActivity_ViewBinding(ThemeActiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeActiveListActivity_ViewBinding(ThemeActiveListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", CommonTitle.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeActiveListActivity target = this.target;
    // Clearing this.target before nulling the fields makes a repeated unbind throw
    // IllegalStateException instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleBar = null;
    target.emptyView = null;
  }
}
