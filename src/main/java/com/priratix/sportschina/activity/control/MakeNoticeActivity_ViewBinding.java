/*
 * Looks up the title bar and text input by ID inside a root view and assigns them to a
 * MakeNoticeActivity's fields; unbind later sets both fields back to null.
 */
package com.priratix.sportschina.activity.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MakeNoticeActivity_ViewBinding implements Unbinder {
  private MakeNoticeActivity target;

  @UiThread
  public MakeNoticeActivity_ViewBinding(MakeNoticeActivity target) {
    // With only the activity given, the window's decor view is the root that is searched, so both
    // IDs must be present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeNoticeActivity_ViewBinding(MakeNoticeActivity target, View source) {
    this.target = target;

    target.makeNoticeTitle = Utils.findRequiredViewAsType(source, R.id.make_notice_title, "field 'makeNoticeTitle'", CommonTitle.class);
    target.makeNoticeInput = Utils.findRequiredViewAsType(source, R.id.make_notice_input, "field 'makeNoticeInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeNoticeActivity target = this.target;
    // The target is checked and then cleared before the fields are nulled, so a second unbind
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.makeNoticeTitle = null;
    target.makeNoticeInput = null;
  }
}
