/*
 * Connects the MessageActivity fields to the views with matching ids in its layout and routes
 * clicks on the reminder and notice rows to onViewClicked. The constructor fills every field and
 * installs both click listeners. unbind reverses this by nulling each field and detaching both
 * listeners, and it can run only once per binding.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.EmptyView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Keeps the reminder row view so unbind can remove its click listener after the activity's field
   * is cleared.
   */
  private View view2131297504;

  /**
   * Keeps the notice row view for the same reason as the reminder row field.
   */
  private View view2131298063;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Searches from the window's decor view, so it must run after the content view is set;
    // otherwise the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing from the layout or the
    // view has a different type.
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.messageTitle, "field 'messageTitle'", CommonTitle.class);
    target.orunMessage = Utils.findRequiredViewAsType(source, R.id.orun_message, "field 'orunMessage'", TextView.class);
    target.noticeMessage = Utils.findRequiredViewAsType(source, R.id.notice_message, "field 'noticeMessage'", TextView.class);
    target.system_notice_content = Utils.findRequiredViewAsType(source, R.id.system_notice_content, "field 'system_notice_content'", TextView.class);
    target.orun_message_content = Utils.findRequiredViewAsType(source, R.id.orun_message_content, "field 'orun_message_content'", TextView.class);
    // Looked up once and then cast, because the same view both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.orun_messages, "field 'orun_messages' and method 'onViewClicked'");
    target.orun_messages = Utils.castView(view, R.id.orun_messages, "field 'orun_messages'", LinearLayout.class);
    view2131297504 = view;
    // DebouncingOnClickListener drops further clicks until the next main-thread frame, so a fast
    // double tap opens the list screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both rows share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.system_notice, "field 'system_notice' and method 'onViewClicked'");
    target.system_notice = Utils.castView(view, R.id.system_notice, "field 'system_notice'", LinearLayout.class);
    view2131298063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orun_header = Utils.findRequiredViewAsType(source, R.id.orun_header, "field 'orun_header'", RoundedImageView.class);
    target.notice_header = Utils.findRequiredViewAsType(source, R.id.notice_header, "field 'notice_header'", RoundedImageView.class);
    target.orun_time = Utils.findRequiredViewAsType(source, R.id.orun_time, "field 'orun_time'", TextView.class);
    target.notice_time = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'notice_time'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.dividerLine1 = Utils.findRequiredView(source, R.id.divider_line1, "field 'dividerLine1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws; target is nulled before anything else so the check trips on the next
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTitle = null;
    target.orunMessage = null;
    target.noticeMessage = null;
    target.system_notice_content = null;
    target.orun_message_content = null;
    target.orun_messages = null;
    target.system_notice = null;
    target.orun_header = null;
    target.notice_header = null;
    target.orun_time = null;
    target.notice_time = null;
    target.emptyView = null;
    target.dividerLine = null;
    target.dividerLine1 = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it after unbind.
    view2131297504.setOnClickListener(null);
    view2131297504 = null;
    view2131298063.setOnClickListener(null);
    view2131298063 = null;
  }
}
