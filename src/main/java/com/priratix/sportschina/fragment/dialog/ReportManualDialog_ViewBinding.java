/*
 * Injects the button and the two text fields into ReportManualDialog and routes the button's
 * clicks, through a debouncing listener, to the no-argument onClick(). unbind() clears the
 * injected fields and the listener and refuses a second call.
 */
package com.priratix.sportschina.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ReportManualDialog_ViewBinding implements Unbinder {
  private ReportManualDialog target;

  private View manualCancelView;

  @UiThread
  public ReportManualDialog_ViewBinding(final ReportManualDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.manual_cancel, "field 'manualCancel' and method 'onClick'");
    // castView throws if the view with this id is not a Button.
    target.manualCancel = Utils.castView(view, R.id.manual_cancel, "field 'manualCancel'", Button.class);
    manualCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.manualUid = Utils.findRequiredViewAsType(source, R.id.manual_uid, "field 'manualUid'", EditText.class);
    target.manualPoint = Utils.findRequiredViewAsType(source, R.id.manual_point, "field 'manualPoint'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the dialog reachable for clearing its fields after this.target is nulled.
    ReportManualDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manualCancel = null;
    target.manualUid = null;
    target.manualPoint = null;

    // The listener is removed so the button no longer holds the dialog.
    manualCancelView.setOnClickListener(null);
    manualCancelView = null;
  }
}
