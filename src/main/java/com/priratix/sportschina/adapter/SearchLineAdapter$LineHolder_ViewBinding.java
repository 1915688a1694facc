/*
 * Fills the three text fields of a line-list row holder from its item view, and nulls them again
 * on unbind; ButterKnife.bind in the holder's constructor finds this class by the holder's name.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class SearchLineAdapter$LineHolder_ViewBinding implements Unbinder {
  private SearchLineAdapter.LineHolder target;

  @UiThread
  public SearchLineAdapter$LineHolder_ViewBinding(SearchLineAdapter.LineHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the row layout must
    // contain all three.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.userCount = Utils.findRequiredViewAsType(source, R.id.user_count, "field 'userCount'", TextView.class);
    target.lineLocation = Utils.findRequiredViewAsType(source, R.id.line_location, "field 'lineLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLineAdapter.LineHolder target = this.target;
    // The target is cleared before its fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.userCount = null;
    target.lineLocation = null;
  }
}
