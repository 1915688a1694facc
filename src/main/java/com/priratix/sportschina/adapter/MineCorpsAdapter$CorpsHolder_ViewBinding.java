/*
 * Wires a MineCorpsAdapter.CorpsHolder's avatar and name fields to child views of the source view,
 * and clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, so the
 * id must exist and match the field's type. unbind nulls the stored target first, so calling it
 * twice throws IllegalStateException.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MineCorpsAdapter$CorpsHolder_ViewBinding implements Unbinder {
  private MineCorpsAdapter.CorpsHolder target;

  @UiThread
  public MineCorpsAdapter$CorpsHolder_ViewBinding(MineCorpsAdapter.CorpsHolder target,
      View source) {
    this.target = target;

    target.userProfile = Utils.findRequiredViewAsType(source, R.id.user_profile, "field 'userProfile'", RoundedImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCorpsAdapter.CorpsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userProfile = null;
    target.userName = null;
  }
}
