/*
 * Binds the view fields of PlaceActivity to views found under one root view and sends clicks on
 * seven of those views to the activity's single onViewClicked handler. All lookups happen in the
 * constructor, so the activity's layout must already be in place when it is built. The object
 * stays tied to its target until unbind runs. unbind nulls every bound field on the activity,
 * removes the seven click listeners, and can run only once.
 */
package com.priratix.sportschina.activity.way.run;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.listview.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PlaceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and unbind uses a null value to tell that the
   * bindings were already cleared.
   */
  private PlaceActivity target;

  /**
   * Keeps the clickable back view so that unbind can remove its listener; the six other view
   * fields below do the same for their own clickable views.
   */
  private View view2131296359;

  private View view2131297445;

  private View view2131297548;

  private View view2131296299;

  private View view2131298301;

  private View view2131297947;

  private View view2131296923;

  @UiThread
  public PlaceActivity_ViewBinding(PlaceActivity target) {
    // Uses the window's decor view as the search root, so this works only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceActivity_ViewBinding(final PlaceActivity target, View source) {
    // The target is stored before any lookup, because unbind later reads it from this field.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found under source or if the view is not of
    // the given class; the quoted string names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // For a clickable view, the view is fetched untyped and then cast. The same instance therefore
    // fills the activity field and the listener holder below.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296359 = view;
    // Every click listener here calls the same onViewClicked with the clicked view, so the
    // activity must tell the views apart by their ids. The debouncing listener ignores rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.activeCover = Utils.findRequiredViewAsType(source, R.id.active_cover, "field 'activeCover'", ImageView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.weatherData = Utils.findRequiredViewAsType(source, R.id.weather_data, "field 'weatherData'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", RelativeLayout.class);
    target.activeTitle = Utils.findRequiredViewAsType(source, R.id.active_title, "field 'activeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav_icon, "field 'navIcon' and method 'onViewClicked'");
    target.navIcon = Utils.castView(view, R.id.nav_icon, "field 'navIcon'", ImageView.class);
    view2131297445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_count, "field 'picCount' and method 'onViewClicked'");
    target.picCount = Utils.castView(view, R.id.pic_count, "field 'picCount'", TextView.class);
    view2131297548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weatherDesc = Utils.findRequiredViewAsType(source, R.id.weather_desc, "field 'weatherDesc'", RelativeLayout.class);
    target.coverContainer = Utils.findRequiredViewAsType(source, R.id.cover_container, "field 'coverContainer'", RelativeLayout.class);
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", LinearLayout.class);
    target.openMore = Utils.findRequiredViewAsType(source, R.id.open_more, "field 'openMore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.active_open_more, "field 'activeOpenMore' and method 'onViewClicked'");
    target.activeOpenMore = Utils.castView(view, R.id.active_open_more, "field 'activeOpenMore'", TextView.class);
    view2131296299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_near_place, "field 'viewNearPlace' and method 'onViewClicked'");
    target.viewNearPlace = Utils.castView(view, R.id.view_near_place, "field 'viewNearPlace'", TextView.class);
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", TextureMapView.class);
    target.aroundActive = Utils.findRequiredViewAsType(source, R.id.around_active, "field 'aroundActive'", NoScrollListView.class);
    // The field name does not match the layout id here: the field is pullToRefreshScrollView, but
    // the id is scrollView.
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    // Plain View fields such as this divider need no cast, so findRequiredView is enough.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    view = Utils.findRequiredView(source, R.id.show_more_desc, "field 'showMoreDesc' and method 'onViewClicked'");
    target.showMoreDesc = Utils.castView(view, R.id.show_more_desc, "field 'showMoreDesc'", RelativeLayout.class);
    view2131297947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.placeDesc = Utils.findRequiredViewAsType(source, R.id.place_desc, "field 'placeDesc'", TextView.class);
    // The descTitle field is bound to the place_desc_title id, not to an id of the same name.
    target.descTitle = Utils.findRequiredViewAsType(source, R.id.place_desc_title, "field 'descTitle'", TextView.class);
    target.lineList = Utils.findRequiredViewAsType(source, R.id.line_list, "field 'lineList'", TextView.class);
    target.nearTitle = Utils.findRequiredViewAsType(source, R.id.near_title, "field 'nearTitle'", RelativeLayout.class);
    target.nearColumn = Utils.findRequiredViewAsType(source, R.id.near_column, "field 'nearColumn'", RelativeLayout.class);
    target.nearDivider = Utils.findRequiredView(source, R.id.near_divider, "field 'nearDivider'");
    target.descDivider = Utils.findRequiredView(source, R.id.desc_divider, "field 'descDivider'");
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", RelativeLayout.class);
    target.mapGuide = Utils.findRequiredViewAsType(source, R.id.map_guide, "field 'mapGuide'", TextView.class);
    target.guideCover = Utils.findRequiredViewAsType(source, R.id.guide_cover, "field 'guideCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.guide_line, "field 'guideLine' and method 'onViewClicked'");
    target.guideLine = Utils.castView(view, R.id.guide_line, "field 'guideLine'", TextView.class);
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descDividerLine = Utils.findRequiredView(source, R.id.desc_divider_line, "field 'descDividerLine'");
    target.guideColumn = Utils.findRequiredViewAsType(source, R.id.guide_column, "field 'guideColumn'", RelativeLayout.class);
    // emptyView is the last lookup. If any earlier required view is missing, construction stops
    // with an exception, and the fields after it are never assigned.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceActivity target = this.target;
    // A second call to unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the activity's fields are cleared, so that a later call fails at
    // the check above.
    this.target = null;

    // Clearing the activity's references lets its views be released along with the layout once
    // unbind has run.
    target.listView = null;
    target.back = null;
    target.titleBar = null;
    target.activeCover = null;
    target.weatherIcon = null;
    target.weatherData = null;
    target.weather = null;
    target.activeTitle = null;
    target.navIcon = null;
    target.picCount = null;
    target.weatherDesc = null;
    target.coverContainer = null;
    target.headerContainer = null;
    target.openMore = null;
    target.activeOpenMore = null;
    target.viewNearPlace = null;
    target.mapView = null;
    target.aroundActive = null;
    target.pullToRefreshScrollView = null;
    target.dividerLine = null;
    target.showMoreDesc = null;
    target.placeDesc = null;
    target.descTitle = null;
    target.lineList = null;
    target.nearTitle = null;
    target.nearColumn = null;
    target.nearDivider = null;
    target.descDivider = null;
    target.topDivider = null;
    target.info = null;
    target.mapGuide = null;
    target.guideCover = null;
    target.guideLine = null;
    target.descDividerLine = null;
    target.guideColumn = null;
    target.emptyView = null;

    // Each anonymous listener holds the activity. Removing it stops later clicks from reaching
    // onViewClicked, and nulling the holder drops this object's own reference to the view.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131297445.setOnClickListener(null);
    view2131297445 = null;
    view2131297548.setOnClickListener(null);
    view2131297548 = null;
    view2131296299.setOnClickListener(null);
    view2131296299 = null;
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131297947.setOnClickListener(null);
    view2131297947 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
  }
}
