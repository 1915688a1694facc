/*
 * Connects LineDetailNativeFragment's fields to views under the given root and wires their clicks.
 * The constructor looks up each view by id and casts it to the field's type. For line_location,
 * view_more_desc and map_guide, it also keeps the view and sets a debouncing listener that
 * forwards to onViewClicked. unbind is to be called once, after the views are no longer used: it
 * clears the target's fields and removes the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class LineDetailNativeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private LineDetailNativeFragment target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View lineLocationView;
  private View viewMoreDescView;
  private View mapGuideView;

  @UiThread
  public LineDetailNativeFragment_ViewBinding(final LineDetailNativeFragment target, View source) {
    this.target = target;

    View view;
    target.lineCover = Utils.findRequiredViewAsType(source, R.id.line_cover, "field 'lineCover'", ImageView.class);
    target.lineTitle = Utils.findRequiredViewAsType(source, R.id.line_title, "field 'lineTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast, then given a
    // listener; the description string names both uses in case the lookup fails.
    view = Utils.findRequiredView(source, R.id.line_location, "field 'lineLocation' and method 'onViewClicked'");
    target.lineLocation = Utils.castView(view, R.id.line_location, "field 'lineLocation'", TextView.class);
    lineLocationView = view;
    // The debouncing listener calls doClick, which passes the clicked view to onViewClicked so
    // that its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.racePointCount = Utils.findRequiredViewAsType(source, R.id.race_point_count, "field 'racePointCount'", TextView.class);
    target.raceType = Utils.findRequiredViewAsType(source, R.id.race_type, "field 'raceType'", TextView.class);
    target.raceDistance = Utils.findRequiredViewAsType(source, R.id.race_distance, "field 'raceDistance'", TextView.class);
    target.raceTime = Utils.findRequiredViewAsType(source, R.id.race_time, "field 'raceTime'", TextView.class);
    target.raceLayout = Utils.findRequiredViewAsType(source, R.id.race_time_layout, "field 'raceLayout'", LinearLayout.class);
    target.lineDesc = Utils.findRequiredViewAsType(source, R.id.line_desc, "field 'lineDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_more_desc, "field 'viewMoreDesc' and method 'onViewClicked'");
    target.viewMoreDesc = Utils.castView(view, R.id.view_more_desc, "field 'viewMoreDesc'", TextView.class);
    viewMoreDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lineAttention = Utils.findRequiredViewAsType(source, R.id.line_attention, "field 'lineAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_guide, "field 'mapGuide' and method 'onViewClicked'");
    target.mapGuide = Utils.castView(view, R.id.map_guide, "field 'mapGuide'", RelativeLayout.class);
    mapGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lineIntro = Utils.findRequiredViewAsType(source, R.id.line_intro, "field 'lineIntro'", LinearLayout.class);
    target.lineAttentions = Utils.findRequiredViewAsType(source, R.id.line_attentions, "field 'lineAttentions'", LinearLayout.class);
    // The scrollView id maps to the PullToRefreshScrollView that gets its refresh listener in
    // setEvent.
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineDetailNativeFragment target = this.target;
    // target is read and cleared first, so a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineCover = null;
    target.lineTitle = null;
    target.lineLocation = null;
    target.racePointCount = null;
    target.raceType = null;
    target.raceDistance = null;
    target.raceTime = null;
    target.raceLayout = null;
    target.lineDesc = null;
    target.viewMoreDesc = null;
    target.lineAttention = null;
    target.mapGuide = null;
    target.lineIntro = null;
    target.lineAttentions = null;
    target.pullToRefreshScrollView = null;

    // Removing the listeners from the saved views means the fragment can no longer be reached
    // through them.
    lineLocationView.setOnClickListener(null);
    lineLocationView = null;
    viewMoreDescView.setOnClickListener(null);
    viewMoreDescView = null;
    mapGuideView.setOnClickListener(null);
    mapGuideView = null;
  }
}
