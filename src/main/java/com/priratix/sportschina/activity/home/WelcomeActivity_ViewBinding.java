/*
 * Binds WelcomeActivity's view fields to their layout views by ID and sends clicks on the ad image
 * and on the skip text to onViewClicked. unbind reverses this: it nulls every field and detaches
 * both click listeners so the views no longer refer to the activity.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.progress.ArcProgress;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View viewIvAd;
  private View viewTvNext;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // With no source view given, the window's decor view is searched, which holds the whole layout
    // that the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onViewClicked'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    viewIvAd = view;
    // Clicks pass through a debouncing listener, which filters out quick repeated taps before
    // onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.countDowntime = Utils.findRequiredViewAsType(source, R.id.countDowntime, "field 'countDowntime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivDefaultLogo = Utils.findRequiredViewAsType(source, R.id.iv_default_logo, "field 'ivDefaultLogo'", ImageView.class);
    target.countDownTimer = Utils.findRequiredViewAsType(source, R.id.countDownTimer, "field 'countDownTimer'", RelativeLayout.class);
    target.arcProgressbar = Utils.findRequiredViewAsType(source, R.id.arc_progressbar, "field 'arcProgressbar'", ArcProgress.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.welcome_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.ivLogo = null;
    target.tvTime = null;
    target.countDowntime = null;
    target.tvNext = null;
    target.ivDefaultLogo = null;
    target.countDownTimer = null;
    target.arcProgressbar = null;
    target.progressBar = null;

    // The two clickable views are kept in fields only so their listeners can be removed here.
    viewIvAd.setOnClickListener(null);
    viewIvAd = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
