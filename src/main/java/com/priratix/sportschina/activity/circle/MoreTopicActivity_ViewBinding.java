/*
 * Looks up a MoreTopicActivity's title bar, pull-to-refresh topic list and empty view by id and
 * stores them in its fields, and nulls those fields again in unbind. Every lookup runs in the
 * constructor against one root view. Each binding can be unbound once, after which the activity no
 * longer holds the views.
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

public class MoreTopicActivity_ViewBinding implements Unbinder {
  private MoreTopicActivity target;

  @UiThread
  public MoreTopicActivity_ViewBinding(MoreTopicActivity target) {
    // Uses the window's decor view as the search root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTopicActivity_ViewBinding(MoreTopicActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.more_topic_title, "field 'commonTitle'", CommonTitle.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_topic_list, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.more_topic_empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first turns a second unbind into the exception above.
    this.target = null;

    target.commonTitle = null;
    target.refreshRecyclerView = null;
    target.emptyView = null;
  }
}
