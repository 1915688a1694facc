/*
 * Binds the five views of a card-more list row to the holder's fields by resource id, and clears
 * them again on unbind. The constructor looks up each id in the given source view and fails if a
 * view is absent or of the wrong type. unbind nulls the fields and the stored target, so it may
 * run only once per binding.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CardMoreAdapter$CardMoreHolder_ViewBinding implements Unbinder {
  private CardMoreAdapter.CardMoreHolder target;

  @UiThread
  public CardMoreAdapter$CardMoreHolder_ViewBinding(CardMoreAdapter.CardMoreHolder target,
      View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.activeTitle = Utils.findRequiredViewAsType(source, R.id.active_title, "field 'activeTitle'", TextView.class);
    target.activeSubTitle = Utils.findRequiredViewAsType(source, R.id.active_sub_title, "field 'activeSubTitle'", TextView.class);
    target.activeId = Utils.findRequiredViewAsType(source, R.id.active_id, "field 'activeId'", TextView.class);
    target.activeTime = Utils.findRequiredViewAsType(source, R.id.active_time, "field 'activeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardMoreAdapter.CardMoreHolder target = this.target;
    // A second unbind finds the target already nulled and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.activeTitle = null;
    target.activeSubTitle = null;
    target.activeId = null;
    target.activeTime = null;
  }
}
