/*
 * Binds the single cover view of a FootMarkAdapter.FootMarkHolder by id and clears it on unbind.
 * After one unbind, the binding no longer refers to the holder.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

public class FootMarkAdapter$FootMarkHolder_ViewBinding implements Unbinder {
  private FootMarkAdapter.FootMarkHolder target;

  @UiThread
  public FootMarkAdapter$FootMarkHolder_ViewBinding(FootMarkAdapter.FootMarkHolder target,
      View source) {
    this.target = target;

    // Throws if source has no foot_mark_cover view of type CustomRoundImageView.
    target.footMarkCover = Utils.findRequiredViewAsType(source, R.id.foot_mark_cover, "field 'footMarkCover'", CustomRoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkAdapter.FootMarkHolder target = this.target;
    // Unbinding twice throws rather than clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footMarkCover = null;
  }
}
