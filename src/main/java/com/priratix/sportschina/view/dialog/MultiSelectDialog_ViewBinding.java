/*
 * Looks up each view MultiSelectDialog binds by id, under the dialog's decor view or a given root,
 * and assigns it to the dialog's fields. Clicks on the sure and cancel views are routed to the
 * dialog's onClick. Those two clickable views are also kept here so unbind can detach their
 * listeners after nulling the dialog's fields. The content ViewStub is bound as a stub, so its
 * later inflation happens in the dialog itself.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MultiSelectDialog_ViewBinding implements Unbinder {
  private MultiSelectDialog target;

  private View sureView;

  private View cancelView;

  @UiThread
  public MultiSelectDialog_ViewBinding(MultiSelectDialog target) {
    // The one-argument form searches the whole window, so it works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiSelectDialog_ViewBinding(final MultiSelectDialog target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root'", LinearLayout.class);
    target.topCoverFl = Utils.findRequiredViewAsType(source, R.id.topCoverFl, "field 'topCoverFl'", FrameLayout.class);
    target.topCover = Utils.findRequiredViewAsType(source, R.id.top_cover, "field 'topCover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.contentVs = Utils.findRequiredViewAsType(source, R.id.content_vs, "field 'contentVs'", ViewStub.class);
    target.elseC = Utils.findRequiredViewAsType(source, R.id.else_c, "field 'elseC'", FrameLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnLl'", LinearLayout.class);
    // findRequiredView throws if the id is absent; the quoted text names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession. It
    // forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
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
    MultiSelectDialog target = this.target;
    // Calling unbind twice fails here; clearing target first marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.topCoverFl = null;
    target.topCover = null;
    target.title = null;
    target.message = null;
    target.contentVs = null;
    target.elseC = null;
    target.notice = null;
    target.btnLl = null;
    target.sure = null;
    target.vLine = null;
    target.cancel = null;

    // Listeners are removed so the views no longer call back into the dialog.
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
