/*
 * Connects an AccountBindActivity to the views in its layout through ButterKnife's helper methods.
 * The constructor finds each required view by id and stores it in the activity's fields. It also
 * attaches debounced click listeners to the mobile row and to the QQ and WeChat switches, and all
 * three call the same onViewClicked(View) handler. unbind() clears those fields and listeners, and
 * it may run only once for each binding.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.UISwitchButton;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  /**
   * Raw views that have click listeners are kept here so that unbind() can detach those listeners
   * without going through the activity.
   */
  private View mRlMobileBindView;

  private View mQqBindStateView;

  private View mWeixinBindStateView;

  @UiThread
  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    // The window's decor view is used as the search root, so the activity's layout must be set
    // before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CommonTitle.class);
    target.bindInfo = Utils.findRequiredViewAsType(source, R.id.bind_info, "field 'bindInfo'", TextView.class);
    target.mobileBindState = Utils.findRequiredViewAsType(source, R.id.mobile_bind_state, "field 'mobileBindState'", TextView.class);
    // The view is looked up and cast in separate steps because the uncast View is also kept for
    // the listener. The description names both the field and the method so that a failed lookup
    // reports both.
    view = Utils.findRequiredView(source, R.id.rl_mobile_bind, "field 'rlMobileBind' and method 'onViewClicked'");
    target.rlMobileBind = Utils.castView(view, R.id.rl_mobile_bind, "field 'rlMobileBind'", RelativeLayout.class);
    mRlMobileBindView = view;
    // The debouncing listener ignores a second tap that arrives before the first tap's reset has
    // run, so a rapid double tap does not start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that the shared handler can tell the three controls
        // apart, for example by checking their ids.
        target.onViewClicked(p0);
      }
    });
    target.bindQQ = Utils.findRequiredViewAsType(source, R.id.bindQQ, "field 'bindQQ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qq_bind_state, "field 'qqBindState' and method 'onViewClicked'");
    target.qqBindState = Utils.castView(view, R.id.qq_bind_state, "field 'qqBindState'", UISwitchButton.class);
    mQqBindStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWeixinBind = Utils.findRequiredViewAsType(source, R.id.rl_weixin_bind, "field 'rlWeixinBind'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.weixin_bind_state, "field 'weixinBindState' and method 'onViewClicked'");
    target.weixinBindState = Utils.castView(view, R.id.weixin_bind_state, "field 'weixinBindState'", UISwitchButton.class);
    mWeixinBindStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlQqBind = Utils.findRequiredViewAsType(source, R.id.rl_qq_bind, "field 'rlQqBind'", RelativeLayout.class);
    target.bindMobileTip = Utils.findRequiredViewAsType(source, R.id.bind_mobile_tip, "field 'bindMobileTip'", TextView.class);
    target.wxNick = Utils.findRequiredViewAsType(source, R.id.wx_nick, "field 'wxNick'", TextView.class);
    target.qqNick = Utils.findRequiredViewAsType(source, R.id.qq_nick, "field 'qqNick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindActivity target = this.target;
    // The target is set to null right after this check, so a second call to unbind() throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.bindInfo = null;
    target.mobileBindState = null;
    target.rlMobileBind = null;
    target.bindQQ = null;
    target.qqBindState = null;
    target.rlWeixinBind = null;
    target.weixinBindState = null;
    target.rlQqBind = null;
    target.bindMobileTip = null;
    target.wxNick = null;
    target.qqNick = null;

    // The anonymous listeners hold a reference to the activity, so they are removed here to stop
    // the views from keeping it alive.
    mRlMobileBindView.setOnClickListener(null);
    mRlMobileBindView = null;
    mQqBindStateView.setOnClickListener(null);
    mQqBindStateView = null;
    mWeixinBindStateView.setOnClickListener(null);
    mWeixinBindStateView = null;
  }
}
