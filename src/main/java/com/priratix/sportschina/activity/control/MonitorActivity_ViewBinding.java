/*
 * Wires a MonitorActivity to its layout. It assigns the title bar, search input, pull-to-refresh
 * list and empty view by ID, and routes clicks on the search button to the activity's
 * onViewClicked. The button view is kept so unbind can detach that listener, after which every
 * bound field is null.
 */
package com.priratix.sportschina.activity.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MonitorActivity_ViewBinding implements Unbinder {
  private MonitorActivity target;

  /**
   * Held only so unbind can remove the click listener set in the constructor; the activity has no
   * field for this view.
   */
  private View monitorSearchView;

  @UiThread
  public MonitorActivity_ViewBinding(MonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonitorActivity_ViewBinding(final MonitorActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the ID is missing or the view has another
    // type, so the layout must hold all four of these views plus the search button.
    target.monitorTitle = Utils.findRequiredViewAsType(source, R.id.monitor_title, "field 'monitorTitle'", CommonTitle.class);
    target.monitorSearchInput = Utils.findRequiredViewAsType(source, R.id.monitor_search_input, "field 'monitorSearchInput'", EditText.class);
    target.monitorList = Utils.findRequiredViewAsType(source, R.id.monitor_list, "field 'monitorList'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.monitor_empty, "field 'emptyView'", EmptyView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.monitor_search, "method 'onViewClicked'");
    monitorSearchView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, then
    // passes the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monitorTitle = null;
    target.monitorSearchInput = null;
    target.monitorList = null;
    target.emptyView = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    monitorSearchView.setOnClickListener(null);
    monitorSearchView = null;
  }
}
