/*
 * Connects a RefuseReasonActivity to its layout. It assigns the title bar, flow layout, input,
 * counter, bottom text, reason title and bottom button by ID, and sends clicks on that button to
 * the activity's onViewClicked. The same button view is both a field and the click source. unbind
 * nulls every field and detaches the listener, and it may be called only once.
 */
package com.priratix.sportschina.activity.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.priratix.sportschina.view.layout.ShadowLayout;

public class RefuseReasonActivity_ViewBinding implements Unbinder {
  private RefuseReasonActivity target;

  private View mainBottomButtonView;

  @UiThread
  public RefuseReasonActivity_ViewBinding(RefuseReasonActivity target) {
    // The decor view is the search root, so every required ID must be present somewhere in the
    // activity's window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefuseReasonActivity_ViewBinding(final RefuseReasonActivity target, View source) {
    this.target = target;

    // Any missing ID, or a view of another type, makes the lookup throw during binding instead of
    // leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.feedbackReason = Utils.findRequiredViewAsType(source, R.id.feedback_reason, "field 'feedbackReason'", FlowLayout.class);
    target.feedBackContent = Utils.findRequiredViewAsType(source, R.id.feed_back_content, "field 'feedBackContent'", EditText.class);
    target.inputNum = Utils.findRequiredViewAsType(source, R.id.input_num, "field 'inputNum'", TextView.class);
    target.mainBottomText = Utils.findRequiredViewAsType(source, R.id.main_bottom_text, "field 'mainBottomText'", TextView.class);
    target.reasonTitle = Utils.findRequiredViewAsType(source, R.id.reasonTitle, "field 'reasonTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the message names both for when
    // the ID is missing.
    view = Utils.findRequiredView(source, R.id.main_bottom_button, "field 'mainBottomButton' and method 'onViewClicked'");
    // The cast checks that the found view is a ShadowLayout before it is stored in the activity's
    // field.
    target.mainBottomButton = Utils.castView(view, R.id.main_bottom_button, "field 'mainBottomButton'", ShadowLayout.class);
    mainBottomButtonView = view;
    // Rapid repeat taps are dropped by the debouncing listener, so the submit handler is not run
    // twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseReasonActivity target = this.target;
    // Checking and nulling the target first makes any second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.feedbackReason = null;
    target.feedBackContent = null;
    target.inputNum = null;
    target.mainBottomText = null;
    target.reasonTitle = null;
    target.mainBottomButton = null;

    // Clearing the listener drops the anonymous class's hold on the activity; the stored view
    // reference is then released too.
    mainBottomButtonView.setOnClickListener(null);
    mainBottomButtonView = null;
  }
}
