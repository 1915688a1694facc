/*
 * Binds the circular progress view, status icon and message text of an UploadingDialog to its
 * fields by id, searching the dialog window's decor view by default. None of these views take
 * clicks, so unbind only clears the fields.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.progress.CircleProgressBarView;

public class UploadingDialog_ViewBinding implements Unbinder {
  private UploadingDialog target;

  @UiThread
  public UploadingDialog_ViewBinding(UploadingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadingDialog_ViewBinding(UploadingDialog target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressBarView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadingDialog target = this.target;
    // A binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.statusIv = null;
    target.msg = null;
  }
}
