/*
 * Looks up a WebActivity's title bar and web layout by id, assigns them to the activity's fields,
 * and clears those fields again on unbind. With no source view given, the lookup searches the
 * activity window's decor view.
 */
package com.priratix.sportschina.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.webView.RunWebLayout;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class, and the quoted field name
    // appears in that error.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.web_top, "field 'commonTitle'", CommonTitle.class);
    target.runWebLayout = Utils.findRequiredViewAsType(source, R.id.run_web_layout, "field 'runWebLayout'", RunWebLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind fails here, because the first call nulled target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.runWebLayout = null;
  }
}
