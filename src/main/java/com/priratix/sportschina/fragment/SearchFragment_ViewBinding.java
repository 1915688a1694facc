/*
 * Connects SearchFragment's annotated fields to views in its inflated layout and sends taps on the
 * clear-history button to onViewClicked. The constructor looks up each required view by id and
 * casts it to the field's type. unbind undoes this once: it nulls every field and detaches the
 * click listener.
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

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Holds the clear-history button so that unbind can still detach its listener after the
   * fragment's own fields are cleared.
   */
  private View view2131296456;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.flexbox_hot_search = Utils.findRequiredViewAsType(source, R.id.flexbox_hot_search, "field 'flexbox_hot_search'", FlowLayout.class);
    target.search_history_title = Utils.findRequiredViewAsType(source, R.id.search_history_title, "field 'search_history_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_search_history, "field 'clear_search_history' and method 'onViewClicked'");
    target.clear_search_history = Utils.castView(view, R.id.clear_search_history, "field 'clear_search_history'", TextView.class);
    view2131296456 = view;
    // DebouncingOnClickListener passes a tap on only through doClick, which calls the fragment's
    // no-argument handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.hot_search_title = Utils.findRequiredViewAsType(source, R.id.hot_search_title, "field 'hot_search_title'", TextView.class);
    target.flexbox_search_history = Utils.findRequiredViewAsType(source, R.id.flexbox_search_history, "field 'flexbox_search_history'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flexbox_hot_search = null;
    target.search_history_title = null;
    target.clear_search_history = null;
    target.hot_search_title = null;
    target.flexbox_search_history = null;

    // Removing the listener releases the anonymous class's reference to the fragment, which it
    // captured as the final parameter target.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
  }
}
