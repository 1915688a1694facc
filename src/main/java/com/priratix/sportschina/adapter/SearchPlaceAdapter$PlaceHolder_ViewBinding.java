/*
 * Fills the cover, title, city, distance and line-count views of a place-row holder from its item
 * view, and nulls them again on unbind; ButterKnife.bind in the holder's constructor finds this
 * class by the holder's name.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

public class SearchPlaceAdapter$PlaceHolder_ViewBinding implements Unbinder {
  private SearchPlaceAdapter.PlaceHolder target;

  @UiThread
  public SearchPlaceAdapter$PlaceHolder_ViewBinding(SearchPlaceAdapter.PlaceHolder target,
      View source) {
    this.target = target;

    // The cover must be a CustomRoundImageView in the layout, and an absent id or a view of the
    // wrong type makes the lookup throw.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", CustomRoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.lineCount = Utils.findRequiredViewAsType(source, R.id.lineCount, "field 'lineCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPlaceAdapter.PlaceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a later unbind call hits the exception above.
    this.target = null;

    target.cover = null;
    target.title = null;
    target.city = null;
    target.distance = null;
    target.lineCount = null;
  }
}
