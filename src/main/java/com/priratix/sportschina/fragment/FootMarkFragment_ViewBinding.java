/*
 * ButterKnife view binding for FootMarkFragment: the constructor fills the listView and emptyView
 * fields from the inflated layout, and unbind() clears them once. The fragment's setEvent and
 * initData depend on these fields already being set.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;

public class FootMarkFragment_ViewBinding implements Unbinder {
  private FootMarkFragment target;

  @UiThread
  public FootMarkFragment_ViewBinding(FootMarkFragment target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or has a different view type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootMarkFragment target = this.target;
    // A repeated unbind() throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
  }
}
