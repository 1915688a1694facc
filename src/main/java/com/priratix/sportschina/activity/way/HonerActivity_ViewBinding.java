/*
 * Butter Knife binding that finds HonerActivity's six views by id and writes them into its fields
 * on construction. unbind() clears those fields and can run only once.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class HonerActivity_ViewBinding implements Unbinder {
  private HonerActivity target;

  /**
   * This constructor uses the window's decor view as the root to search, so the content view must
   * already be set.
   */
  @UiThread
  public HonerActivity_ViewBinding(HonerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field name if the id is absent or, for the typed lookups,
   * if the view is of another class. stateView is bound as a plain View with no cast.
   */
  @UiThread
  public HonerActivity_ViewBinding(HonerActivity target, View source) {
    this.target = target;

    target.honerTitle = Utils.findRequiredViewAsType(source, R.id.honerTitle, "field 'honerTitle'", CommonTitle.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expendListView, "field 'expandableListView'", ListView.class);
    target.honerIcon = Utils.findRequiredViewAsType(source, R.id.honerIcon, "field 'honerIcon'", ImageView.class);
    target.stateView = Utils.findRequiredView(source, R.id.state_view, "field 'stateView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mHonerCount = Utils.findRequiredViewAsType(source, R.id.honerCount, "field 'mHonerCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.honerTitle = null;
    target.expandableListView = null;
    target.honerIcon = null;
    target.stateView = null;
    target.mTitle = null;
    target.mHonerCount = null;
  }
}
