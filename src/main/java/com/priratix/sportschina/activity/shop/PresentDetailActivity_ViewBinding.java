/*
 * Wires a present-detail activity's view fields and click handling to its inflated layout. The
 * constructor looks up each required view by id under a root view, casts it and stores it in the
 * activity's field. Three of those views also get a debouncing click listener that forwards to the
 * activity's single onViewClicked method. The binder keeps its own references to those three views
 * so that unbind, which may run only once, can detach their listeners after clearing every
 * activity field.
 */
package com.priratix.sportschina.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.CouponView;

public class PresentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private PresentDetailActivity target;

  /**
   * Holds the copy_card_code view separately from the activity's copyCardCode field, because
   * unbind nulls that field before it removes this view's listener.
   */
  private View view2131296554;

  private View view2131296555;

  private View view2131298249;

  @UiThread
  public PresentDetailActivity_ViewBinding(PresentDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentDetailActivity_ViewBinding(final PresentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup searches under source by id and casts to the given type; a missing view or a
    // wrong type throws, and the quoted description names the field in the error message.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
    target.roundView = Utils.findRequiredViewAsType(source, R.id.roundView, "field 'roundView'", RoundedImageView.class);
    target.gifTitle = Utils.findRequiredViewAsType(source, R.id.gif_title, "field 'gifTitle'", TextView.class);
    target.gifDesc = Utils.findRequiredViewAsType(source, R.id.gif_desc, "field 'gifDesc'", TextView.class);
    target.gifTypeZero = Utils.findRequiredViewAsType(source, R.id.gif_type_zero, "field 'gifTypeZero'", CouponView.class);
    target.presentCodeTitle = Utils.findRequiredViewAsType(source, R.id.present_code_title, "field 'presentCodeTitle'", TextView.class);
    target.presentCode = Utils.findRequiredViewAsType(source, R.id.present_code, "field 'presentCode'", TextView.class);
    target.gifTypeTwo = Utils.findRequiredViewAsType(source, R.id.gif_type_two, "field 'gifTypeTwo'", CouponView.class);
    target.cardCodeTitle = Utils.findRequiredViewAsType(source, R.id.card_code_title, "field 'cardCodeTitle'", TextView.class);
    target.cardCode = Utils.findRequiredViewAsType(source, R.id.card_code, "field 'cardCode'", TextView.class);
    // Clickable views are fetched untyped first so the same instance can be cast into the field
    // and also kept for the listener; the description therefore names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.copy_card_code, "field 'copyCardCode' and method 'onViewClicked'");
    target.copyCardCode = Utils.castView(view, R.id.copy_card_code, "field 'copyCardCode'", TextView.class);
    view2131296554 = view;
    // All three listeners call the same onViewClicked, so that method must tell the views apart by
    // the passed view, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rlCode'", RelativeLayout.class);
    target.passwordTitle = Utils.findRequiredViewAsType(source, R.id.password_title, "field 'passwordTitle'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_password, "field 'copyPassword' and method 'onViewClicked'");
    target.copyPassword = Utils.castView(view, R.id.copy_password, "field 'copyPassword'", TextView.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gifTypeOne = Utils.findRequiredViewAsType(source, R.id.gif_type_one, "field 'gifTypeOne'", CouponView.class);
    target.availableDate = Utils.findRequiredViewAsType(source, R.id.available_date, "field 'availableDate'", TextView.class);
    target.gifGetTime = Utils.findRequiredViewAsType(source, R.id.gif_get_time, "field 'gifGetTime'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.cardAvailableDate = Utils.findRequiredViewAsType(source, R.id.card_available_date, "field 'cardAvailableDate'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    // Same pattern as the two copy views: cast into useType, kept in view2131298249, and given a
    // forwarding click listener.
    view = Utils.findRequiredView(source, R.id.use_type, "field 'useType' and method 'onViewClicked'");
    target.useType = Utils.castView(view, R.id.use_type, "field 'useType'", TextView.class);
    view2131298249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.snView = Utils.findRequiredViewAsType(source, R.id.sn, "field 'snView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentDetailActivity target = this.target;
    // Reading target into a local and nulling the field before any other work makes a second
    // unbind call hit this check and throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every field keeps the activity from holding views once the bindings are cleared.
    target.titlebar = null;
    target.roundView = null;
    target.gifTitle = null;
    target.gifDesc = null;
    target.gifTypeZero = null;
    target.presentCodeTitle = null;
    target.presentCode = null;
    target.gifTypeTwo = null;
    target.cardCodeTitle = null;
    target.cardCode = null;
    target.copyCardCode = null;
    target.rlCode = null;
    target.passwordTitle = null;
    target.password = null;
    target.copyPassword = null;
    target.gifTypeOne = null;
    target.availableDate = null;
    target.gifGetTime = null;
    target.desc = null;
    target.cardAvailableDate = null;
    target.note = null;
    target.useType = null;
    target.snView = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // that outlives this binding would otherwise keep the activity reachable.
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131298249.setOnClickListener(null);
    view2131298249 = null;
  }
}
