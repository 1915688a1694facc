/*
 * Connects CollectActivity's title bar, pager and tab layout fields to views found by id, and
 * resets them to null in unbind. The one-argument constructor searches from the window's decor
 * view. unbind works once per binding; a second call throws.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import basicinfo.view.CViewPager;
import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    // Each view must exist and match its field's type. A missing id or a wrong class fails here,
    // and the message names the field.
    target.collectTitle = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'collectTitle'", CommonTitle.class);
    target.collectViewpager = Utils.findRequiredViewAsType(source, R.id.collect_viewpager, "field 'collectViewpager'", CViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.collect_indicator, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference lets a repeated unbind be detected and stops this binding
    // from keeping the activity alive.
    this.target = null;

    target.collectTitle = null;
    target.collectViewpager = null;
    target.tabLayout = null;
  }
}
