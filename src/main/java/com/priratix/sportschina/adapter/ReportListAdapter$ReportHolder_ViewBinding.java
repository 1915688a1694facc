/*
 * Connects a ReportHolder to its item view. The constructor finds four text views and the round
 * cover image by id and stores them in the holder's fields, and unbind clears those fields again.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

public class ReportListAdapter$ReportHolder_ViewBinding implements Unbinder {
    private ReportListAdapter.ReportHolder target;

    @UiThread
    public ReportListAdapter$ReportHolder_ViewBinding(ReportListAdapter.ReportHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the layout or the view has another type, and
        // the message names the field.
        target.itemReportTitle = Utils.findRequiredViewAsType(source, R.id.item_report_title, "field 'itemReportTitle'", TextView.class);
        target.itemReportState = Utils.findRequiredViewAsType(source, R.id.item_report_state, "field 'itemReportState'", TextView.class);
        target.itemReportUid = Utils.findRequiredViewAsType(source, R.id.item_report_uid, "field 'itemReportUid'", TextView.class);
        target.itemReportQuestion = Utils.findRequiredViewAsType(source, R.id.item_report_question, "field 'itemReportQuestion'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", CustomRoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportListAdapter.ReportHolder target = this.target;
        // unbind may run only once; a second call fails because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the holder with no references to the inflated views.
        target.itemReportTitle = null;
        target.itemReportState = null;
        target.itemReportUid = null;
        target.itemReportQuestion = null;
        target.cover = null;
    }
}
