/*
 * Connects a ShopFragment to its inflated layout. The constructor finds the pull-to-refresh list
 * and the empty-state view by ID and stores them in the fragment's fields. unbind later clears
 * those fields so the fragment no longer holds the view tree, and it may run only once per
 * binding.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this ID or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_apply_list, "field 'pullRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fragment_apply_empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // target is nulled on the first unbind, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRecyclerView = null;
    target.emptyView = null;
  }
}
