/*
 * Wires the five view fields of a MineCardAdapter.MineCardHolder to child views of a given source
 * view, and releases them again on unbind. The constructor looks up each field by id through
 * Utils.findRequiredViewAsType, which requires the view to exist and to have the expected type.
 * unbind drops the stored target and nulls every field.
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

public class MineCardAdapter$MineCardHolder_ViewBinding implements Unbinder {
  private MineCardAdapter.MineCardHolder target;

  @UiThread
  public MineCardAdapter$MineCardHolder_ViewBinding(MineCardAdapter.MineCardHolder target,
      View source) {
    this.target = target;

    target.cardCover = Utils.findRequiredViewAsType(source, R.id.card_cover, "field 'cardCover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.lookMore = Utils.findRequiredViewAsType(source, R.id.look_more, "field 'lookMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardAdapter.MineCardHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardCover = null;
    target.title = null;
    target.code = null;
    target.date = null;
    target.lookMore = null;
  }
}
