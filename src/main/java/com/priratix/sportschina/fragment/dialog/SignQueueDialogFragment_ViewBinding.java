/*
 * Connects the dialog's views to its fields and click handler. The constructor finds each view by
 * id under the source view, casts it and stores it in the fragment. It also gives the close and
 * retry views listeners that forward to the fragment's onClick. unbind reverses this, and it may
 * run only once.
 */
package com.priratix.sportschina.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class SignQueueDialogFragment_ViewBinding implements Unbinder {
  private SignQueueDialogFragment target;

  private View ivCloseView;

  private View tvRetryView;

  @UiThread
  public SignQueueDialogFragment_ViewBinding(final SignQueueDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent. The description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.iv_close, "field 'close'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores clicks that come too quickly after the previous one, then
    // passes the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'retry' and method 'onClick'");
    target.retry = Utils.castView(view, R.id.tv_retry, "field 'retry'", TextView.class);
    tvRetryView = view;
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
    SignQueueDialogFragment target = this.target;
    // A second unbind throws, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;
    target.msg = null;
    target.retry = null;

    // Removing the listeners means the views no longer hold the anonymous classes that capture the
    // fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
