/*
 * Binds RunQuestionDialog's view fields to views found under a root view. Clicks on the submit
 * button go to the dialog's onViewClick through ButterKnife's debouncing listener. unbind reverses
 * this by clearing every bound field and the submit listener. The binding holds the target only
 * until then, so a second unbind throws.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.viewpager.NoScrollViewPager;

public class RunQuestionDialog_ViewBinding implements Unbinder {
  private RunQuestionDialog target;

  private View inputSubmitView;

  @UiThread
  public RunQuestionDialog_ViewBinding(RunQuestionDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunQuestionDialog_ViewBinding(final RunQuestionDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.question_close, "field 'closeView'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.question_card_vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.orderView = Utils.findRequiredViewAsType(source, R.id.question_order, "field 'orderView'", RecyclerView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.question_input_layout, "field 'inputLayout'", RelativeLayout.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.answer_input, "field 'inputView'", EditText.class);
    // The submit view is looked up once and kept in inputSubmitView so that unbind can remove its
    // listener; the same view is also cast into the inputSubmit field.
    view = Utils.findRequiredView(source, R.id.question_input_submit, "field 'inputSubmit' and method 'onViewClick'");
    target.inputSubmit = Utils.castView(view, R.id.question_input_submit, "field 'inputSubmit'", Button.class);
    inputSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.inputState = Utils.findRequiredViewAsType(source, R.id.question_input_state, "field 'inputState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunQuestionDialog target = this.target;
    // The target is read into a local and nulled before the fields are reset, so any repeated call
    // reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.next = null;
    target.closeView = null;
    target.mViewPager = null;
    target.orderView = null;
    target.inputLayout = null;
    target.inputView = null;
    target.inputSubmit = null;
    target.inputState = null;

    inputSubmitView.setOnClickListener(null);
    inputSubmitView = null;
  }
}
