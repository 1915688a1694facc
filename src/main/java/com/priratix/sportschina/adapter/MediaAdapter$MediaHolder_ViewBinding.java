/*
 * Fills MediaAdapter.MediaHolder's square image and video icon fields from the item view,
 * requiring each view to exist with the expected type. unbind nulls both fields again and can run
 * only once per binding.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.SquaredImageView;

public class MediaAdapter$MediaHolder_ViewBinding implements Unbinder {
  private MediaAdapter.MediaHolder target;

  @UiThread
  public MediaAdapter$MediaHolder_ViewBinding(MediaAdapter.MediaHolder target, View source) {
    this.target = target;

    target.squareImageView = Utils.findRequiredViewAsType(source, R.id.squareImageView, "field 'squareImageView'", SquaredImageView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.videoIcon, "field 'videoIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAdapter.MediaHolder target = this.target;
    // Guards against a second unbind, which would otherwise null fields of a holder this binding
    // no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.squareImageView = null;
    target.videoIcon = null;
  }
}
