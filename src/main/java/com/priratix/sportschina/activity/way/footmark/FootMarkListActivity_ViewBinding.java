/*
 * Looks up the list screen's toolbar, empty-state view and pull-to-refresh list by id and assigns
 * them to FootMarkListActivity's fields. unbind releases those references. Lookup needs the
 * content view to be in place. A missing id or a wrong view type fails at construction, and unbind
 * may run only once.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class FootMarkListActivity_ViewBinding implements Unbinder {
  private FootMarkListActivity target;

  @UiThread
  public FootMarkListActivity_ViewBinding(FootMarkListActivity target) {
    // Uses the window's decor view as the search root, which contains every view set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootMarkListActivity_ViewBinding(FootMarkListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonTitle.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    // The layout id recyclerView maps onto the field pullToRefreshRecyclerView, so renaming either
    // one needs this line changed.
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw instead of silently doing nothing.
    this.target = null;

    target.toolbar = null;
    target.emptyView = null;
    target.pullToRefreshRecyclerView = null;
  }
}
