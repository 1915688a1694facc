/*
 * Connects AreaPickActivity's four view fields to views in its layout by id, and clears those
 * fields again on unbind.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class AreaPickActivity_ViewBinding implements Unbinder {
  private AreaPickActivity target;

  @UiThread
  public AreaPickActivity_ViewBinding(AreaPickActivity target) {
    // With no explicit root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreaPickActivity_ViewBinding(AreaPickActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here instead of
    // leaving the field null.
    target.area_title = Utils.findRequiredViewAsType(source, R.id.area_title, "field 'area_title'", CommonTitle.class);
    target.areaRecyclerView = Utils.findRequiredViewAsType(source, R.id.areaRecyclerView, "field 'areaRecyclerView'", RecyclerView.class);
    target.cityRecyclerView = Utils.findRequiredViewAsType(source, R.id.cityRecyclerView, "field 'cityRecyclerView'", RecyclerView.class);
    target.countryRecyclerView = Utils.findRequiredViewAsType(source, R.id.countryRecyclerView, "field 'countryRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaPickActivity target = this.target;
    // target is nulled by the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area_title = null;
    target.areaRecyclerView = null;
    target.cityRecyclerView = null;
    target.countryRecyclerView = null;
  }
}
