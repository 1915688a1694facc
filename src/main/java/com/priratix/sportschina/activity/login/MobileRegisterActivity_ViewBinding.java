/*
 * Binds the views of a MobileRegisterActivity layout to that activity's fields, and routes clicks
 * on four of them to its onViewClicked method. The two-argument constructor looks up each view by
 * id under the given root and casts it to the field's type. The clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners later. unbind clears the
 * activity's fields and those listeners, and may be called only once per binding.
 */
package com.priratix.sportschina.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MobileRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that the bindings are already cleared.
   */
  private MobileRegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on the clear_mobile view.
   */
  private View view2131296455;

  private View view2131298303;

  private View view2131297916;

  private View view2131296526;

  @UiThread
  public MobileRegisterActivity_ViewBinding(MobileRegisterActivity target) {
    // The decor view is the root of the whole window, so the lookup covers every view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileRegisterActivity_ViewBinding(final MobileRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phoneInputTitle = Utils.findRequiredViewAsType(source, R.id.phone_input_title, "field 'phoneInputTitle'", CommonTitle.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
    // A single lookup supplies both the clearMobile field and the click target; the description
    // string names both uses, for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.clear_mobile, "field 'clearMobile' and method 'onViewClicked'");
    target.clearMobile = Utils.castView(view, R.id.clear_mobile, "field 'clearMobile'", ImageView.class);
    view2131296455 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same handler, so the activity must tell them apart by
        // the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.mobileContent = Utils.findRequiredViewAsType(source, R.id.mobile_content, "field 'mobileContent'", EditText.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    view = Utils.findRequiredView(source, R.id.send_verification_code, "field 'sendVerificationCode' and method 'onViewClicked'");
    target.sendVerificationCode = Utils.castView(view, R.id.send_verification_code, "field 'sendVerificationCode'", TextView.class);
    view2131297916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verificationContent = Utils.findRequiredViewAsType(source, R.id.verification_content, "field 'verificationContent'", EditText.class);
    target.verifyColumn = Utils.findRequiredViewAsType(source, R.id.verify_column, "field 'verifyColumn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_password, "field 'viewPassword' and method 'onViewClicked'");
    target.viewPassword = Utils.castView(view, R.id.view_password, "field 'viewPassword'", ImageView.class);
    view2131298303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwordContent = Utils.findRequiredViewAsType(source, R.id.password_content, "field 'passwordContent'", EditText.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    target.passwordColumn = Utils.findRequiredViewAsType(source, R.id.password_column, "field 'passwordColumn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onViewClicked'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.privacyDesc = Utils.findRequiredViewAsType(source, R.id.privacy_desc, "field 'privacyDesc'", CheckBox.class);
    target.findBackPassword = Utils.findRequiredViewAsType(source, R.id.find_back_password, "field 'findBackPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileRegisterActivity target = this.target;
    // The check and the nulling of this.target come first, so a second unbind call throws before
    // it touches any field or listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views, so they can be released
    // with the layout.
    target.phoneInputTitle = null;
    target.mobilePhone = null;
    target.clearMobile = null;
    target.mobileContent = null;
    target.divider = null;
    target.sendVerificationCode = null;
    target.verificationContent = null;
    target.verifyColumn = null;
    target.viewPassword = null;
    target.passwordContent = null;
    target.dividerLine = null;
    target.passwordColumn = null;
    target.complete = null;
    target.privacyDesc = null;
    target.findBackPassword = null;

    // Each anonymous listener captures target, so detaching it stops the view from keeping the
    // activity reachable.
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131297916.setOnClickListener(null);
    view2131297916 = null;
    view2131298303.setOnClickListener(null);
    view2131298303 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
