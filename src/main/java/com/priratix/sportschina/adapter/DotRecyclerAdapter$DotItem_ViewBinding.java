/*
 * Assigns the four TextView fields of a DotRecyclerAdapter.DotItem from ids in its row view and
 * clears them on unbind. Every lookup happens in the constructor and throws if an id is missing or
 * its view is not a TextView. Calling unbind a second time throws.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class DotRecyclerAdapter$DotItem_ViewBinding implements Unbinder {
  private DotRecyclerAdapter.DotItem target;

  @UiThread
  public DotRecyclerAdapter$DotItem_ViewBinding(DotRecyclerAdapter.DotItem target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message if this lookup fails.
    target.order = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'order'", TextView.class);
    target.lng = Utils.findRequiredViewAsType(source, R.id.lng_tv, "field 'lng'", TextView.class);
    target.lat = Utils.findRequiredViewAsType(source, R.id.lat_tv, "field 'lat'", TextView.class);
    target.ps = Utils.findRequiredViewAsType(source, R.id.ps_tv, "field 'ps'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets target be cleared before the fields are nulled, so a repeat call fails at
    // the check below.
    DotRecyclerAdapter.DotItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order = null;
    target.lng = null;
    target.lat = null;
    target.ps = null;
  }
}
