/*
 * Binds MyGoldActivity's three @BindView fields to views found by id in a source view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * source, so the content view must already be set. findRequiredViewAsType fails when an id is
 * missing or has another type, and the field name goes into its error message.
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

public class MyGoldActivity_ViewBinding implements Unbinder {
  private MyGoldActivity target;

  @UiThread
  public MyGoldActivity_ViewBinding(MyGoldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGoldActivity_ViewBinding(MyGoldActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.gold_title, "field 'commonTitle'", CommonTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_gold_list, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.my_gold_empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoldActivity target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
