package com.priratix.sportschina.activity.way;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View subCompleteView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.titlePayResult = Utils.findRequiredViewAsType(source, R.id.title_pay_result, "field 'titlePayResult'", CommonTitle.class);
    target.payResultImage = Utils.findRequiredViewAsType(source, R.id.pay_result_image, "field 'payResultImage'", ImageView.class);
    target.payResultText = Utils.findRequiredViewAsType(source, R.id.pay_result_text, "field 'payResultText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_complete, "field 'subComplete' and method 'onViewClicked'");
    target.subComplete = Utils.castView(view, R.id.sub_complete, "field 'subComplete'", TextView.class);
    subCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'tvLeftTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlePayResult = null;
    target.payResultImage = null;
    target.payResultText = null;
    target.subComplete = null;
    target.tvLeftTime = null;

    subCompleteView.setOnClickListener(null);
    subCompleteView = null;
  }
}
