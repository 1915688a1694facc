/*
 * Connects a CollectGoodsHolder's four fields (cover, name, price and collect icon) to views found
 * by id in the inflated row. The constructor fills the fields and keeps the holder. unbind hands
 * the holder back by nulling both the reference and every field, and it works only once per
 * binding object.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CollectGoodsAdapter$CollectGoodsHolder_ViewBinding implements Unbinder {
  private CollectGoodsAdapter.CollectGoodsHolder target;

  @UiThread
  public CollectGoodsAdapter$CollectGoodsHolder_ViewBinding(CollectGoodsAdapter.CollectGoodsHolder target,
      View source) {
    this.target = target;

    target.goodsCover = Utils.findRequiredViewAsType(source, R.id.goods_cover, "field 'goodsCover'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectGoodsAdapter.CollectGoodsHolder target = this.target;
    // Clearing twice is refused: once target is null, any later unbind throws instead of returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsCover = null;
    target.shopName = null;
    target.price = null;
    target.collect = null;
  }
}
