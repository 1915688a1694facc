/*
 * Butter Knife view binding for CircleDetailActivity. The constructor looks up five views and
 * stores them in the activity's fields. It also sends clicks on the praise, comment and share
 * views to the activity's single onClick method. unbind reverses all of this and may be called
 * only once per binding.
 */
package com.priratix.sportschina.activity.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null here marks the binding as already cleared.
   */
  private CircleDetailActivity target;

  /**
   * This field and the two below keep the three clickable views, so unbind can remove their
   * listeners without looking them up again.
   */
  private View view2131296446;

  private View view2131296438;

  private View view2131296449;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // With no source view given, lookups run against the whole window, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has another type; the quoted text names
    // the field in that error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.circle_detail_title, "field 'commonTitle'", CommonTitle.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.circle_detail_list_view, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.headerCirclePrise = Utils.findRequiredViewAsType(source, R.id.header_circle_prise, "field 'headerCirclePrise'", TextView.class);
    target.headerCircleCom = Utils.findRequiredViewAsType(source, R.id.header_circle_com, "field 'headerCircleCom'", TextView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.item_circle_share, "field 'shareView'", TextView.class);
    // All three click views call the same target.onClick, so that method must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.circle_praise, "method 'onClick'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_comment, "method 'onClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_share, "method 'onClick'");
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // A second unbind fails loudly here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.refreshRecyclerView = null;
    target.headerCirclePrise = null;
    target.headerCircleCom = null;
    target.shareView = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
