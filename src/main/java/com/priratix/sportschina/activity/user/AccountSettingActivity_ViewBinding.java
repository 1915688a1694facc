/*
 * Connects an AccountSettingActivity to its title bar and its password entry view. It attaches one
 * debounced click listener that calls the activity's onViewClicked(). unbind() sets the fields to
 * null and removes the listener, and it throws if it is called a second time.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  /**
   * The raw view is kept only so that unbind() can remove its click listener.
   */
  private View mSettingPwdView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CommonTitle.class);
    // The view is kept uncast at this step because the listener below needs the raw View as well
    // as the typed field.
    view = Utils.findRequiredView(source, R.id.setting_pwd, "field 'settingPwd' and method 'onViewClicked'");
    target.settingPwd = Utils.castView(view, R.id.setting_pwd, "field 'settingPwd'", TextView.class);
    mSettingPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no arguments, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Clearing the target just after this check makes a repeated unbind() fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.settingPwd = null;

    mSettingPwdView.setOnClickListener(null);
    mSettingPwdView = null;
  }
}
