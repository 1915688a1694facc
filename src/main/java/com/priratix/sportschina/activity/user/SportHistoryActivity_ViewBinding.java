/*
 * Binds the two views of a SportHistoryActivity to its fields and later clears them. Each view is
 * looked up by id under the given root, or under the activity window's decor view, and a missing
 * or wrongly typed view makes construction fail.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SportHistoryActivity_ViewBinding implements Unbinder {
  private SportHistoryActivity target;

  @UiThread
  public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportHistoryActivity_ViewBinding(SportHistoryActivity target, View source) {
    this.target = target;

    target.addressTitle = Utils.findRequiredViewAsType(source, R.id.address_title, "field 'addressTitle'", CommonTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportHistoryActivity target = this.target;
    // Clearing target first means a second unbind call reaches this check and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTitle = null;
    target.recyclerView = null;
  }
}
