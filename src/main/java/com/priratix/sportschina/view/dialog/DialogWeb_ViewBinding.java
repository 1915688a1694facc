/*
 * Connects a DialogWeb to its close button and web layout. Taps on the close button go through a
 * DebouncingOnClickListener to the dialog's onClick, and unbind undoes all of this. Calling unbind
 * twice throws, because target is cleared on the first call.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.webView.RunWebLayout;

public class DialogWeb_ViewBinding implements Unbinder {
  private DialogWeb target;

  /**
   * Kept so that unbind can remove the click listener after the dialog's closeView field has been
   * cleared.
   */
  private View webCloseView;

  @UiThread
  public DialogWeb_ViewBinding(DialogWeb target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogWeb_ViewBinding(final DialogWeb target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the closeView field and the onClick handler, so the description used
    // in error messages names both.
    view = Utils.findRequiredView(source, R.id.web_close, "field 'closeView' and method 'onClick'");
    target.closeView = Utils.castView(view, R.id.web_close, "field 'closeView'", ImageView.class);
    webCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.webLayout = Utils.findRequiredViewAsType(source, R.id.game_web_layout, "field 'webLayout'", RunWebLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.webLayout = null;

    webCloseView.setOnClickListener(null);
    webCloseView = null;
  }
}
