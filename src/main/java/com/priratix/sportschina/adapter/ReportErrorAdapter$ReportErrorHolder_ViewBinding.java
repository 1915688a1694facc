/*
 * Connects a ReportErrorHolder to its item view. The constructor finds the selector image and the
 * error text by id and stores them in the holder, and unbind clears them again.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ReportErrorAdapter$ReportErrorHolder_ViewBinding implements Unbinder {
    private ReportErrorAdapter.ReportErrorHolder target;

    @UiThread
    public ReportErrorAdapter$ReportErrorHolder_ViewBinding(ReportErrorAdapter.ReportErrorHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and its
        // message names the field.
        target.selectorIv = Utils.findRequiredViewAsType(source, R.id.selector_iv, "field 'selectorIv'", ImageView.class);
        target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportErrorAdapter.ReportErrorHolder target = this.target;
        // A second unbind fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectorIv = null;
        target.errorTv = null;
    }
}
