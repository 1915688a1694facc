/*
 * Connects the views of a FootMarkMapFragment's layout to that fragment's fields, and sends clicks
 * on five image buttons (map mode, full screen, current location, enlarge, reduce) to its single
 * onViewClicked method. The constructor looks up every view under source by id. A missing view, or
 * a view of the wrong class, makes the Butter Knife lookup throw, so the layout must contain all
 * twelve ids. The five clickable views are also kept here so unbind can detach their listeners.
 * unbind clears everything and may be called only once per binding.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;

public class FootMarkMapFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, and that is how a second unbind is
   * detected.
   */
  private FootMarkMapFragment target;

  /**
   * Clickable view held only so unbind can remove its click listener. The four view fields below
   * serve the same purpose for the other buttons.
   */
  private View view2131297356;

  private View view2131297353;

  private View view2131296585;

  private View view2131297351;

  private View view2131297358;

  @UiThread
  public FootMarkMapFragment_ViewBinding(final FootMarkMapFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split because the plain View is needed again below, to attach
    // the listener and to be stored for unbind. The description strings appear only in the
    // exception message when a view is missing or has the wrong type.
    target.mapMode = Utils.castView(view = Utils.findRequiredView(source, R.id.map_mode, "field 'mapMode' and method 'onViewClicked'"), R.id.map_mode, "field 'mapMode'", ImageView.class);
    this.view2131297356 = view;
    // All five listeners forward to the same onViewClicked, which must tell the buttons apart by
    // view id. The debouncing base class drops further clicks until the current one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mapFullScreen = Utils.castView(view = Utils.findRequiredView(source, R.id.map_full_screen, "field 'mapFullScreen' and method 'onViewClicked'"), R.id.map_full_screen, "field 'mapFullScreen'", ImageView.class);
    this.view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Display-only views are bound to fields without listeners.
    target.runTime = Utils.findRequiredViewAsType(source, R.id.run_time, "field 'runTime'", TextView.class);
    target.runDistance = Utils.findRequiredViewAsType(source, R.id.run_distance, "field 'runDistance'", TextView.class);
    target.runTimeDesc = Utils.findRequiredViewAsType(source, R.id.run_time_desc, "field 'runTimeDesc'", TextView.class);
    target.runDistanceDesc = Utils.findRequiredViewAsType(source, R.id.run_distance_desc, "field 'runDistanceDesc'", TextView.class);
    target.topController = Utils.findRequiredViewAsType(source, R.id.top_controller, "field 'topController'", LinearLayout.class);
    target.littleFootMarkTip = Utils.findRequiredViewAsType(source, R.id.little_foot_mark_tip, "field 'littleFootMarkTip'", TextView.class);
    target.currentLocation = Utils.castView(view = Utils.findRequiredView(source, R.id.current_location, "field 'currentLocation' and method 'onViewClicked'"), R.id.current_location, "field 'currentLocation'", ImageView.class);
    this.view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mapEnlarge = Utils.castView(view = Utils.findRequiredView(source, R.id.map_enlarge, "field 'mapEnlarge' and method 'onViewClicked'"), R.id.map_enlarge, "field 'mapEnlarge'", ImageView.class);
    this.view2131297351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mapReduce = Utils.castView(view = Utils.findRequiredView(source, R.id.map_reduce, "field 'mapReduce' and method 'onViewClicked'"), R.id.map_reduce, "field 'mapReduce'", ImageView.class);
    this.view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The map view is bound last and gets no listener here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind fail fast with IllegalStateException instead
    // of nulling the fields twice.
    FootMarkMapFragment target = this.target;
    if (target != null) {
      this.target = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The fields are nulled so the fragment no longer holds views after its view hierarchy is
    // gone.
    target.mapMode = null;
    target.mapFullScreen = null;
    target.runTime = null;
    target.runDistance = null;
    target.runTimeDesc = null;
    target.runDistanceDesc = null;
    target.topController = null;
    target.littleFootMarkTip = null;
    target.currentLocation = null;
    target.mapEnlarge = null;
    target.mapReduce = null;
    target.mapView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    this.view2131297356.setOnClickListener(null);
    this.view2131297356 = null;
    this.view2131297353.setOnClickListener(null);
    this.view2131297353 = null;
    this.view2131296585.setOnClickListener(null);
    this.view2131296585 = null;
    this.view2131297351.setOnClickListener(null);
    this.view2131297351 = null;
    this.view2131297358.setOnClickListener(null);
    this.view2131297358 = null;
  }
}
