/*
 * Wires an IndoorMapOperatePanel to its layout. The constructor finds each required view by id in
 * source and stores it in the panel's field. Four of the views are clickable, and each gets a
 * DebouncingOnClickListener that forwards the tap to the panel's onClick. Those clickable views
 * are kept here so unbind can detach their listeners and clear every field it set.
 */
package com.priratix.sportschina.view.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.GyroView;

public class IndoorMapOperatePanel_ViewBinding implements Unbinder {
  /**
   * Set by the constructor. unbind nulls it, and that null marks the binding as spent.
   */
  private IndoorMapOperatePanel target;

  /**
   * The four clickable views, kept only so unbind can remove their listeners.
   */
  private View gyroViewClick;
  private View locationClick;
  private View narrowClick;
  private View clockClick;

  @UiThread
  public IndoorMapOperatePanel_ViewBinding(IndoorMapOperatePanel target) {
    // Uses the panel itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public IndoorMapOperatePanel_ViewBinding(final IndoorMapOperatePanel target, View source) {
    this.target = target;

    View view;
    // The text names the field and method involved and is used in the error raised when the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.gyro_view, "field 'mGyroView' and method 'onClick'");
    target.mGyroView = Utils.castView(view, R.id.gyro_view, "field 'mGyroView'", GyroView.class);
    gyroViewClick = view;
    // All four listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The compass-position image is only looked up and stored. It gets no click listener.
    target.mGyroPos = Utils.findRequiredViewAsType(source, R.id.iv_gyro_pos, "field 'mGyroPos'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'location' and method 'onClick'");
    target.location = Utils.castView(view, R.id.location_iv, "field 'location'", ImageView.class);
    locationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_narrow_iv, "field 'mapNarrow' and method 'onClick'");
    target.mapNarrow = Utils.castView(view, R.id.map_narrow_iv, "field 'mapNarrow'", ImageView.class);
    narrowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_tv, "field 'clock' and method 'onClick'");
    target.clock = Utils.castView(view, R.id.clock_tv, "field 'clock'", TextView.class);
    clockClick = view;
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
    IndoorMapOperatePanel target = this.target;
    // unbind works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGyroView = null;
    target.mGyroPos = null;
    target.location = null;
    target.mapNarrow = null;
    target.clock = null;

    // Each listener is detached before its reference is dropped, so taps after unbind no longer
    // reach the panel.
    gyroViewClick.setOnClickListener(null);
    gyroViewClick = null;
    locationClick.setOnClickListener(null);
    locationClick = null;
    narrowClick.setOnClickListener(null);
    narrowClick = null;
    clockClick.setOnClickListener(null);
    clockClick = null;
  }
}
