/*
 * Wires the PickWeightDialog's views, found under its window's decor view, into its
 * package-visible fields. Each button gets a debouncing click listener that forwards the clicked
 * view to onViewClicked. unbind nulls those fields, detaches both listeners and may run only once.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.whellview.WheelView;

public class PickWeightDialog_ViewBinding implements Unbinder {
  private PickWeightDialog target;

  private View viewBtnCancel;
  private View viewBtnOk;

  @UiThread
  public PickWeightDialog_ViewBinding(PickWeightDialog target) {
    // Uses the decor view as the root, so the dialog must already have its content set;
    // PickWeightDialog calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickWeightDialog_ViewBinding(final PickWeightDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups fail immediately if the layout lacks an id, rather than leaving a null
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
    target.wheelViewNode = Utils.findRequiredViewAsType(source, R.id.wheelView_node, "field 'wheelViewNode'", WheelView.class);
    target.vCenterLine = Utils.findRequiredView(source, R.id.v_center_line, "field 'vCenterLine'");
    // Each button is looked up once and then cast, so a single view serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    // The view is kept here so unbind can still detach the listener after the target's field has
    // been nulled.
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked switches on its id to tell cancel
        // from OK.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickWeightDialog target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wheelView = null;
    target.wheelViewNode = null;
    target.vCenterLine = null;
    target.btnCancel = null;
    target.btnOk = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
