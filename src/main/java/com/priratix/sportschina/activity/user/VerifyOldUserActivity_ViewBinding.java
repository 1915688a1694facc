/*
 * Finds VerifyOldUserActivity's four view fields under a root view and sends clicks on submit to
 * the activity's onClick through a debouncing listener. unbind nulls the fields and removes that
 * listener, and it may run only once.
 */
package com.priratix.sportschina.activity.user;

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

public class VerifyOldUserActivity_ViewBinding implements Unbinder {
  private VerifyOldUserActivity target;

  /**
   * Kept so that unbind can still remove the click listener after target.submit has been nulled.
   */
  private View view2131298042;

  @UiThread
  public VerifyOldUserActivity_ViewBinding(VerifyOldUserActivity target) {
    // Searches from the window's decor view, so the layout must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyOldUserActivity_ViewBinding(final VerifyOldUserActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'title'", CommonTitle.class);
    target.mobileInput = Utils.findRequiredViewAsType(source, R.id.mobile_input, "field 'mobileInput'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", EditText.class);
    // Looked up once as a plain View, because the same view backs both the field and the click
    // binding, and only then cast.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    view2131298042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyOldUserActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mobileInput = null;
    target.passwordInput = null;
    target.submit = null;

    view2131298042.setOnClickListener(null);
    view2131298042 = null;
  }
}
