/*
 * Binds the fields of a ReportErrorDialog to views looked up by id and sends clicks on four of
 * those views to the dialog's onClick. The one-argument constructor uses the dialog window's decor
 * view as the root; the two-argument constructor performs every lookup at once and fails on the
 * first view that is missing or has the wrong type. unbind reverses the work: it nulls the
 * dialog's fields, detaches the four listeners and drops the retained views. unbind may run only
 * once per binding; a second call throws.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ReportErrorDialog_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the dialog's fields; null means the bindings are already cleared.
   */
  private ReportErrorDialog target;

  /**
   * These four views are kept because they are the only ones that get a click listener, and unbind
   * needs them to remove those listeners.
   */
  private View closeAcvView;
  private View reportBtnView;
  private View cancelBtnView;
  private View toReportBtnView;

  @UiThread
  public ReportErrorDialog_ViewBinding(ReportErrorDialog target) {
    // The decor view is the lookup root, so the dialog's content must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportErrorDialog_ViewBinding(final ReportErrorDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view cannot be cast, and the quoted text
    // names the field in that error.
    target.mErrorRl = Utils.findRequiredViewAsType(source, R.id.error_rl, "field 'mErrorRl'", RelativeLayout.class);
    // Each clickable view follows the same steps: find it once, cast it into the field, remember
    // it, then attach a listener.
    view = Utils.findRequiredView(source, R.id.close_acv, "field 'mCloseAcv' and method 'onClick'");
    target.mCloseAcv = Utils.castView(view, R.id.close_acv, "field 'mCloseAcv'", ImageView.class);
    closeAcvView = view;
    // All four listeners forward to the same target.onClick, which must tell the buttons apart by
    // the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorRv = Utils.findRequiredViewAsType(source, R.id.error_rv, "field 'mErrorRv'", RecyclerView.class);
    target.mLocationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mLocationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_btn, "field 'mReportBtn' and method 'onClick'");
    target.mReportBtn = Utils.castView(view, R.id.report_btn, "field 'mReportBtn'", Button.class);
    reportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReportRl = Utils.findRequiredViewAsType(source, R.id.report_rl, "field 'mReportRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_report_btn, "field 'mToReportBtn' and method 'onClick'");
    target.mToReportBtn = Utils.castView(view, R.id.to_report_btn, "field 'mToReportBtn'", Button.class);
    toReportBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShotIv = Utils.findRequiredViewAsType(source, R.id.shot_iv, "field 'mShotIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportErrorDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before any field, so a repeated call stops at the guard above.
    this.target = null;

    target.mErrorRl = null;
    target.mCloseAcv = null;
    target.mErrorRv = null;
    target.mLocationTv = null;
    target.mReportBtn = null;
    target.mReportRl = null;
    target.mCancelBtn = null;
    target.mToReportBtn = null;
    target.mShotIv = null;

    // Each anonymous listener captures the dialog, so removing it stops a view that outlives the
    // unbind from still holding the dialog.
    closeAcvView.setOnClickListener(null);
    closeAcvView = null;
    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    toReportBtnView.setOnClickListener(null);
    toReportBtnView = null;
  }
}
