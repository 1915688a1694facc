/*
 * Binds PlaceDescDialog's title, close icon and description views from its window's decor view. It
 * routes close-icon clicks, through a debouncing listener, to the dialog's no-argument
 * onViewClicked. unbind clears the fields and the listener and throws if called twice.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class PlaceDescDialog_ViewBinding implements Unbinder {
  private PlaceDescDialog target;

  private View viewCloseDialog;

  @UiThread
  public PlaceDescDialog_ViewBinding(PlaceDescDialog target) {
    // The decor view is the root, which needs setContentView to have run first, as the dialog's
    // constructor does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceDescDialog_ViewBinding(final PlaceDescDialog target, View source) {
    this.target = target;

    View view;
    target.activeTitle = Utils.findRequiredViewAsType(source, R.id.active_title, "field 'activeTitle'", TextView.class);
    // The close icon is looked up once, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.close_dialog, "field 'closeDialog' and method 'onViewClicked'");
    target.closeDialog = Utils.castView(view, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
    viewCloseDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded because the target method takes no arguments.
        target.onViewClicked();
      }
    });
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDescDialog target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activeTitle = null;
    target.closeDialog = null;
    target.desc = null;

    // The saved view is used because target.closeDialog was already nulled above.
    viewCloseDialog.setOnClickListener(null);
    viewCloseDialog = null;
  }
}
