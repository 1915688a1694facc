/*
 * Binds RunCommandDialog's annotated fields to the views in its layout and releases them later.
 * The constructors find each view by id, either under the given source view or, with only the
 * dialog, under its window's decor view, and store it in the matching field. unbind sets every
 * field back to null and may run only once. A missing id or a view of another type stops binding
 * with an error naming the field.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class RunCommandDialog_ViewBinding implements Unbinder {
  private RunCommandDialog target;

  @UiThread
  public RunCommandDialog_ViewBinding(RunCommandDialog target) {
    // The content view must already be set, since lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunCommandDialog_ViewBinding(RunCommandDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.commandPic = Utils.findRequiredViewAsType(source, R.id.command_pic, "field 'commandPic'", ImageView.class);
    target.sureFl = Utils.findRequiredViewAsType(source, R.id.sure_fl, "field 'sureFl'", FrameLayout.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.picFl = Utils.findRequiredViewAsType(source, R.id.pic_fl, "field 'picFl'", FrameLayout.class);
    target.codeLl = Utils.findRequiredViewAsType(source, R.id.code_ll, "field 'codeLl'", FrameLayout.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    target.verify = Utils.findRequiredViewAsType(source, R.id.verify, "field 'verify'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running again.
    RunCommandDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references stops the dialog from holding its views after unbinding.
    target.title = null;
    target.commandPic = null;
    target.sureFl = null;
    target.sure = null;
    target.content = null;
    target.picFl = null;
    target.codeLl = null;
    target.codeInput = null;
    target.verify = null;
    target.close = null;
  }
}
