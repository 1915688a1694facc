/*
 * Butter Knife binding for SportDataDotAdapter's row holder. The constructor finds the four
 * TextViews by id in the source view and stores them in the holder's fields; unbind clears them
 * again. findRequiredViewAsType fails when an id is absent or of the wrong type, which is why the
 * adapter binds only item rows and not the header.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class SportDataDotAdapter$SportDataDetailHolder_ViewBinding implements Unbinder {
  private SportDataDotAdapter.SportDataDetailHolder target;

  @UiThread
  public SportDataDotAdapter$SportDataDetailHolder_ViewBinding(
      SportDataDotAdapter.SportDataDetailHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing.
    target.indexNumber = Utils.findRequiredViewAsType(source, R.id.index_number, "field 'indexNumber'", TextView.class);
    target.nodeDuration = Utils.findRequiredViewAsType(source, R.id.node_duration, "field 'nodeDuration'", TextView.class);
    target.dotTime = Utils.findRequiredViewAsType(source, R.id.dot_time, "field 'dotTime'", TextView.class);
    target.dotScore = Utils.findRequiredViewAsType(source, R.id.dot_score, "field 'dotScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDataDotAdapter.SportDataDetailHolder target = this.target;
    // unbind may run only once; after the first call target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexNumber = null;
    target.nodeDuration = null;
    target.dotTime = null;
    target.dotScore = null;
  }
}
