/*
 * Binds MapGuideDetailActivity's annotated fields to views by id and routes clicks on the
 * view-more row to its onViewClicked; unbind reverses this. The one-argument constructor looks up
 * views under the activity window's decor view. Each lookup requires the view to exist with the
 * expected type and fails otherwise. The row view is kept in a field so unbind can detach its
 * listener.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MapGuideDetailActivity_ViewBinding implements Unbinder {
  private MapGuideDetailActivity target;

  private View viewMoreDescView;

  @UiThread
  public MapGuideDetailActivity_ViewBinding(MapGuideDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapGuideDetailActivity_ViewBinding(final MapGuideDetailActivity target, View source) {
    this.target = target;

    View view;
    target.placeCover = Utils.findRequiredViewAsType(source, R.id.place_cover, "field 'placeCover'", ImageView.class);
    target.placeTitle = Utils.findRequiredViewAsType(source, R.id.place_title, "field 'placeTitle'", TextView.class);
    target.placeDesc = Utils.findRequiredViewAsType(source, R.id.place_desc, "field 'placeDesc'", TextView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    // The description names both the field and the method, so a missing-view error says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.view_more_desc, "field 'viewMoreDesc' and method 'onViewClicked'");
    target.viewMoreDesc = Utils.castView(view, R.id.view_more_desc, "field 'viewMoreDesc'", RelativeLayout.class);
    viewMoreDescView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come in quick succession, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.showTimeTitle = Utils.findRequiredViewAsType(source, R.id.show_time_title, "field 'showTimeTitle'", TextView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.show_time, "field 'showTime'", TextView.class);
    target.busGuideTitle = Utils.findRequiredViewAsType(source, R.id.bus_guide_title, "field 'busGuideTitle'", TextView.class);
    target.busGuide = Utils.findRequiredViewAsType(source, R.id.bus_guide, "field 'busGuide'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CommonTitle.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapGuideDetailActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeCover = null;
    target.placeTitle = null;
    target.placeDesc = null;
    target.dividerLine = null;
    target.viewMoreDesc = null;
    target.showTimeTitle = null;
    target.showTime = null;
    target.busGuideTitle = null;
    target.busGuide = null;
    target.topBar = null;

    // Detaching the listener stops the row from holding the activity through the click callback.
    viewMoreDescView.setOnClickListener(null);
    viewMoreDescView = null;
  }
}
