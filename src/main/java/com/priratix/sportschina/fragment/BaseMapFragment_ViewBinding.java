/*
 * Looks up the fragment's root frame and map view by resource id and stores them in the target's
 * fields when constructed, then clears those fields on unbind. findRequiredViewAsType fails if
 * either view is missing or has the wrong type.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;

public class BaseMapFragment_ViewBinding implements Unbinder {
  private BaseMapFragment target;

  @UiThread
  public BaseMapFragment_ViewBinding(BaseMapFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", FrameLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mMapView = null;
  }
}
