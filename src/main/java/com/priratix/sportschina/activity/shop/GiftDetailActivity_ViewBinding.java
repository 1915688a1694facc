/*
 * Looks up the gift detail screen's views inside a source view and stores them in the activity's
 * fields, and wires the gift button's clicks to the activity's onClick. The two-argument
 * constructor does the lookups; the one-argument form uses the window's decor view as the source.
 * unbind clears those fields and the click listener, and can run only once per binding.
 */
package com.priratix.sportschina.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class GiftDetailActivity_ViewBinding implements Unbinder {
  private GiftDetailActivity target;

  /**
   * Kept so unbind can still detach the click listener after target.giftButton has been nulled.
   */
  private View giftButtonView;

  @UiThread
  public GiftDetailActivity_ViewBinding(GiftDetailActivity target) {
    // The decor view only holds these ids once the activity's content view is set, so binding
    // earlier makes the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftDetailActivity_ViewBinding(final GiftDetailActivity target, View source) {
    this.target = target;

    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.gift_title_bar, "field 'commonTitle'", CommonTitle.class);
    target.giftCover = Utils.findRequiredViewAsType(source, R.id.gift_cover, "field 'giftCover'", ImageView.class);
    target.giftTitle = Utils.findRequiredViewAsType(source, R.id.gift_title, "field 'giftTitle'", TextView.class);
    target.giftGold = Utils.findRequiredViewAsType(source, R.id.gift_gold, "field 'giftGold'", TextView.class);
    target.proInfoDes = Utils.findRequiredViewAsType(source, R.id.pro_info_des, "field 'proInfoDes'", TextView.class);
    target.expTime = Utils.findRequiredViewAsType(source, R.id.exp_time, "field 'expTime'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the view is found once and only
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.gift_button, "field 'giftButton' and method 'onClick'");
    target.giftButton = Utils.castView(view, R.id.gift_button, "field 'giftButton'", TextView.class);
    giftButtonView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDetailActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.giftCover = null;
    target.giftTitle = null;
    target.giftGold = null;
    target.proInfoDes = null;
    target.expTime = null;
    target.note = null;
    target.giftButton = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    giftButtonView.setOnClickListener(null);
    giftButtonView = null;
  }
}
