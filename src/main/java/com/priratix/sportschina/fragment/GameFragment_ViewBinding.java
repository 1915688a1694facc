/*
 * Connects the views of a GameFragment's layout to its fields, and sends clicks on the search box
 * and the back image to its onViewClicked method, which tells them apart by view id. Every lookup
 * is required, so a missing id or a view of the wrong class throws during binding. The two
 * clickable views are kept here so unbind can detach their listeners.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class GameFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private GameFragment target;

  private View view2131297893;

  private View view2131296361;

  @UiThread
  public GameFragment_ViewBinding(final GameFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    // state_view is bound as a plain View, so no cast is checked.
    target.state_view = Utils.findRequiredView(source, R.id.state_view, "field 'state_view'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.searchBoxCollapsedHint = Utils.findRequiredViewAsType(source, R.id.searchBoxCollapsedHint, "field 'searchBoxCollapsedHint'", TextView.class);
    // The raw view is kept in view so it can get a listener and be stored for unbind.
    target.searchBox = Utils.castView(view = Utils.findRequiredView(source, R.id.search_box, "field 'searchBox' and method 'onViewClicked'"), R.id.search_box, "field 'searchBox'", FrameLayout.class);
    this.view2131297893 = view;
    // Debounced so quick repeat taps are dropped while a click is being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.back = Utils.castView(view = Utils.findRequiredView(source, R.id.back_iv, "field 'back' and method 'onViewClicked'"), R.id.back_iv, "field 'back'", ImageView.class);
    this.view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException because target is already null.
    GameFragment target = this.target;
    if (target != null) {
      this.target = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, the null checks on recyclerView and emptyView in GameFragment.showViewState keep
    // late network responses from touching released views.
    target.recyclerView = null;
    target.state_view = null;
    target.emptyView = null;
    target.searchBoxCollapsedHint = null;
    target.searchBox = null;
    target.back = null;

    // Listeners are removed so the released views no longer call into the fragment.
    this.view2131297893.setOnClickListener(null);
    this.view2131297893 = null;
    this.view2131296361.setOnClickListener(null);
    this.view2131296361 = null;
  }
}
