/*
 * Binds PresentDialog's row container, receive button, description text and rotating image from
 * its window's decor view. It sends receive-button clicks, through a debouncing listener, to
 * onViewClicked. unbind nulls all four fields, detaches the listener and may run only once.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class PresentDialog_ViewBinding implements Unbinder {
  private PresentDialog target;

  private View viewReceivePresent;

  @UiThread
  public PresentDialog_ViewBinding(PresentDialog target) {
    // The decor view works as the root only after setContentView, which the dialog's constructor
    // calls before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentDialog_ViewBinding(final PresentDialog target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", LinearLayout.class);
    // The button is found once and reused both as the typed field and as the listener's host.
    view = Utils.findRequiredView(source, R.id.receive_present, "field 'receivePresent' and method 'onViewClicked'");
    target.receivePresent = Utils.castView(view, R.id.receive_present, "field 'receivePresent'", TextView.class);
    viewReceivePresent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is forwarded because the dialog's handler takes no arguments.
        target.onViewClicked();
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.rotateAnimView = Utils.findRequiredViewAsType(source, R.id.rotateAnim, "field 'rotateAnimView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PresentDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.receivePresent = null;
    target.tvDes = null;
    target.rotateAnimView = null;

    // The listener is removed through the saved view since the matching field is already null.
    viewReceivePresent.setOnClickListener(null);
    viewReceivePresent = null;
  }
}
