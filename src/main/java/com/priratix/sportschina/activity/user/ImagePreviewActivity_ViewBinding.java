/*
 * Binds ImagePreviewActivity's views from a root view into its fields. back, select_image and
 * commit each get a listener that forwards to onViewClicked. unbind() clears the fields and
 * detaches those listeners, and a second call throws.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.imageview.TouchImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  /**
   * Clickable views kept only so unbind() can remove their listeners; the names are used as they
   * stand.
   */
  private View view2131296359;

  private View view2131297909;

  private View view2131296516;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Searches the window decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout, so the layout must contain
    // every one of these views.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_image, "field 'selectImage' and method 'onViewClicked'");
    target.selectImage = Utils.castView(view, R.id.select_image, "field 'selectImage'", TextView.class);
    view2131297909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // dividerLine is stored as a plain View, so no cast or type check is done.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.previewPic = Utils.findRequiredViewAsType(source, R.id.preview_pic, "field 'previewPic'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // Checking target and then nulling it makes a second unbind() fail instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.selectImage = null;
    target.titleBar = null;
    target.recyclerView = null;
    target.dividerLine = null;
    target.commit = null;
    target.bottom = null;
    target.previewPic = null;

    // Detaching the listeners breaks the references from the views back to the activity that the
    // captured target creates.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131297909.setOnClickListener(null);
    view2131297909 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
  }
}
