/*
 * Binds ChooseLevelActivity's list and title fields by id and sends taps on the start button to
 * the activity's no-argument onClick. The start button has no field, so only its view is kept, for
 * unbind. unbind clears the two fields and the listener and throws if called a second time.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ChooseLevelActivity_ViewBinding implements Unbinder {
  private ChooseLevelActivity target;

  /**
   * The only reference to the start button, held so unbind can remove its listener.
   */
  private View viewChooseLevelStart;

  @UiThread
  public ChooseLevelActivity_ViewBinding(ChooseLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLevelActivity_ViewBinding(final ChooseLevelActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.choose_level_list, "field 'listView'", RecyclerView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.choose_level_title, "field 'commonTitle'", CommonTitle.class);
    // The description mentions only the method because the start button has no bound field.
    view = Utils.findRequiredView(source, R.id.choose_level_start, "method 'onClick'");
    viewChooseLevelStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.commonTitle = null;

    // Detaches the listener so the button no longer holds the anonymous class that references the
    // activity.
    viewChooseLevelStart.setOnClickListener(null);
    viewChooseLevelStart = null;
  }
}
