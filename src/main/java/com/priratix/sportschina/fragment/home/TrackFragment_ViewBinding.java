/*
 * Fills TrackFragment's four view fields from a root view and clears them again on unbind. The
 * constructor looks up each field with findRequiredViewAsType, which fails at bind time if a view
 * id is missing or has the wrong type. unbind works once; a second call throws
 * IllegalStateException because target is nulled first.
 */
package com.priratix.sportschina.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class TrackFragment_ViewBinding implements Unbinder {
  private TrackFragment target;

  @UiThread
  public TrackFragment_ViewBinding(TrackFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.fragment_track_title, "field 'commonTitle'", CommonTitle.class);
    target.pullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_track_list, "field 'pullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.fragment_track_create, "field 'button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from the released layout.
    target.emptyView = null;
    target.commonTitle = null;
    target.pullToRefreshRecyclerView = null;
    target.button = null;
  }
}
