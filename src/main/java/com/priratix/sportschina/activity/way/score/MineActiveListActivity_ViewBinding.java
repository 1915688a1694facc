/*
 * Binds the five annotated view fields of MineActiveListActivity from a root view by id, failing
 * with a field-named error if a view is missing or has the wrong type. unbind sets those fields to
 * null again.
 */
package com.priratix.sportschina.activity.way.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

public class MineActiveListActivity_ViewBinding implements Unbinder {
  private MineActiveListActivity target;

  @UiThread
  public MineActiveListActivity_ViewBinding(MineActiveListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActiveListActivity_ViewBinding(MineActiveListActivity target, View source) {
    this.target = target;

    target.contentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'contentFl'", FrameLayout.class);
    target.monthDate = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthDate'", TextView.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.expendListView, "field 'pullView'", PullToRefreshExpandableListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CommonTitle.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.mine_orun_empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActiveListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call is detected.
    this.target = null;

    target.contentFl = null;
    target.monthDate = null;
    target.pullView = null;
    target.titleBar = null;
    target.emptyView = null;
  }
}
