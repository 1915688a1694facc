/*
 * Finds the cancel, gallery, camera and root views in the dialog's layout and routes each click to
 * PickPhotoDialog.onClick. Each click goes through ButterKnife's DebouncingOnClickListener, which
 * drops a click that follows another too quickly. The four views are kept so that unbind() can
 * remove their listeners and drop the dialog reference. Calling unbind() a second time throws.
 */
package com.priratix.sportschina.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class PickPhotoDialog_ViewBinding implements Unbinder {
  private PickPhotoDialog target;

  private View cancelView;
  private View mediaView;
  private View cameraView;
  private View rootView;

  @UiThread
  public PickPhotoDialog_ViewBinding(final PickPhotoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the missing id, when the layout lacks
    // the view. The description string goes into that message.
    view = Utils.findRequiredView(source, R.id.pick_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_media, "method 'onClick'");
    mediaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_camera, "method 'onClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_pick_root, "method 'onClick'");
    rootView = view;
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
    // target doubles as the bound flag: it is null only after unbind() has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from keeping the dialog alive after its view is
    // destroyed.
    cancelView.setOnClickListener(null);
    cancelView = null;
    mediaView.setOnClickListener(null);
    mediaView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
