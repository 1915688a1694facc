/*
 * Wires the views of MineCorpsJoinedFragment's layout into its fields and releases them again. The
 * constructor looks up each required id in the given source view and assigns the cast result to
 * the fragment, and unbind later nulls those same fields. unbind may run only once per binding:
 * the second call finds target already cleared and throws.
 */
package com.priratix.sportschina.fragment.corps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MineCorpsJoinedFragment_ViewBinding implements Unbinder {

  private MineCorpsJoinedFragment target;

  @UiThread
  public MineCorpsJoinedFragment_ViewBinding(MineCorpsJoinedFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // found view is not of the requested type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.corpsProfile = Utils.findRequiredViewAsType(source, R.id.corps_profile, "field 'corpsProfile'", RoundedImageView.class);
    target.corpsProfileCover = Utils.findRequiredViewAsType(source, R.id.corps_profile_cover, "field 'corpsProfileCover'", ImageView.class);
    target.corpsName = Utils.findRequiredViewAsType(source, R.id.corps_name, "field 'corpsName'", TextView.class);
    target.corpsCount = Utils.findRequiredViewAsType(source, R.id.corps_count, "field 'corpsCount'", TextView.class);
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", PullToRefreshRecyclerView.class);
    // statusView is kept as a plain View, so no cast is done and any view type with this id is
    // accepted.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCorpsJoinedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.corpsProfile = null;
    target.corpsProfileCover = null;
    target.corpsName = null;
    target.corpsCount = null;
    target.pullRefresh = null;
    target.statusView = null;
  }
}
