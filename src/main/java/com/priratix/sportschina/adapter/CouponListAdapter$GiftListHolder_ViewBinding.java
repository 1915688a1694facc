/*
 * Connects the eight view fields of a CouponListAdapter.GiftListHolder to views in a coupon card
 * found by id, and nulls them again on unbind. GiftListHolder calls ButterKnife.bind in its
 * constructor, which builds this binding, so every field is set before
 * CouponListAdapter.onBindViewHolder reads it. Construction fails if any of the eight ids is
 * absent or holds a view of the wrong class, and unbind can succeed only once.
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

public class CouponListAdapter$GiftListHolder_ViewBinding implements Unbinder {
  private CouponListAdapter.GiftListHolder target;

  @UiThread
  public CouponListAdapter$GiftListHolder_ViewBinding(CouponListAdapter.GiftListHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order; the first missing or mistyped view throws, naming its field in
    // the message.
    target.giftTagLabel = Utils.findRequiredViewAsType(source, R.id.tag_label, "field 'giftTagLabel'", ImageView.class);
    target.giftTitle = Utils.findRequiredViewAsType(source, R.id.gift_title_tv, "field 'giftTitle'", TextView.class);
    target.giftMoney = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'giftMoney'", TextView.class);
    target.giftMoneyTag = Utils.findRequiredViewAsType(source, R.id.money_tag, "field 'giftMoneyTag'", TextView.class);
    target.giftPeriodOfValidity = Utils.findRequiredViewAsType(source, R.id.period_of_validity_tv, "field 'giftPeriodOfValidity'", TextView.class);
    target.dashLine = Utils.findRequiredViewAsType(source, R.id.dash_line, "field 'dashLine'", ImageView.class);
    target.symbolLogo = Utils.findRequiredViewAsType(source, R.id.symbol_logo, "field 'symbolLogo'", ImageView.class);
    target.giftStatus = Utils.findRequiredViewAsType(source, R.id.gift_status_iv, "field 'giftStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAdapter.GiftListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call hits the null check above and throws.
    this.target = null;

    // Nulling the fields drops the holder's references to the card views, so those views can be
    // collected even if the holder itself is kept.
    target.giftTagLabel = null;
    target.giftTitle = null;
    target.giftMoney = null;
    target.giftMoneyTag = null;
    target.giftPeriodOfValidity = null;
    target.dashLine = null;
    target.symbolLogo = null;
    target.giftStatus = null;
  }
}
