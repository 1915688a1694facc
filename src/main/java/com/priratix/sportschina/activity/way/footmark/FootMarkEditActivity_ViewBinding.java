/*
 * Connects FootMarkEditActivity's view fields to views in its layout and routes nine clickable
 * views to one onViewClicked(View) method on the activity. Display-only views are just looked up
 * and assigned, while each clickable view is also kept in a field here so its listener can be
 * detached later. unbind nulls every activity field, then removes the nine listeners, and may run
 * only once.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.MapContainer;
import com.priratix.sportschina.view.listview.NoScrollListView;
import com.handmark.pulltorefresh.library.extra.CustomScrollView;

public class FootMarkEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private FootMarkEditActivity target;

  /**
   * Kept only so unbind can remove listeners after the activity's own fields are already nulled.
   */
  private View mapFullScreenView;
  private View footMarkEditView;
  private View footMarkMoreActionView;
  private View footMarkBackView;
  private View footMarkActionMoreView;
  private View footMarkShareView;
  private View footMarkStateView;
  private View addFootMarkView;
  private View footMarkMoreDataView;

  @UiThread
  public FootMarkEditActivity_ViewBinding(FootMarkEditActivity target) {
    // Uses the decor view as root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootMarkEditActivity_ViewBinding(final FootMarkEditActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: found untyped first, then cast, so the listener and the
    // typed field share one instance.
    View view;
    // The description names both the field and the method and appears in the exception when the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.map_full_screen, "field 'mapFullScreen' and method 'onViewClicked'");
    // Throws if the found view is not an ImageView.
    target.mapFullScreen = Utils.castView(view, R.id.map_full_screen, "field 'mapFullScreen'", ImageView.class);
    mapFullScreenView = view;
    // DebouncingOnClickListener ignores clicks arriving before it re-enables itself after the
    // previous one, so quick double taps reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine listeners call this same method, so the activity must tell the views apart from
        // the argument, such as by its id.
        target.onViewClicked(v);
      }
    });
    // Display-only views get no listener and no field in this class.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.footMarkTotalTime = Utils.findRequiredViewAsType(source, R.id.foot_mark_total_time, "field 'footMarkTotalTime'", TextView.class);
    target.footMarkTotalDistance = Utils.findRequiredViewAsType(source, R.id.foot_mark_total_distance, "field 'footMarkTotalDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.foot_mark_edit, "field 'footMarkEdit' and method 'onViewClicked'");
    // Cast to TextView, unlike the image buttons around it; changing the layout type breaks this
    // cast.
    target.footMarkEdit = Utils.castView(view, R.id.foot_mark_edit, "field 'footMarkEdit'", TextView.class);
    footMarkEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.footMarkClimbHeight = Utils.findRequiredViewAsType(source, R.id.foot_mark_climb_height, "field 'footMarkClimbHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.foot_mark_more_action, "field 'footMarkMoreAction' and method 'onViewClicked'");
    target.footMarkMoreAction = Utils.castView(view, R.id.foot_mark_more_action, "field 'footMarkMoreAction'", ImageView.class);
    footMarkMoreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Must be a NoScrollListView in the layout, or binding throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.foot_mark_back, "field 'footMarkBack' and method 'onViewClicked'");
    target.footMarkBack = Utils.castView(view, R.id.foot_mark_back, "field 'footMarkBack'", ImageView.class);
    footMarkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.foot_mark_action_more, "field 'footMarkActionMore' and method 'onViewClicked'");
    target.footMarkActionMore = Utils.castView(view, R.id.foot_mark_action_more, "field 'footMarkActionMore'", ImageView.class);
    footMarkActionMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.foot_mark_share, "field 'footMarkShare' and method 'onViewClicked'");
    target.footMarkShare = Utils.castView(view, R.id.foot_mark_share, "field 'footMarkShare'", ImageView.class);
    footMarkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Type must be the pull-to-refresh library's CustomScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    // Must be a MapContainer in the layout, or binding throws.
    target.mapSheet = Utils.findRequiredViewAsType(source, R.id.map_sheet, "field 'mapSheet'", MapContainer.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // Assigned only; any adapter or layout manager is set elsewhere.
    target.footMarkController = Utils.findRequiredViewAsType(source, R.id.foot_mark_controller, "field 'footMarkController'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.foot_mark_state, "field 'footMarkState' and method 'onViewClicked'");
    target.footMarkState = Utils.castView(view, R.id.foot_mark_state, "field 'footMarkState'", TextView.class);
    footMarkStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_foot_mark, "field 'addFootMark' and method 'onViewClicked'");
    target.addFootMark = Utils.castView(view, R.id.add_foot_mark, "field 'addFootMark'", TextView.class);
    addFootMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.runTrackTitle = Utils.findRequiredViewAsType(source, R.id.run_track_title, "field 'runTrackTitle'", TextView.class);
    target.runTrackStartTime = Utils.findRequiredViewAsType(source, R.id.run_track_start_time, "field 'runTrackStartTime'", TextView.class);
    target.runTrackLevelDesc = Utils.findRequiredViewAsType(source, R.id.run_track_level_desc, "field 'runTrackLevelDesc'", TextView.class);
    // Only assigned here; nothing in this class forwards lifecycle calls to the map view.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.foot_mark_more_data, "field 'footMarkMoreData' and method 'onViewClicked'");
    // A RelativeLayout acting as a button; it is the last of the nine listened views.
    target.footMarkMoreData = Utils.castView(view, R.id.foot_mark_more_data, "field 'footMarkMoreData'", RelativeLayout.class);
    footMarkMoreDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy so fields can still be cleared after this.target is nulled.
    FootMarkEditActivity target = this.target;
    // Calling unbind twice throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, clickable or not.
    target.mapFullScreen = null;
    target.ratingBar = null;
    target.footMarkTotalTime = null;
    target.footMarkTotalDistance = null;
    target.footMarkEdit = null;
    target.footMarkClimbHeight = null;
    target.footMarkMoreAction = null;
    target.listView = null;
    target.footMarkBack = null;
    target.footMarkActionMore = null;
    target.footMarkShare = null;
    target.scrollView = null;
    target.mapSheet = null;
    target.toolbar = null;
    target.footMarkController = null;
    target.footMarkState = null;
    target.addFootMark = null;
    target.runTrackTitle = null;
    target.runTrackStartTime = null;
    target.runTrackLevelDesc = null;
    target.mapView = null;
    target.footMarkMoreData = null;

    // Removing each listener also drops its captured reference to the activity; each cached view
    // is then nulled.
    mapFullScreenView.setOnClickListener(null);
    mapFullScreenView = null;
    footMarkEditView.setOnClickListener(null);
    footMarkEditView = null;
    footMarkMoreActionView.setOnClickListener(null);
    footMarkMoreActionView = null;
    footMarkBackView.setOnClickListener(null);
    footMarkBackView = null;
    footMarkActionMoreView.setOnClickListener(null);
    footMarkActionMoreView = null;
    footMarkShareView.setOnClickListener(null);
    footMarkShareView = null;
    footMarkStateView.setOnClickListener(null);
    footMarkStateView = null;
    addFootMarkView.setOnClickListener(null);
    addFootMarkView = null;
    footMarkMoreDataView.setOnClickListener(null);
    footMarkMoreDataView = null;
  }
}
