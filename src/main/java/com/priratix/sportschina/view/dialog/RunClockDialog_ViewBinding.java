/*
 * Binds RunClockDialog's annotated fields to the views in its layout and releases them later. The
 * constructors look up each view by id, either under the given source view or, with only the
 * dialog, under its window's decor view, and assign it to the matching field. unbind clears those
 * fields once. A lookup fails with a message naming the field when the id is missing or the view
 * has another type.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class RunClockDialog_ViewBinding implements Unbinder {
  private RunClockDialog target;

  @UiThread
  public RunClockDialog_ViewBinding(RunClockDialog target) {
    // The content view must already be set, since the views are searched under the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunClockDialog_ViewBinding(RunClockDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.picFl = Utils.findRequiredViewAsType(source, R.id.pic_fl, "field 'picFl'", FrameLayout.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.actionFl = Utils.findRequiredViewAsType(source, R.id.action_fl, "field 'actionFl'", FrameLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right'", ImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running again.
    RunClockDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the dialog from holding its views after unbinding.
    target.mRootView = null;
    target.title = null;
    target.cover = null;
    target.content = null;
    target.picFl = null;
    target.action = null;
    target.actionFl = null;
    target.right = null;
    target.top = null;
    target.contentSv = null;
  }
}
