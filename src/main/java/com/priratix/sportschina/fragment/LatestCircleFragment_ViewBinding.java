/*
 * Binds a LatestCircleFragment's title, pull-to-refresh list, empty view and title divider from
 * its root view, then clears those four references on unbind so the fragment no longer holds the
 * views.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class LatestCircleFragment_ViewBinding implements Unbinder {
  private LatestCircleFragment target;

  @UiThread
  public LatestCircleFragment_ViewBinding(LatestCircleFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type; the quoted string
    // names the field in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'titleView'", CommonTitle.class);
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recycler, "field 'pullRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.titleLine = Utils.findRequiredView(source, R.id.title_line, "field 'titleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestCircleFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.pullRecyclerView = null;
    target.emptyView = null;
    target.titleLine = null;
  }
}
