package com.priratix.sportschina.activity.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.layout.FlowLayout;

/** The binding ButterKnife's processor makes for ReportListActivity's @BindView fields and @OnClick method. */
public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  private View viewReportListManual;

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListActivity_ViewBinding(final ReportListActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.report_list, "field 'refreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.reportListTitle = Utils.findRequiredViewAsType(source, R.id.report_list_title, "field 'reportListTitle'", CommonTitle.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.report_empty, "field 'emptyView'", EmptyView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.draw_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawContent = Utils.findRequiredViewAsType(source, R.id.draw_content, "field 'drawContent'", ScrollView.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", FlowLayout.class);
    target.pointList = Utils.findRequiredViewAsType(source, R.id.point_list, "field 'pointList'", FlowLayout.class);
    target.selectPointTitle = Utils.findRequiredViewAsType(source, R.id.select_point, "field 'selectPointTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_list_manual, "method 'onClick'");
    viewReportListManual = view;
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
    ReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.refreshRecyclerView = null;
    target.reportListTitle = null;
    target.emptyView = null;
    target.drawerLayout = null;
    target.drawContent = null;
    target.categoryList = null;
    target.pointList = null;
    target.selectPointTitle = null;

    viewReportListManual.setOnClickListener(null);
    viewReportListManual = null;
  }
}
