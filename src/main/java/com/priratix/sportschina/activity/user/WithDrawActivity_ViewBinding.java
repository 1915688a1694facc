/*
 * Finds WithDrawActivity's five view fields by id under a root view and wires three clickable
 * views, withdraw, wx_bind and phone_bind, to the activity's single onClick(View). The clicked
 * view is passed in so the activity can tell them apart. Only withdraw is also stored as an
 * activity field, while the other two are referenced only here. unbind clears the fields, detaches
 * all three listeners and may run only once.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  /**
   * One holder per clickable view, in binding order withdraw, wx_bind, phone_bind, so unbind can
   * detach each listener.
   */
  private View view2131298339;

  private View view2131298356;

  private View view2131297531;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CommonTitle.class);
    target.mGradeRv = Utils.findRequiredViewAsType(source, R.id.grade_rv, "field 'mGradeRv'", RecyclerView.class);
    target.mWxUserNick = Utils.findRequiredViewAsType(source, R.id.wx_user_nick, "field 'mWxUserNick'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    // Found as a plain View and then cast, because this view backs both the mWithdraw field and a
    // click binding.
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'mWithdraw' and method 'onClick'");
    target.mWithdraw = Utils.castView(view, R.id.withdraw, "field 'mWithdraw'", TextView.class);
    view2131298339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked; all three listeners call the same method.
        target.onClick(p0);
      }
    });
    // wx_bind and phone_bind have no activity field, so these holders are the only references used
    // to unbind them.
    view = Utils.findRequiredView(source, R.id.wx_bind, "method 'onClick'");
    view2131298356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_bind, "method 'onClick'");
    view2131297531 = view;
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
    WithDrawActivity target = this.target;
    // A second call throws rather than dereferencing the holders already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mGradeRv = null;
    target.mWxUserNick = null;
    target.mPhone = null;
    target.mWithdraw = null;

    // Listeners are removed so the views no longer call into an activity whose fields have been
    // cleared.
    view2131298339.setOnClickListener(null);
    view2131298339 = null;
    view2131298356.setOnClickListener(null);
    view2131298356 = null;
    view2131297531.setOnClickListener(null);
    view2131297531 = null;
  }
}
