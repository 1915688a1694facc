/*
 * Connects NoNetPopView's fields to views found in an inflated layout and routes root clicks to
 * its onClick; unbind reverses both.
 */
package com.priratix.sportschina.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class NoNetPopView_ViewBinding implements Unbinder {
  private NoNetPopView target;

  private View llRootView;

  @UiThread
  public NoNetPopView_ViewBinding(final NoNetPopView target, View source) {
    this.target = target;

    View view;
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    // One lookup serves both the mLlRoot field and the click listener, so the view is kept in
    // llRootView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'mLlRoot' and method 'onClick'");
    target.mLlRoot = Utils.castView(view, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    llRootView = view;
    // DebouncingOnClickListener filters repeated clicks before calling the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoNetPopView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mLlRoot = null;

    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}
