/*
 * Binds the five @BindView fields of CorpsJoinCodeActivity to views in its layout and clears them
 * on unbind. No click listeners are attached here; the activity wires its own title bar and dialog
 * listeners. Each lookup throws if the id is missing or the view has a different type than the
 * field.
 */
package com.priratix.sportschina.activity.way.corps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.SquaredImageView;

public class CorpsJoinCodeActivity_ViewBinding implements Unbinder {
  private CorpsJoinCodeActivity target;

  @UiThread
  public CorpsJoinCodeActivity_ViewBinding(CorpsJoinCodeActivity target) {
    // Searches from the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorpsJoinCodeActivity_ViewBinding(CorpsJoinCodeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.corpsProfile = Utils.findRequiredViewAsType(source, R.id.corps_profile, "field 'corpsProfile'", RoundedImageView.class);
    target.corpsName = Utils.findRequiredViewAsType(source, R.id.corps_name, "field 'corpsName'", TextView.class);
    target.corpsCode = Utils.findRequiredViewAsType(source, R.id.corps_code, "field 'corpsCode'", SquaredImageView.class);
    target.joinCorpsDesc = Utils.findRequiredViewAsType(source, R.id.join_corps_desc, "field 'joinCorpsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpsJoinCodeActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.corpsProfile = null;
    target.corpsName = null;
    target.corpsCode = null;
    target.joinCorpsDesc = null;
  }
}
