/*
 * Binds FindFragment's views to the layout and clears them again. The constructor looks up each
 * view by id in source, assigns it to the matching field on target, and routes taps on the
 * take_run_pic view to target.onViewClicked through a debounced listener. unbind reverses this by
 * nulling every bound field and detaching that listener. It must be called at most once per
 * binding, after the constructor.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.DragImageView;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept separately from target.takeRunPic so unbind can still detach its click listener after the
   * target's fields are nulled.
   */
  private View takeRunPicView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CoordinatorLayout.class);
    target.mTopSl = Utils.findRequiredViewAsType(source, R.id.top_sl, "field 'mTopSl'", FrameLayout.class);
    target.mFindMainRf = Utils.findRequiredViewAsType(source, R.id.find_main_rv, "field 'mFindMainRf'", PullToRefreshRecyclerView.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mStatusView'", EmptyView.class);
    target.mSearchTxt = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'mSearchTxt'", TextView.class);
    // Looked up as a plain View first because the same view serves both as a field and as a click
    // source; the required lookup fails if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.take_run_pic, "field 'takeRunPic' and method 'onViewClicked'");
    target.takeRunPic = Utils.castView(view, R.id.take_run_pic, "field 'takeRunPic'", DragImageView.class);
    takeRunPicView = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Bound as a plain View, so no cast is done for this field.
    target.topBarView = Utils.findRequiredView(source, R.id.app_bar_layout, "field 'topBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws here rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTopSl = null;
    target.mFindMainRf = null;
    target.mStatusView = null;
    target.mSearchTxt = null;
    target.takeRunPic = null;
    target.topBarView = null;

    // This is the only listener set in the constructor, so it is the only one to remove.
    takeRunPicView.setOnClickListener(null);
    takeRunPicView = null;
  }
}
