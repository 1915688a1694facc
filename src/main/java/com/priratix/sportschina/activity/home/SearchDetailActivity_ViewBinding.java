/*
 * Connects SearchDetailActivity's @BindView fields and onViewClicked handler to the views in its
 * layout. The constructor looks up each id in the source view and stores the cast view on the
 * activity. It also attaches a debouncing click listener to the six clickable views. unbind()
 * reverses all of this and can run only once.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.listview.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind call is detected.
   */
  private SearchDetailActivity target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners after the activity
   * fields are cleared.
   */
  private View clearView;
  private View closeView;
  private View rbAllView;
  private View rbPlaceView;
  private View rbLineView;
  private View inputColumnView;

  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target) {
    // The one-argument form uses the window's decor view as the root, so every id is looked up
    // across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout. This
    // makes a layout mismatch show up when binding, not later as a null field.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // need no click listener.
    target.searchExpandedEditText = Utils.findRequiredViewAsType(source, R.id.search_expanded_edit_text, "field 'searchExpandedEditText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchSelect = Utils.findRequiredViewAsType(source, R.id.searchSelect, "field 'searchSelect'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rb_all, "field 'rbAll' and method 'onViewClicked'");
    target.rbAll = Utils.castView(view, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    rbAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_place, "field 'rbPlace' and method 'onViewClicked'");
    target.rbPlace = Utils.castView(view, R.id.rb_place, "field 'rbPlace'", RadioButton.class);
    rbPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_line, "field 'rbLine' and method 'onViewClicked'");
    target.rbLine = Utils.castView(view, R.id.rb_line, "field 'rbLine'", RadioButton.class);
    rbLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'refreshListView'", PullToRefreshRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.input_column, "field 'inputColumn' and method 'onViewClicked'");
    target.inputColumn = Utils.castView(view, R.id.input_column, "field 'inputColumn'", RelativeLayout.class);
    inputColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recommendPlace = Utils.findRequiredViewAsType(source, R.id.recommend_place, "field 'recommendPlace'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailActivity target = this.target;
    // Guards against double unbinding. The target is cleared first, so a second call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clear = null;
    target.searchExpandedEditText = null;
    target.close = null;
    target.searchSelect = null;
    target.rbAll = null;
    target.rbPlace = null;
    target.rbLine = null;
    target.refreshListView = null;
    target.emptyView = null;
    target.inputColumn = null;
    target.recommendPlace = null;

    // Removing the listeners drops the references back to the activity that the click callbacks
    // hold.
    clearView.setOnClickListener(null);
    clearView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rbAllView.setOnClickListener(null);
    rbAllView = null;
    rbPlaceView.setOnClickListener(null);
    rbPlaceView = null;
    rbLineView.setOnClickListener(null);
    rbLineView = null;
    inputColumnView.setOnClickListener(null);
    inputColumnView = null;
  }
}
