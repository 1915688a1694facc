/*
 * Binds the fields of a MineGifPackageActivity to views found in its layout, and routes clicks on
 * the two radio buttons to the activity's onViewClicked. The constructor looks up each required
 * view by id and attaches the click listeners. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.priratix.sportschina.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MineGifPackageActivity_ViewBinding implements Unbinder {
  private MineGifPackageActivity target;

  private View view2131297384;

  private View view2131297379;

  @UiThread
  public MineGifPackageActivity_ViewBinding(MineGifPackageActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set before it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineGifPackageActivity_ViewBinding(final MineGifPackageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted description names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.mine_present, "field 'minePresent' and method 'onViewClicked'");
    target.minePresent = Utils.castView(view, R.id.mine_present, "field 'minePresent'", RadioButton.class);
    // The raw view is kept here so unbind can detach its listener after the activity's field has
    // been nulled.
    view2131297384 = view;
    // The debouncing listener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons share this one handler, and the activity tells them apart by the clicked
        // view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_exchange, "field 'mineExchange' and method 'onViewClicked'");
    target.mineExchange = Utils.castView(view, R.id.mine_exchange, "field 'mineExchange'", RadioButton.class);
    view2131297379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.minePresentNavigation = Utils.findRequiredViewAsType(source, R.id.mine_present_navigation, "field 'minePresentNavigation'", RadioGroup.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGifPackageActivity target = this.target;
    // A second call throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.minePresent = null;
    target.mineExchange = null;
    target.minePresentNavigation = null;
    target.refreshRecyclerView = null;
    target.appBarLayout = null;
    target.emptyView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131297384.setOnClickListener(null);
    view2131297384 = null;
    view2131297379.setOnClickListener(null);
    view2131297379 = null;
  }
}
