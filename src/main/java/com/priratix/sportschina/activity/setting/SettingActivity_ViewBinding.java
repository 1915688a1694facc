/*
 * Attaches SettingActivity's layout views to its annotated fields and sends clicks from eight
 * views to onViewClicked through debouncing listeners. Each clickable view is also kept in a
 * private field so unbind can remove its listener. The one-argument constructor uses the window's
 * decor view as the lookup root. unbind clears the activity's fields and listeners once; a second
 * call throws.
 */
package com.priratix.sportschina.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.UISwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * These view references exist only so unbind can detach the click listeners.
   */
  private View mineInfoView;
  private View accountBindView;
  private View pushNotificationView;
  private View clearCacheView;
  private View modifyPwdView;
  private View exitView;
  private View addressView;
  private View helpView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Views are searched from the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type, using the
    // quoted description in the message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CommonTitle.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mine_info, "field 'mineInfo' and method 'onViewClicked'");
    target.mineInfo = Utils.castView(view, R.id.mine_info, "field 'mineInfo'", TextView.class);
    mineInfoView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountBind, "field 'accountBind' and method 'onViewClicked'");
    target.accountBind = Utils.castView(view, R.id.accountBind, "field 'accountBind'", TextView.class);
    accountBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pushNotification, "field 'pushNotification' and method 'onViewClicked'");
    // This switch gets a click listener here and a checked-change listener from setEvent, so one
    // tap reaches both onViewClicked and onCheckedChanged.
    target.pushNotification = Utils.castView(view, R.id.pushNotification, "field 'pushNotification'", UISwitchButton.class);
    pushNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound without click handling; their changes come only through the
    // checked-change listener.
    target.showTeach = Utils.findRequiredViewAsType(source, R.id.show_teach, "field 'showTeach'", UISwitchButton.class);
    target.openStepNotification = Utils.findRequiredViewAsType(source, R.id.open_step_notification, "field 'openStepNotification'", UISwitchButton.class);
    target.stepView = Utils.findRequiredView(source, R.id.set_step, "field 'stepView'");
    view = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = Utils.castView(view, R.id.clearCache, "field 'clearCache'", TextView.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cacheSizeView = Utils.findRequiredViewAsType(source, R.id.cacheSize, "field 'cacheSizeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.modify_pwd, "field 'modifyPassword' and method 'onViewClicked'");
    target.modifyPassword = Utils.castView(view, R.id.modify_pwd, "field 'modifyPassword'", TextView.class);
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address and help rows have no activity field and are bound only as click targets.
    view = Utils.findRequiredView(source, R.id.address_s, "method 'onViewClicked'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_help, "method 'onViewClicked'");
    helpView = view;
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
    SettingActivity target = this.target;
    // Guards against unbinding twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references.
    target.topBar = null;
    target.mineInfo = null;
    target.accountBind = null;
    target.pushNotification = null;
    target.showTeach = null;
    target.openStepNotification = null;
    target.stepView = null;
    target.clearCache = null;
    target.cacheSizeView = null;
    target.modifyPassword = null;
    target.exit = null;

    // Each listener is removed before its reference is cleared, so later clicks cannot reach the
    // released activity.
    mineInfoView.setOnClickListener(null);
    mineInfoView = null;
    accountBindView.setOnClickListener(null);
    accountBindView = null;
    pushNotificationView.setOnClickListener(null);
    pushNotificationView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
