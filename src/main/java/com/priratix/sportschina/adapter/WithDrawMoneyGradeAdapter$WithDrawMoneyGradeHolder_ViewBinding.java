/*
 * Binds the single amount-grade TextView of a withdraw-option holder by its id, and clears it on
 * unbind. Unbind may run once; a second call throws because the target is already gone.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class WithDrawMoneyGradeAdapter$WithDrawMoneyGradeHolder_ViewBinding implements Unbinder {
    private WithDrawMoneyGradeAdapter.WithDrawMoneyGradeHolder target;

    @UiThread
    public WithDrawMoneyGradeAdapter$WithDrawMoneyGradeHolder_ViewBinding(WithDrawMoneyGradeAdapter.WithDrawMoneyGradeHolder target, View source) {
        this.target = target;
        // Required lookup: binding fails at once if the grade_tv id is missing or that view is not
        // a TextView.
        target.grade = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'grade'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawMoneyGradeAdapter.WithDrawMoneyGradeHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.grade = null;
    }
}
