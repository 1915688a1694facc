/*
 * Connects SupplyFirstStepActivity's annotated fields to views under a root view and forwards
 * clicks on the birthday text and the next button to its onClick. unbind reverses all of it. Each
 * required lookup throws an exception naming the field when the id is absent or the view has the
 * wrong type.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class SupplyFirstStepActivity_ViewBinding implements Unbinder {
    private SupplyFirstStepActivity target;

    private View birthdayTvView;
    private View nextTvView;

    @UiThread
    public SupplyFirstStepActivity_ViewBinding(SupplyFirstStepActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplyFirstStepActivity_ViewBinding(final SupplyFirstStepActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.supply_info_title, "field 'mCommonTitle'", CommonTitle.class);
        target.mGenderChooseLl = Utils.findRequiredViewAsType(source, R.id.gender_layout, "field 'mGenderChooseLl'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.birthday_tv, "field 'mBirthdayTv' and method 'onClick'");
        target.mBirthdayTv = Utils.castView(view, R.id.birthday_tv, "field 'mBirthdayTv'", TextView.class);
        birthdayTvView = view;
        // The debouncing listener filters rapid repeat clicks before calling the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // next_tv has no field, only a click handler, so just the view is kept so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
        nextTvView = view;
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
        SupplyFirstStepActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitle = null;
        target.mGenderChooseLl = null;
        target.mBirthdayTv = null;

        // Removing the listeners drops their references to the activity.
        birthdayTvView.setOnClickListener(null);
        birthdayTvView = null;
        nextTvView.setOnClickListener(null);
        nextTvView = null;
    }
}
