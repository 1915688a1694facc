/*
 * Connects SupplyInfoActivity's title and birthday text fields to views found under a root view,
 * and forwards debounced clicks on the birthday text to onClick. unbind clears the fields and the
 * listener, and may be called only once.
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

public class SupplyInfoActivity_ViewBinding implements Unbinder {
    private SupplyInfoActivity target;
    private View birthdayTvView;

    @UiThread
    public SupplyInfoActivity_ViewBinding(SupplyInfoActivity target) {
        // Uses the activity's window decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupplyInfoActivity_ViewBinding(final SupplyInfoActivity target, View view) {
        this.target = target;
        View view1;
        target.mCommonTitle = Utils.findRequiredViewAsType(view, R.id.supply_info_title, "field 'mCommonTitle'", CommonTitle.class);
        // One lookup serves both the field and the click binding; the view is also kept in
        // birthdayTvView so unbind can remove its listener.
        view1 = Utils.findRequiredView(view, R.id.birthday_tv, "field 'mBirthdayTv' and method 'onClick'");
        target.mBirthdayTv = Utils.castView(view1, R.id.birthday_tv, "field 'mBirthdayTv'", TextView.class);
        birthdayTvView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SupplyInfoActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTitle = null;
        target.mBirthdayTv = null;

        birthdayTvView.setOnClickListener(null);
        birthdayTvView = null;


    }
}
