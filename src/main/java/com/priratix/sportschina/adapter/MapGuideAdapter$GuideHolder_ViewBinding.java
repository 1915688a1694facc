/*
 * Fills MapGuideAdapter.GuideHolder's icon, name and container fields by looking up required views
 * of the expected types in the item view, and nulls them again in unbind. The quoted field names
 * are used in the error raised when a view is missing or has the wrong type.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MapGuideAdapter$GuideHolder_ViewBinding implements Unbinder {
  private MapGuideAdapter.GuideHolder target;

  @UiThread
  public MapGuideAdapter$GuideHolder_ViewBinding(MapGuideAdapter.GuideHolder target, View source) {
    this.target = target;

    target.placeIcon = Utils.findRequiredViewAsType(source, R.id.place_icon, "field 'placeIcon'", ImageView.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
    target.navItem = Utils.findRequiredViewAsType(source, R.id.nav_item, "field 'navItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapGuideAdapter.GuideHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeIcon = null;
    target.placeName = null;
    target.navItem = null;
  }
}
