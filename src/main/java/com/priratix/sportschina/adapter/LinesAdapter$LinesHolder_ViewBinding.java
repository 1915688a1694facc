/*
 * Connects the six views of a LinesHolder to its fields by resource id, and nulls them on unbind.
 * Five are looked up with a checked type (one ImageView, four TextViews). The bottom field is
 * looked up as a plain View.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class LinesAdapter$LinesHolder_ViewBinding implements Unbinder {
  private LinesAdapter.LinesHolder target;

  @UiThread
  public LinesAdapter$LinesHolder_ViewBinding(LinesAdapter.LinesHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout, or, for the typed lookups, if
    // the view has a different class. The field name in quotes appears in that error.
    target.itemMineLineTitle = Utils.findRequiredViewAsType(source, R.id.item_mine_line_title, "field 'itemMineLineTitle'", TextView.class);
    target.itemMineLineImg = Utils.findRequiredViewAsType(source, R.id.item_mine_line_img, "field 'itemMineLineImg'", ImageView.class);
    target.itemMineLineState = Utils.findRequiredViewAsType(source, R.id.item_mine_line_state, "field 'itemMineLineState'", TextView.class);
    target.itemMineLineDes = Utils.findRequiredViewAsType(source, R.id.item_mine_line_des, "field 'itemMineLineDes'", TextView.class);
    target.itemMineLineSubTitle = Utils.findRequiredViewAsType(source, R.id.item_mine_line_sub_title, "field 'itemMineLineSubTitle'", TextView.class);
    // This field takes no cast, so any view type with this id is accepted.
    target.bottom = Utils.findRequiredView(source, R.id.item_mine_line_bottom, "field 'bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LinesAdapter.LinesHolder target = this.target;
    // A second unbind fails here because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMineLineTitle = null;
    target.itemMineLineImg = null;
    target.itemMineLineState = null;
    target.itemMineLineDes = null;
    target.itemMineLineSubTitle = null;
    target.bottom = null;
  }
}
