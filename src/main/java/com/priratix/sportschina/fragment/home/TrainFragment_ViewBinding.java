/*
 * Connects TrainFragment's view fields to views found by resource id under a layout root, and
 * sends clicks from two buttons to the fragment's onClick. The constructor does every lookup at
 * once. It keeps the two clickable views so unbind can later remove their listeners. unbind runs
 * once: it nulls the fragment's fields and listeners, and a second call throws.
 */
package com.priratix.sportschina.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;

public class TrainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private TrainFragment target;

  private View trainBtView;

  private View fragmentTrainButtonView;

  @UiThread
  public TrainFragment_ViewBinding(final TrainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent or the view is the wrong
    // type; the quoted text names the field in that error.
    target.trainList = Utils.findRequiredViewAsType(source, R.id.train_list, "field 'trainList'", RecyclerView.class);
    // train_bt is both a field and a click source, so one lookup feeds the cast below and the
    // listener.
    view = Utils.findRequiredView(source, R.id.train_bt, "field 'trainBt' and method 'onClick'");
    target.trainBt = Utils.castView(view, R.id.train_bt, "field 'trainBt'", TextView.class);
    trainBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.trainCard = Utils.findRequiredViewAsType(source, R.id.train_card, "field 'trainCard'", CardView.class);
    target.trainCurrent = Utils.findRequiredViewAsType(source, R.id.train_current, "field 'trainCurrent'", TextView.class);
    target.trainDes = Utils.findRequiredViewAsType(source, R.id.train_des, "field 'trainDes'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.train_des_layout, "field 'linearLayout'", LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.fragment_train_title, "field 'commonTitle'", CommonTitle.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragment_train_map, "field 'mMapView'", MapView.class);
    // fragment_train_button has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.fragment_train_button, "method 'onClick'");
    fragmentTrainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainFragment target = this.target;
    // A second unbind call reaches this throw because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainList = null;
    target.trainBt = null;
    target.trainCard = null;
    target.trainCurrent = null;
    target.trainDes = null;
    target.linearLayout = null;
    target.commonTitle = null;
    target.mMapView = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    trainBtView.setOnClickListener(null);
    trainBtView = null;
    fragmentTrainButtonView.setOnClickListener(null);
    fragmentTrainButtonView = null;
  }
}
