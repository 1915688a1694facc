/*
 * Binds the home page fragment's layout views into its fields and later clears them under
 * ButterKnife's Unbinder contract. The constructor looks up each id inside the given source view,
 * and unbind nulls those same fields so the fragment no longer holds views once its layout is
 * gone.
 */
package com.priratix.sportschina.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HomeV4PageFragment_ViewBinding implements Unbinder {
  private HomeV4PageFragment target;

  @UiThread
  public HomeV4PageFragment_ViewBinding(HomeV4PageFragment target, View source) {
    this.target = target;

    // stateView stays a plain View with no type check; each other lookup also checks the view's
    // class and fails, naming the field, if it does not match.
    target.stateView = Utils.findRequiredView(source, R.id.main_state, "field 'stateView'");
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.home_v4_refresh, "field 'refreshListView'", PullToRefreshListView.class);
    target.pinnedLayout = Utils.findRequiredViewAsType(source, R.id.home_v4_tpo, "field 'pinnedLayout'", RelativeLayout.class);
    target.pinnedInput = Utils.findRequiredViewAsType(source, R.id.home_v4_tpo_input, "field 'pinnedInput'", TextView.class);
    target.pinnedScan = Utils.findRequiredViewAsType(source, R.id.home_v4_tpo_scan, "field 'pinnedScan'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.home_v4_empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeV4PageFragment target = this.target;
    // Unbinding is allowed once: the first call clears target, so any later call throws here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateView = null;
    target.refreshListView = null;
    target.pinnedLayout = null;
    target.pinnedInput = null;
    target.pinnedScan = null;
    target.emptyView = null;
  }
}
