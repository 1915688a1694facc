/*
 * Binds SignetDialog's annotated fields to views in its layout and wires the close button to
 * onViewClicked; unbind releases them again. Each lookup is required, so a missing id or a wrong
 * view type throws with the field name in the message.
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
import com.priratix.sportschina.view.PointView;
import com.priratix.sportschina.view.imageview.SquaredImageView;

public class SignetDialog_ViewBinding implements Unbinder {
  private SignetDialog target;

  private View closeView;

  @UiThread
  public SignetDialog_ViewBinding(SignetDialog target) {
    // Uses the dialog window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignetDialog_ViewBinding(final SignetDialog target, View source) {
    this.target = target;

    View view;
    target.pointView = Utils.findRequiredViewAsType(source, R.id.pointView, "field 'pointView'", PointView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs a re-enable
    // posted after the first one, so a burst of taps closes the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SquaredImageView.class);
    target.scaleCover = Utils.findRequiredViewAsType(source, R.id.scale_cover, "field 'scaleCover'", SquaredImageView.class);
    target.scaleFlower = Utils.findRequiredViewAsType(source, R.id.scale_flower, "field 'scaleFlower'", SquaredImageView.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.logo_anim, "field 'logoView'", ImageView.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'centerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignetDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointView = null;
    target.title = null;
    target.close = null;
    target.cover = null;
    target.scaleCover = null;
    target.scaleFlower = null;
    target.logoView = null;
    target.centerView = null;

    // Removing the listener drops its reference to the dialog along with the view.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
