/*
 * Binds TeamCodeDialog's annotated view fields to views in its layout and routes taps on the
 * submit view to onViewClicked. The constructor fills every field from the given root view. unbind
 * nulls them again, drops the click listener, and allows only one unbind per binding.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.verification.VerificationCodeView;

public class TeamCodeDialog_ViewBinding implements Unbinder {
  private TeamCodeDialog target;

  private View submitView;

  @UiThread
  public TeamCodeDialog_ViewBinding(TeamCodeDialog target) {
        // Uses the window's decor view as the search root, so the dialog must have called
        // setContentView first or the required lookups fail.
        this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public TeamCodeDialog_ViewBinding(final TeamCodeDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException that names the field if the id is missing
    // or the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitle.class);
    target.teamJoinTitle = Utils.findRequiredViewAsType(source, R.id.team_join_title, "field 'teamJoinTitle'", TextView.class);
    target.teamCodeHeader = Utils.findRequiredViewAsType(source, R.id.team_code_header, "field 'teamCodeHeader'", TextView.class);
    target.inputColumn = Utils.findRequiredViewAsType(source, R.id.input_column, "field 'inputColumn'", LinearLayout.class);
    // Submit is looked up as a plain View and kept in submitView so unbind can later detach its
    // click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // cannot start two invite-code checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.errorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'errorMsg'", TextView.class);
    target.icv = Utils.findRequiredViewAsType(source, R.id.icv, "field 'icv'", VerificationCodeView.class);
    target.honerContainer = Utils.findRequiredViewAsType(source, R.id.honer_container, "field 'honerContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCodeDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.teamJoinTitle = null;
    target.teamCodeHeader = null;
    target.inputColumn = null;
    target.submit = null;
    target.errorMsg = null;
    target.icv = null;
    target.honerContainer = null;

    // Detaching the listener stops the submit view from keeping a reference to the dialog.
    submitView.setOnClickListener(null);
    submitView = null;

  }
}
