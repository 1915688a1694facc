/*
 * Connects a RunClockActivity's view fields to the views of its layout and later releases them.
 * Creating the binding looks up each view by resource id under a root view and writes it into the
 * matching field; unbind then sets the same fields back to null. The calls must come in that
 * order, and unbind works only once, because the first call clears the held target.
 */
package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.webView.RunWebView;

public class RunClockActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private RunClockActivity target;

  @UiThread
  public RunClockActivity_ViewBinding(RunClockActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunClockActivity_ViewBinding(RunClockActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the root or its view is not of the given class;
    // the quoted name only labels that error.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mLayout'", RelativeLayout.class);
    target.codeLl = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'codeLl'", FrameLayout.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", TextView.class);
    target.lookHintBackBtn = Utils.findRequiredViewAsType(source, R.id.look_hint_back_btn, "field 'lookHintBackBtn'", ImageView.class);
    target.shrink = Utils.findRequiredViewAsType(source, R.id.shrink, "field 'shrink'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RunWebView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.actionFl = Utils.findRequiredViewAsType(source, R.id.action_fl, "field 'actionFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunClockActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.mLayout = null;
    target.codeLl = null;
    target.codeInput = null;
    target.verify = null;
    target.lookHintBackBtn = null;
    target.shrink = null;
    target.title = null;
    target.content = null;
    target.action = null;
    target.actionFl = null;
  }
}
