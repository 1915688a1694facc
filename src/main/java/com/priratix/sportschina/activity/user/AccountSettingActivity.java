/*
 * Shows the account settings screen. It has a coloured title bar that sends its clicks to
 * barClickListener, and a password entry that opens ModifyPasswordActivity.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;

public class AccountSettingActivity extends BaseActivity {
  @BindView(R.id.top_bar)
  CommonTitle topBar;
  @BindView(R.id.setting_pwd)
  TextView settingPwd;

  /**
   * Empty because this screen loads no data of its own.
   */
  @Override
  protected void initData() {

  }

  @Override
  protected void setEvent() {
    setTopBackgroundColor(topBar);
    topBar.setTitleBarClickListener(barClickListener);
  }

  /**
   * The generated binding wires this method to the setting_pwd view through a debounced listener.
   */
  @OnClick(R.id.setting_pwd)
  public void onViewClicked() {
    startActivity(new Intent(getContext(),ModifyPasswordActivity.class));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_account_setting;
  }
}
