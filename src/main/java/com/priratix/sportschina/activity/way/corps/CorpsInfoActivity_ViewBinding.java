/*
 * Connects CorpsInfoActivity's seven view fields to views found by id and routes clicks on the
 * join button to onViewClicked. Construction needs the layout in place; unbind reverses it by
 * nulling each field and detaching the click listener. A second unbind throws because target has
 * already been cleared.
 */
package com.priratix.sportschina.activity.way.corps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CorpsInfoActivity_ViewBinding implements Unbinder {
  private CorpsInfoActivity target;

  private View view2131297248;

  @UiThread
  public CorpsInfoActivity_ViewBinding(CorpsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorpsInfoActivity_ViewBinding(final CorpsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    // statusView is bound as a plain View, so no class check happens for it.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    target.corpsProfile = Utils.findRequiredViewAsType(source, R.id.corps_profile, "field 'corpsProfile'", RoundedImageView.class);
    target.corpsProfileCover = Utils.findRequiredViewAsType(source, R.id.corps_profile_cover, "field 'corpsProfileCover'", ImageView.class);
    target.corpsName = Utils.findRequiredViewAsType(source, R.id.corps_name, "field 'corpsName'", TextView.class);
    target.teamMemberCount = Utils.findRequiredViewAsType(source, R.id.team_member_count, "field 'teamMemberCount'", TextView.class);
    // The join view is fetched untyped first, so one reference can be cast for the field and also
    // kept in view2131297248 to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.join_corps, "field 'joinCorps' and method 'onViewClicked'");
    target.joinCorps = Utils.castView(view, R.id.join_corps, "field 'joinCorps'", TextView.class);
    view2131297248 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.statusView = null;
    target.corpsProfile = null;
    target.corpsProfileCover = null;
    target.corpsName = null;
    target.teamMemberCount = null;
    target.joinCorps = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity reachable.
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}
