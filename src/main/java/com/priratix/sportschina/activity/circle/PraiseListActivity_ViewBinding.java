/*
 * Binds PraiseListActivity's title bar, pull-to-refresh list and empty view to views looked up by
 * id, and clears those fields again on unbind. Views are bound as soon as a binding is
 * constructed.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 赞的人列表
 */
public class PraiseListActivity_ViewBinding implements Unbinder {
  private PraiseListActivity target;

  @UiThread
  public PraiseListActivity_ViewBinding(PraiseListActivity target) {
    // Looks the views up under the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.mPraiseTitle = Utils.findRequiredViewAsType(source, R.id.praiseTitle, "field 'mPraiseTitle'", CommonTitle.class);
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.praise_lv, "field 'refreshListView'", PullToRefreshListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PraiseListActivity target = this.target;
    // A second unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPraiseTitle = null;
    target.refreshListView = null;
    target.mEmptyView = null;
  }
}
