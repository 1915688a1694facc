/*
 * Binds the profile fragment's views into its fields and sends taps on the setting and message
 * views to the fragment's single onClick. Both clickable views are kept in fields so unbind can
 * detach their listeners after nulling the fragment's fields; a second unbind throws.
 */
package com.priratix.sportschina.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view2131297922;

  private View view2131297367;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.state = Utils.findRequiredView(source, R.id.mine_state, "field 'state'");
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.mMineMainRvRf = Utils.findRequiredViewAsType(source, R.id.mine_main_rv, "field 'mMineMainRvRf'", PullToRefreshRecyclerView.class);
    // The description names the method, so a missing view is reported against onClick rather than
    // a field.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    view2131297922 = view;
    // The debouncing listener drops repeat taps that arrive before the main thread has moved past
    // the accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "method 'onClick'");
    view2131297367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.top = null;
    target.mMineMainRvRf = null;

    // Clearing the listeners drops their captured reference to the fragment, which these views
    // could otherwise keep alive.
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
    view2131297367.setOnClickListener(null);
    view2131297367 = null;
  }
}
