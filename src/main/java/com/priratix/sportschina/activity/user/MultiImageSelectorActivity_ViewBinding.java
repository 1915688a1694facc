/*
 * Binds the image-selector activity's commit button, back button, preview text and bottom layout
 * from its view tree. The first three get debouncing click listeners that all call the activity's
 * onViewClicked. The bottom layout is only stored and has no listener. unbind, allowed once, nulls
 * the four fields and detaches the three listeners.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MultiImageSelectorActivity_ViewBinding implements Unbinder {
  private MultiImageSelectorActivity target;

  /**
   * These three references let unbind clear listeners without going through the activity's fields,
   * which it nulls first.
   */
  private View commitClickable;
  private View backClickable;
  private View previewClickable;

  @UiThread
  public MultiImageSelectorActivity_ViewBinding(MultiImageSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every bound id; an absent one throws partway, leaving the fields and
   * listeners bound before it still set.
   */
  @UiThread
  public MultiImageSelectorActivity_ViewBinding(final MultiImageSelectorActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.commit, "field 'mSubmitButton' and method 'onViewClicked'");
    target.mSubmitButton = Utils.castView(view, R.id.commit, "field 'mSubmitButton'", Button.class);
    commitClickable = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    backClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview, "field 'preview' and method 'onViewClicked'");
    target.preview = Utils.castView(view, R.id.preview, "field 'preview'", TextView.class);
    previewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImageSelectorActivity target = this.target;
    // A second call throws IllegalStateException here, so the fields and listeners are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitButton = null;
    target.btnBack = null;
    target.preview = null;
    target.bottom = null;

    // The listeners capture target, so the activity stays reachable from these views until the
    // listeners are set to null.
    commitClickable.setOnClickListener(null);
    commitClickable = null;
    backClickable.setOnClickListener(null);
    backClickable = null;
    previewClickable.setOnClickListener(null);
    previewClickable = null;
  }
}
