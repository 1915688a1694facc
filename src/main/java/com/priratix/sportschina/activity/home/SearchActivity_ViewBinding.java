/*
 * Stores five SearchActivity views in its fields and attaches click listeners to the clear and
 * close views. Both listeners forward to onViewClicked, which switches on the view id. The two
 * clickable views are kept in fields so that unbind can detach their listeners after it nulls the
 * activity's fields. A missing id or a wrong view class throws at construction, and a second
 * unbind throws IllegalStateException.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View clearButtonView;

  private View closeButtonView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    View view;
    // One lookup serves both the field and the click listener, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clearView' and method 'onViewClicked'");
    target.clearView = Utils.castView(view, R.id.clear, "field 'clearView'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    clearButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchExpandedEditText = Utils.findRequiredViewAsType(source, R.id.search_expanded_edit_text, "field 'searchExpandedEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIcon = null;
    target.clearView = null;
    target.searchExpandedEditText = null;
    target.close = null;
    target.searchContent = null;

    // Removing the listeners releases the anonymous classes that still capture the activity, so
    // clicks can no longer reach it after unbind.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
