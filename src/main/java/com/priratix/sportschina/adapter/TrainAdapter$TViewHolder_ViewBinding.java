/*
 * Finds the text view of a TrainAdapter.TViewHolder in its item view and stores it in the holder.
 * unbind clears it and the kept target.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class TrainAdapter$TViewHolder_ViewBinding implements Unbinder {
  private TrainAdapter.TViewHolder target;

  @UiThread
  public TrainAdapter$TViewHolder_ViewBinding(TrainAdapter.TViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_train_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainAdapter.TViewHolder target = this.target;
    // A second unbind finds no target and throws, so the binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
