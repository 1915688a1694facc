/*
 * Binds the wallet screen's views into a CoinActivity's fields and later clears them. The
 * constructor finds each view by id under a source view and writes it straight into the activity's
 * fields. The source view defaults to the window's decor view. unbind nulls the same fields and
 * drops the activity reference, so a binding can be unbound only once.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CoinActivity_ViewBinding implements Unbinder {
  private CoinActivity target;

  @UiThread
  public CoinActivity_ViewBinding(CoinActivity target) {
    // With no source given, the search starts at the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoinActivity_ViewBinding(CoinActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id fails at once, and the message names the field. The
    // AsType variants also cast the view to the given class.
    target.statusView = Utils.findRequiredView(source, R.id.state_view, "field 'statusView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.wallet_title, "field 'mTitle'", CommonTitle.class);
    target.mWalletWrapperRv = Utils.findRequiredViewAsType(source, R.id.wattle_rv, "field 'mWalletWrapperRv'", PullToRefreshRecyclerView.class);
    target.mExceptionEv = Utils.findRequiredViewAsType(source, R.id.exception_ev, "field 'mExceptionEv'", EmptyView.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinActivity target = this.target;
    // A repeated unbind finds target already null and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
    target.mTitle = null;
    target.mWalletWrapperRv = null;
    target.mExceptionEv = null;
    target.header = null;
    target.balance = null;
    target.cash = null;
  }
}
