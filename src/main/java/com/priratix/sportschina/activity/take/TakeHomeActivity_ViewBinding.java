/*
 * Binds TakeHomeActivity's title field and routes clicks on the take_home_line view to its onClick
 * method; unbind undoes both.
 */
package com.priratix.sportschina.activity.take;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class TakeHomeActivity_ViewBinding implements Unbinder {
  private TakeHomeActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view7f09071f;

  @UiThread
  public TakeHomeActivity_ViewBinding(TakeHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeHomeActivity_ViewBinding(final TakeHomeActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.take_home_title, "field 'commonTitle'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.take_home_line, "method 'onClick'");
    view7f09071f = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;

    // Removing the listener drops the anonymous class that refers to the activity, so the view no
    // longer keeps the activity alive.
    view7f09071f.setOnClickListener(null);
    view7f09071f = null;
  }
}
