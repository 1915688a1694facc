/*
 * Binds the layout views of a CompleteLineInfoActivity into the activity's fields and routes
 * clicks on five of them to one handler on the activity. The constructor looks up each view by id,
 * casts it to the field's type and assigns it. For the five clickable views it also attaches a
 * listener that calls target.onViewClicked. unbind() later empties those fields and removes the
 * listeners, and it may run only once per binding.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CompleteLineInfoActivity_ViewBinding implements Unbinder {
  private CompleteLineInfoActivity target;

  /**
   * The clickable views are kept here, separate from the activity's fields, so unbind() can still
   * reach them to detach their listeners.
   */
  private View rlNameView;
  private View rlSexView;
  private View rlMobileView;
  private View securityInfoView;
  private View subLineInfoView;

  @UiThread
  public CompleteLineInfoActivity_ViewBinding(CompleteLineInfoActivity target) {
    // With no explicit root, lookups search the window's whole decor view, so the activity's
    // content must already be set at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteLineInfoActivity_ViewBinding(final CompleteLineInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitle.class);
    target.lineTitle = Utils.findRequiredViewAsType(source, R.id.line_title, "field 'lineTitle'", TextView.class);
    target.feedType = Utils.findRequiredViewAsType(source, R.id.feed_type, "field 'feedType'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    // The view is first fetched untyped because it serves two purposes: it is cast into the field
    // and it also receives a click listener.
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first one has been
    // handled, so a quick double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method and pass along the clicked view, so the activity
        // must tell them apart by the view itself.
        target.onViewClicked(p0);
      }
    });
    target.userGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'userGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'userMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile' and method 'onViewClicked'");
    target.rlMobile = Utils.castView(view, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
    rlMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_info, "field 'securityInfo' and method 'onViewClicked'");
    target.securityInfo = Utils.castView(view, R.id.security_info, "field 'securityInfo'", CheckBox.class);
    securityInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subLineInfo, "field 'subLineInfo' and method 'onViewClicked'");
    target.subLineInfo = Utils.castView(view, R.id.subLineInfo, "field 'subLineInfo'", TextView.class);
    subLineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.prePayType = Utils.findRequiredViewAsType(source, R.id.pre_pay_type, "field 'prePayType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteLineInfoActivity target = this.target;
    // The null target marks a binding that is already cleared, so a second call fails here instead
    // of acting on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later call sees null and throws at the check above.
    this.target = null;

    target.titlebar = null;
    target.lineTitle = null;
    target.feedType = null;
    target.userName = null;
    target.rlName = null;
    target.userGender = null;
    target.rlSex = null;
    target.userMobile = null;
    target.rlMobile = null;
    target.securityInfo = null;
    target.subLineInfo = null;
    target.prePayType = null;

    // Each listener holds the activity through its captured target, so removing the listeners
    // drops those references along with the stored views.
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlMobileView.setOnClickListener(null);
    rlMobileView = null;
    securityInfoView.setOnClickListener(null);
    securityInfoView = null;
    subLineInfoView.setOnClickListener(null);
    subLineInfoView = null;
  }
}
