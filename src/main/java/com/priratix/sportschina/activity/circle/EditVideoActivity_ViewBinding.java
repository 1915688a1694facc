/*
 * Butter Knife view binding for EditVideoActivity. It stores the "sure" and "edit" text views and
 * the player in the activity's fields. It sends clicks on "sure", "edit" and back to the
 * activity's onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.VideoPlayView;

public class EditVideoActivity_ViewBinding implements Unbinder {
  private EditVideoActivity target;

  /**
   * This field and the two below keep the clickable views so unbind can remove their listeners.
   */
  private View view2131296734;

  private View view2131296740;

  private View view2131296701;

  @UiThread
  public EditVideoActivity_ViewBinding(EditVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoActivity_ViewBinding(final EditVideoActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as a field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.edit_sure, "field 'editSure' and method 'onViewClicked'");
    target.editSure = Utils.castView(view, R.id.edit_sure, "field 'editSure'", TextView.class);
    view2131296734 = view;
    // Debounced listeners drop a rapid second click, and every one of them calls onViewClicked,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_video, "field 'editVideo' and method 'onViewClicked'");
    target.editVideo = Utils.castView(view, R.id.edit_video, "field 'editVideo'", TextView.class);
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.edit_player, "field 'videoPlayer'", VideoPlayView.class);
    // The back view is only a click source; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.edit_back, "method 'onViewClicked'");
    view2131296701 = view;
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
    EditVideoActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSure = null;
    target.editVideo = null;
    target.videoPlayer = null;

    // Clearing the listeners drops the anonymous classes that capture the activity.
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
  }
}
