/*
 * Wires an OverviewPanel to its image and tag views. The constructor finds each by id in source,
 * stores it in the panel's field, and installs a DebouncingOnClickListener that forwards taps to
 * the panel's onClick. unbind removes both listeners and clears the fields. It throws if called a
 * second time.
 */
package com.priratix.sportschina.view.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class OverviewPanel_ViewBinding implements Unbinder {
  private OverviewPanel target;

  /**
   * The two clickable views, kept so unbind can detach their listeners.
   */
  private View overviewClick;
  private View overviewTagClick;

  @UiThread
  public OverviewPanel_ViewBinding(OverviewPanel target) {
    // Uses the panel itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public OverviewPanel_ViewBinding(final OverviewPanel target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when iv_overview is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_overview, "field 'overview' and method 'onClick'");
    target.overview = Utils.castView(view, R.id.iv_overview, "field 'overview'", ImageView.class);
    overviewClick = view;
    // Both listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.overview_tag, "field 'overviewTag' and method 'onClick'");
    target.overviewTag = Utils.castView(view, R.id.overview_tag, "field 'overviewTag'", TextView.class);
    overviewTagClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OverviewPanel target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overview = null;
    target.overviewTag = null;

    // Removing the listeners stops taps after unbind from reaching the panel.
    overviewClick.setOnClickListener(null);
    overviewClick = null;
    overviewTagClick.setOnClickListener(null);
    overviewTagClick = null;
  }
}
