/*
 * Connects the three views of a LineRecommendHolder to its fields by resource id, and clears them
 * again on unbind. The constructor does the lookups and casts, and unbind resets every field to
 * null so the holder no longer points at its views.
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

public class LineRecommendAdapter$LineRecommendHolder_ViewBinding implements Unbinder {
  private LineRecommendAdapter.LineRecommendHolder target;

  @UiThread
  public LineRecommendAdapter$LineRecommendHolder_ViewBinding(LineRecommendAdapter.LineRecommendHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the field in the
    // message.
    target.mLineCover = Utils.findRequiredViewAsType(source, R.id.iv_line_cover, "field 'mLineCover'", CustomRoundImageView.class);
    target.mLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_line_title, "field 'mLineTitle'", TextView.class);
    target.mLineCost = Utils.findRequiredViewAsType(source, R.id.tv_line_cost, "field 'mLineCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineRecommendAdapter.LineRecommendHolder target = this.target;
    // Unbinding twice is rejected, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineCover = null;
    target.mLineTitle = null;
    target.mLineCost = null;
  }
}
