/*
 * Connects a MonitorAdapter.MonitorHolder to the four text views of one row. The constructor finds
 * each view by id inside the source view and stores it in the matching holder field. unbind later
 * drops those references, and it may run only once.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MonitorAdapter$MonitorHolder_ViewBinding implements Unbinder {
  private MonitorAdapter.MonitorHolder target;

  @UiThread
  public MonitorAdapter$MonitorHolder_ViewBinding(MonitorAdapter.MonitorHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing from the
    // row or the view is not a TextView.
    target.itemMonitorNick = Utils.findRequiredViewAsType(source, R.id.item_monitor_nick, "field 'itemMonitorNick'", TextView.class);
    target.itemMonitorState = Utils.findRequiredViewAsType(source, R.id.item_monitor_state, "field 'itemMonitorState'", TextView.class);
    target.itemMonitorPhone = Utils.findRequiredViewAsType(source, R.id.item_monitor_phone, "field 'itemMonitorPhone'", TextView.class);
    target.itemMonitorId = Utils.findRequiredViewAsType(source, R.id.item_monitor_id, "field 'itemMonitorId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitorAdapter.MonitorHolder target = this.target;
    // A second unbind stops here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMonitorNick = null;
    target.itemMonitorState = null;
    target.itemMonitorPhone = null;
    target.itemMonitorId = null;
  }
}
