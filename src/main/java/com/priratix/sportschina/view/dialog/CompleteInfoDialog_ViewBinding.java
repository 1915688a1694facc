/*
 * Connects a CompleteInfoDialog to its views. The constructor looks up two ViewStubs and an error
 * TextView by id in the given root and writes them into the dialog's fields, and unbind sets those
 * fields back to null. Each lookup is required, so ButterKnife throws with the quoted field name
 * if a view is missing or has another type.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class CompleteInfoDialog_ViewBinding implements Unbinder {
  private CompleteInfoDialog target;

  @UiThread
  public CompleteInfoDialog_ViewBinding(CompleteInfoDialog target) {
    // Searches the decor view of the dialog's window, so the dialog's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteInfoDialog_ViewBinding(CompleteInfoDialog target, View source) {
    this.target = target;

    target.mCompleteInfoVs = Utils.findRequiredViewAsType(source, R.id.complete_info_vs, "field 'mCompleteInfoVs'", ViewStub.class);
    target.mInputCommandVs = Utils.findRequiredViewAsType(source, R.id.input_command_vs, "field 'mInputCommandVs'", ViewStub.class);
    target.mErrorMsgTv = Utils.findRequiredViewAsType(source, R.id.error_info_tv, "field 'mErrorMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompleteInfoVs = null;
    target.mInputCommandVs = null;
    target.mErrorMsgTv = null;
  }
}
