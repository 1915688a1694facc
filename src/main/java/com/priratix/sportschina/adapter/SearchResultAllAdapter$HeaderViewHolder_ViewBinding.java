/*
 * Fills the header holder of the combined search results: the nested line list, the two view-more
 * labels, and the place and line sections whose visibility the adapter toggles. unbind nulls these
 * five fields again. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * name.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class SearchResultAllAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SearchResultAllAdapter.HeaderViewHolder target;

  @UiThread
  public SearchResultAllAdapter$HeaderViewHolder_ViewBinding(SearchResultAllAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its id is absent or of another view type, so header_search_place must
    // define all five views.
    target.headerRecyclerView = Utils.findRequiredViewAsType(source, R.id.headerRecyclerView, "field 'headerRecyclerView'", RecyclerView.class);
    target.placeViewMore = Utils.findRequiredViewAsType(source, R.id.placeViewMore, "field 'placeViewMore'", TextView.class);
    target.morePlace = Utils.findRequiredViewAsType(source, R.id.morePlace, "field 'morePlace'", RelativeLayout.class);
    target.lineViewMore = Utils.findRequiredViewAsType(source, R.id.lineViewMore, "field 'lineViewMore'", TextView.class);
    target.lineColumn = Utils.findRequiredViewAsType(source, R.id.line_column, "field 'lineColumn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultAllAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared, a repeated unbind throws instead of clearing the fields twice.
    this.target = null;

    target.headerRecyclerView = null;
    target.placeViewMore = null;
    target.morePlace = null;
    target.lineViewMore = null;
    target.lineColumn = null;
  }
}
