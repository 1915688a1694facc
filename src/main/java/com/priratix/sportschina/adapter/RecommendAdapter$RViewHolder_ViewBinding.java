/*
 * Binds eight child views of a recommend list item onto the fields of RecommendAdapter.RViewHolder
 * and clears them again. The constructor fills the holder's fields from the source view. unbind
 * nulls them and may run only once per binding.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class RecommendAdapter$RViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards marks the bindings as cleared.
   */
  private RecommendAdapter.RViewHolder target;

  @UiThread
  public RecommendAdapter$RViewHolder_ViewBinding(RecommendAdapter.RViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_recommend_title, "field 'itemTitle'", TextView.class);
    target.itemRight = Utils.findRequiredViewAsType(source, R.id.item_recommend_right, "field 'itemRight'", ImageView.class);
    target.itemBuling = Utils.findRequiredViewAsType(source, R.id.item_recommend_buling, "field 'itemBuling'", SVGAImageView.class);
    target.itemAd = Utils.findRequiredViewAsType(source, R.id.item_recommend_ad, "field 'itemAd'", CustomRoundImageView.class);
    target.itemProgress = Utils.findRequiredViewAsType(source, R.id.item_recommend_progress, "field 'itemProgress'", ProgressBar.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.item_recommend_bt, "field 'button'", TextView.class);
    target.style0Text = Utils.findRequiredViewAsType(source, R.id.item_recommend_style_0, "field 'style0Text'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.item_recommend_step, "field 'stepView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.RViewHolder target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item views.
    target.itemTitle = null;
    target.itemRight = null;
    target.itemBuling = null;
    target.itemAd = null;
    target.itemProgress = null;
    target.button = null;
    target.style0Text = null;
    target.stepView = null;
  }
}
