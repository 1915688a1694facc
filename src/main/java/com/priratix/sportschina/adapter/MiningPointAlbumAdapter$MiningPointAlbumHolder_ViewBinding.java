/*
 * Wires the photo and delete-icon ImageView fields of a MiningPointAlbumHolder to the photo_iv and
 * del_action_iv child views of the source view. The holder reaches this through ButterKnife.bind.
 * unbind clears the stored target and both fields, and a repeated unbind throws
 * IllegalStateException because the target is already null.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MiningPointAlbumAdapter$MiningPointAlbumHolder_ViewBinding implements Unbinder {
  private MiningPointAlbumAdapter.MiningPointAlbumHolder target;

  @UiThread
  public MiningPointAlbumAdapter$MiningPointAlbumHolder_ViewBinding(
      MiningPointAlbumAdapter.MiningPointAlbumHolder target, View source) {
    this.target = target;

    target.photo = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'photo'", ImageView.class);
    target.delAction = Utils.findRequiredViewAsType(source, R.id.del_action_iv, "field 'delAction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiningPointAlbumAdapter.MiningPointAlbumHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo = null;
    target.delAction = null;
  }
}
