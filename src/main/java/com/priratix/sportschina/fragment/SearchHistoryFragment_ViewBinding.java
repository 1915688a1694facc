/*
 * Connects SearchHistoryFragment's annotated fields to views in its inflated layout and sends taps
 * on the clear-history button to onViewClicked. The constructor looks up each required view by id
 * and casts it to the field's type. unbind nulls those fields once and detaches the click
 * listener.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.FlowLayout;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  /**
   * Holds the clear-history button so that unbind can still detach its listener after the
   * fragment's own fields are cleared.
   */
  private View view2131296456;

  @UiThread
  public SearchHistoryFragment_ViewBinding(final SearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    target.hotSearchTitle = Utils.findRequiredViewAsType(source, R.id.hot_search_title, "field 'hotSearchTitle'", TextView.class);
    target.flexboxHotSearch = Utils.findRequiredViewAsType(source, R.id.flexbox_hot_search, "field 'flexboxHotSearch'", FlowLayout.class);
    target.searchHistoryTitle = Utils.findRequiredViewAsType(source, R.id.search_history_title, "field 'searchHistoryTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_search_history, "field 'clearSearchHistory' and method 'onViewClicked'");
    target.clearSearchHistory = Utils.castView(view, R.id.clear_search_history, "field 'clearSearchHistory'", TextView.class);
    view2131296456 = view;
    // Unlike SearchFragment's handler, this one receives the clicked view, passed on as p0 after
    // debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flexboxSearchHistory = Utils.findRequiredViewAsType(source, R.id.flexbox_search_history, "field 'flexboxSearchHistory'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotSearchTitle = null;
    target.flexboxHotSearch = null;
    target.searchHistoryTitle = null;
    target.clearSearchHistory = null;
    target.flexboxSearchHistory = null;

    // Removing the listener releases the anonymous class's reference to the fragment, which it
    // captured as the final parameter target.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
  }
}
