/*
 * Looks up the clock text view in the inflated layout, assigns it to QrAssistsClockPop.remoteClock
 * and forwards its clicks, with the clicked view, to onClick; unbind undoes both.
 */
package com.priratix.sportschina.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class QrAssistsClockPop_ViewBinding implements Unbinder {
  private QrAssistsClockPop target;

  private View remoteClockView;

  @UiThread
  public QrAssistsClockPop_ViewBinding(final QrAssistsClockPop target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with the quoted description if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.qr_clock_tv, "field 'remoteClock' and method 'onClick'");
    target.remoteClock = Utils.castView(view, R.id.qr_clock_tv, "field 'remoteClock'", TextView.class);
    remoteClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrAssistsClockPop target = this.target;
    // Calling unbind twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remoteClock = null;

    remoteClockView.setOnClickListener(null);
    remoteClockView = null;
  }
}
