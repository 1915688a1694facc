/*
 * Finds the gold detail screen's title bar, pull-to-refresh list and empty view in a source view
 * and assigns them to the activity's fields; unbind nulls them again. The one-argument constructor
 * binds against the window's decor view, so the content view must already be set. No listeners are
 * attached here, so unbinding only clears fields.
 */
package com.priratix.sportschina.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class GoldDetailActivity_ViewBinding implements Unbinder {
  private GoldDetailActivity target;

  @UiThread
  public GoldDetailActivity_ViewBinding(GoldDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldDetailActivity_ViewBinding(GoldDetailActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldDetailActivity target = this.target;
    // target is nulled on the next line, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.refreshRecyclerView = null;
    target.emptyView = null;
  }
}
