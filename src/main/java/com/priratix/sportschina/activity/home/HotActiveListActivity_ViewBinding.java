/*
 * Finds the title bar and pull-to-refresh list of a HotActiveListActivity and stores them in its
 * fields, then sets both fields back to null on unbind. A missing id or a view of the wrong class
 * makes construction throw. unbind may run once; a second call throws IllegalStateException.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class HotActiveListActivity_ViewBinding implements Unbinder {
  private HotActiveListActivity target;

  @UiThread
  public HotActiveListActivity_ViewBinding(HotActiveListActivity target) {
    // The lookup starts at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotActiveListActivity_ViewBinding(HotActiveListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotActiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail fast instead of clearing the
    // fields twice.
    this.target = null;

    target.titleBar = null;
    target.pullRefresh = null;
  }
}
