/*
 * Connects a GiftDialog's knowInfo, describe, title and rootView fields to views in its layout,
 * sends knowInfo clicks to the dialog's onViewClicked, and undoes all of it in unbind. The fields
 * are assigned directly, so they must stay visible to this package.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class GiftDialog_ViewBinding implements Unbinder {
    private GiftDialog target;

    /**
     * Keeps the knowInfo view so unbind can detach its click listener after the dialog's field is
     * nulled.
     */
    private View view2131297254;

    @UiThread
    public GiftDialog_ViewBinding(GiftDialog target) {
        // Looks views up under the window's decor view, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftDialog_ViewBinding(final GiftDialog target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding. A layout without knowInfo throws
        // here instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.knowInfo, "field 'knowInfo' and method 'onViewClicked'");
        target.knowInfo = Utils.castView(view, R.id.knowInfo, "field 'knowInfo'", TextView.class);
        view2131297254 = view;
        // The debouncing listener drops repeat taps that arrive before the next main-loop pass, so
        // a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftDialog target = this.target;
        // A second unbind throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.knowInfo = null;
        target.describe = null;
        target.title = null;
        target.rootView = null;

        view2131297254.setOnClickListener(null);
        view2131297254 = null;
    }
}
