/*
 * Looks up four views of a HomeActivity and stores them in its fields, then clears those fields
 * again on unbind, following the Butter Knife Unbinder contract. Each lookup is required, so a
 * missing id or a view of the wrong class makes the constructor throw. The binding holds the
 * activity until unbind, and unbind works only once.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The decor view spans the whole window, so it contains every id in the content layout; the
    // activity must already have set its content view or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The tab host uses the platform id android.R.id.tabhost, not an id from the app's R class.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.home_root, "field 'relativeLayout'", RelativeLayout.class);
    target.unFinishView = Utils.findRequiredViewAsType(source, R.id.home_alert, "field 'unFinishView'", TextView.class);
    // stateView is stored as a plain View, so no class check is done for it.
    target.stateView = Utils.findRequiredView(source, R.id.home_state, "field 'stateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call reach the check above and
    // throw.
    this.target = null;

    target.mTabHost = null;
    target.relativeLayout = null;
    target.unFinishView = null;
    target.stateView = null;
  }
}
