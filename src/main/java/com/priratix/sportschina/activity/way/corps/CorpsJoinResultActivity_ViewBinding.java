/*
 * Binds the three @BindView fields of CorpsJoinResultActivity to views in its layout and sets them
 * back to null on unbind. No click listeners are attached here. Each lookup throws if the id is
 * missing or the view has a different type than the field.
 */
package com.priratix.sportschina.activity.way.corps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CorpsJoinResultActivity_ViewBinding implements Unbinder {
  private CorpsJoinResultActivity target;

  @UiThread
  public CorpsJoinResultActivity_ViewBinding(CorpsJoinResultActivity target) {
    // Searches from the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorpsJoinResultActivity_ViewBinding(CorpsJoinResultActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.joinCorpsResult = Utils.findRequiredViewAsType(source, R.id.join_corps_result, "field 'joinCorpsResult'", ImageView.class);
    target.joinCorpsDesc = Utils.findRequiredViewAsType(source, R.id.join_corps_desc, "field 'joinCorpsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpsJoinResultActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.joinCorpsResult = null;
    target.joinCorpsDesc = null;
  }
}
