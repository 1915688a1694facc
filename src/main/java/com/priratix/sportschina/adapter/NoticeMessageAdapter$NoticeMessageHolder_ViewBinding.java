/*
 * Connects a NoticeMessageHolder to the views of one inflated notice item, and later releases
 * them. The constructor looks up each required view by id in the given source view and stores it
 * in the matching holder field. unbind clears those fields and forgets the holder, so it can
 * succeed only once per binding.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.view.RoundedImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class NoticeMessageAdapter$NoticeMessageHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is detected
   * and rejected.
   */
  private NoticeMessageAdapter.NoticeMessageHolder target;

  @UiThread
  public NoticeMessageAdapter$NoticeMessageHolder_ViewBinding(NoticeMessageAdapter.NoticeMessageHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has another type, so a layout missing any of these nine ids cannot be bound. The
    // line view is fetched without a type check because the holder keeps it as a plain View.
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", RoundedImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.messageCover = Utils.findRequiredViewAsType(source, R.id.message_cover, "field 'messageCover'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewDetail = Utils.findRequiredViewAsType(source, R.id.viewDetail, "field 'viewDetail'", TextView.class);
    target.messageBody = Utils.findRequiredViewAsType(source, R.id.message_body, "field 'messageBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMessageAdapter.NoticeMessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTime = null;
    target.userHeader = null;
    target.userName = null;
    target.messageCover = null;
    target.messageTitle = null;
    target.messageContent = null;
    target.line = null;
    target.viewDetail = null;
    target.messageBody = null;
  }
}
