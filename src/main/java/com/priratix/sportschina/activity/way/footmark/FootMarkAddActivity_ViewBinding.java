/*
 * Assigns the six annotated view fields of FootMarkAddActivity from views looked up by id, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one searches any given root view.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.SquaredImageView;

public class FootMarkAddActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then nulled to mark the bindings as cleared.
   */
  private FootMarkAddActivity target;

  @UiThread
  public FootMarkAddActivity_ViewBinding(FootMarkAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FootMarkAddActivity_ViewBinding(FootMarkAddActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.footMarkCover = Utils.findRequiredViewAsType(source, R.id.foot_mark_cover, "field 'footMarkCover'", SquaredImageView.class);
    target.footMarkLatLng = Utils.findRequiredViewAsType(source, R.id.foot_mark_latLng, "field 'footMarkLatLng'", TextView.class);
    target.footMarkTime = Utils.findRequiredViewAsType(source, R.id.foot_mark_time, "field 'footMarkTime'", TextView.class);
    target.footMarkLocation = Utils.findRequiredViewAsType(source, R.id.foot_mark_location, "field 'footMarkLocation'", TextView.class);
    target.footMarkFeeling = Utils.findRequiredViewAsType(source, R.id.foot_mark_feeling, "field 'footMarkFeeling'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkAddActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.footMarkCover = null;
    target.footMarkLatLng = null;
    target.footMarkTime = null;
    target.footMarkLocation = null;
    target.footMarkFeeling = null;
  }
}
