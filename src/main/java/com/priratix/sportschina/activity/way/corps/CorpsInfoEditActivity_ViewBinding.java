/*
 * Connects CorpsInfoEditActivity's @BindView fields and its onViewClicked handler to views in the
 * activity's layout, and undoes this on unbind. The constructor looks up each required view by id
 * and casts it to the field's type. The clear button and the avatar row get debouncing click
 * listeners that forward to onViewClicked. Those two views are kept in fields so unbind can remove
 * their listeners after it nulls the activity's view fields.
 */
package com.priratix.sportschina.activity.way.corps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CorpsInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which makes a second unbind throw.
   */
  private CorpsInfoEditActivity target;

  private View view2131296453;

  private View view2131296357;

  @UiThread
  public CorpsInfoEditActivity_ViewBinding(CorpsInfoEditActivity target) {
    // With no root given, views are searched under the window's decor view, which holds the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorpsInfoEditActivity_ViewBinding(final CorpsInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.viewMore = Utils.findRequiredViewAsType(source, R.id.view_more, "field 'viewMore'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.viewMoreNext = Utils.findRequiredViewAsType(source, R.id.view_more_next, "field 'viewMoreNext'", ImageView.class);
    target.cropsName = Utils.findRequiredViewAsType(source, R.id.crops_name, "field 'cropsName'", EditText.class);
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view2131296453 = view;
    // Filters rapid repeated taps before calling the activity's shared click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameColumn = Utils.findRequiredViewAsType(source, R.id.name_column, "field 'nameColumn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar_column, "field 'avatarColumn' and method 'onViewClicked'");
    target.avatarColumn = Utils.castView(view, R.id.avatar_column, "field 'avatarColumn'", RelativeLayout.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpsInfoEditActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewMore = null;
    target.avatar = null;
    target.viewMoreNext = null;
    target.cropsName = null;
    target.clear = null;
    target.nameColumn = null;
    target.avatarColumn = null;

    // Removes the listeners so these views stop referencing the activity.
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
