/*
 * ButterKnife binding for RedPacketsDialog: it assigns each bound view from the window's view tree
 * and wires the knowInfo click to onViewClicked. unbind nulls every field and detaches that click
 * listener. Each lookup is "required", so a missing id fails at bind time and names the field in
 * the error.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.SquaredImageView;

public class RedPacketsDialog_ViewBinding implements Unbinder {
  private RedPacketsDialog target;

  /**
   * Holds the knowInfo view so that unbind can remove the click listener after the target fields
   * are cleared.
   */
  private View view2131297254;

  @UiThread
  public RedPacketsDialog_ViewBinding(RedPacketsDialog target) {
    // Uses the decor view, so the dialog's content view must already be set; RedPacketsDialog
    // binds right after setContentView in its constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketsDialog_ViewBinding(final RedPacketsDialog target, View source) {
    this.target = target;

    View view;
    target.rotateAnimView = Utils.findRequiredViewAsType(source, R.id.rotateAnim, "field 'rotateAnimView'", ImageView.class);
    target.giftCard = Utils.findRequiredViewAsType(source, R.id.gift_card, "field 'giftCard'", ImageView.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", RoundedImageView.class);
    target.gifCard = Utils.findRequiredViewAsType(source, R.id.gif_card, "field 'gifCard'", RelativeLayout.class);
    target.cardIconCoin = Utils.findRequiredViewAsType(source, R.id.card_icon_coin, "field 'cardIconCoin'", RoundedImageView.class);
    target.coinType = Utils.findRequiredViewAsType(source, R.id.coin_type, "field 'coinType'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    // The lookup and the cast are separate so that one found view serves both the field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.knowInfo, "field 'knowInfo' and method 'onViewClicked'");
    target.knowInfo = Utils.castView(view, R.id.knowInfo, "field 'knowInfo'", TextView.class);
    view2131297254 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so one tap leads to one
    // onViewClicked call, which dismisses the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
    target.light_View = Utils.findRequiredViewAsType(source, R.id.light_View, "field 'light_View'", SquaredImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketsDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateAnimView = null;
    target.giftCard = null;
    target.cardIcon = null;
    target.gifCard = null;
    target.cardIconCoin = null;
    target.coinType = null;
    target.title = null;
    target.describe = null;
    target.knowInfo = null;
    target.rootview = null;
    target.light_View = null;

    // Detaching the listener drops the anonymous class's reference to the dialog.
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
  }
}
