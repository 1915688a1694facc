/*
 * Butter Knife view binding for CircleLocationActivity. It fills the title, the pull-to-refresh
 * list and the empty view from the given view tree, and it sets no click listeners. unbind nulls
 * those fields again and may run only once.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CircleLocationActivity_ViewBinding implements Unbinder {
  private CircleLocationActivity target;

  @UiThread
  public CircleLocationActivity_ViewBinding(CircleLocationActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleLocationActivity_ViewBinding(CircleLocationActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, with the quoted field name in the
    // message.
    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.addressTitle, "field 'addressTitle'", CommonTitle.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleLocationActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTitle = null;
    target.refreshRecyclerView = null;
    target.emptyView = null;
  }
}
