/*
 * Binds LineDetailWebFragment's web layout, title bar and state view from the given root by id,
 * failing if any of them is missing; unbind sets them to null and throws if it is called a second
 * time.
 */
package com.priratix.sportschina.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.webView.RunWebLayout;

public class LineDetailWebFragment_ViewBinding implements Unbinder {
  private LineDetailWebFragment target;

  @UiThread
  public LineDetailWebFragment_ViewBinding(LineDetailWebFragment target, View source) {
    this.target = target;

    target.webLayout = Utils.findRequiredViewAsType(source, R.id.line_web_layout, "field 'webLayout'", RunWebLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.fragment_web_title, "field 'commonTitle'", CommonTitle.class);
    // stateView is looked up as a plain View, with no cast to a narrower type.
    target.stateView = Utils.findRequiredView(source, R.id.fragment_web_state, "field 'stateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LineDetailWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webLayout = null;
    target.commonTitle = null;
    target.stateView = null;
  }
}
