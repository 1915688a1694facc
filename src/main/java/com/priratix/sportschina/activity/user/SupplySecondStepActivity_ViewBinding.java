/*
 * Connects six fields of SupplySecondStepActivity (the title, two value labels, two ruler views
 * and the done button) to views under a root view. Debounced clicks on the done button are
 * forwarded to onClick. unbind nulls every bound field, removes the listener and throws if called
 * a second time.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.RulerView;

public class SupplySecondStepActivity_ViewBinding implements Unbinder {
    private SupplySecondStepActivity target;

    private View doneTvView;

    @UiThread
    public SupplySecondStepActivity_ViewBinding(SupplySecondStepActivity target) {
        // The one-argument form uses the activity's window decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplySecondStepActivity_ViewBinding(final SupplySecondStepActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field when the id is missing or the
        // view is not of the expected class.
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.supply_info_title, "field 'mCommonTitle'", CommonTitle.class);
        target.mHeightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'mHeightTv'", TextView.class);
        target.mHeightRv = Utils.findRequiredViewAsType(source, R.id.height_rv, "field 'mHeightRv'", RulerView.class);
        target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'mWeightTv'", TextView.class);
        target.mWeightRv = Utils.findRequiredViewAsType(source, R.id.weight_rv, "field 'mWeightRv'", RulerView.class);

        // done_tv is bound both as a field and as a click target; the view is kept so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.done_tv, "field 'mDoneTv' and method 'onClick'");
        target.mDoneTv = Utils.castView(view, R.id.done_tv, "field 'mDoneTv'", TextView.class);
        doneTvView = view;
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
        SupplySecondStepActivity target = this.target;
        // Clearing target first makes any later unbind call fail this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitle = null;
        target.mHeightTv = null;
        target.mHeightRv = null;
        target.mWeightTv = null;
        target.mWeightRv = null;
        target.mDoneTv = null;

        // Removing the listener drops its reference to the activity so the activity is not held by
        // the view.
        doneTvView.setOnClickListener(null);
        doneTvView = null;


    }
}
