package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CollectShopFragment_ViewBinding implements Unbinder {
  private CollectShopFragment target;

  @UiThread
  public CollectShopFragment_ViewBinding(CollectShopFragment target, View source) {
    this.target = target;

    target.pullView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'pullView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullView = null;
    target.emptyView = null;
  }
}
