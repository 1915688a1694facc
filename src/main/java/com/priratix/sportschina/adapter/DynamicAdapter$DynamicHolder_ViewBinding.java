/*
 * Binds the five views of a DynamicAdapter.DynamicHolder row by id from a source view and clears
 * them again on unbind. The constructor looks up each view and casts it to its field's type.
 * unbind may run only once, because it drops its reference to the holder before nulling each
 * field.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class DynamicAdapter$DynamicHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.DynamicHolder target;

  @UiThread
  public DynamicAdapter$DynamicHolder_ViewBinding(DynamicAdapter.DynamicHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted text names the field in that error.
    target.itemDynamicCover = Utils.findRequiredViewAsType(source, R.id.item_dynamic_cover, "field 'itemDynamicCover'", ImageView.class);
    target.itemDynamicTitle = Utils.findRequiredViewAsType(source, R.id.item_dynamic_title, "field 'itemDynamicTitle'", TextView.class);
    target.itemDynamicHead = Utils.findRequiredViewAsType(source, R.id.item_dynamic_head, "field 'itemDynamicHead'", RoundedImageView.class);
    target.itemDynamicNick = Utils.findRequiredViewAsType(source, R.id.item_dynamic_nick, "field 'itemDynamicNick'", TextView.class);
    target.itemDynamicStar = Utils.findRequiredViewAsType(source, R.id.item_dynamic_start, "field 'itemDynamicStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDynamicCover = null;
    target.itemDynamicTitle = null;
    target.itemDynamicHead = null;
    target.itemDynamicNick = null;
    target.itemDynamicStar = null;
  }
}
