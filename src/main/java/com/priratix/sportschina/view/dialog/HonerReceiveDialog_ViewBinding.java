/*
 * Connects HonerReceiveDialog's honerIcon, title, describe and knowInfo fields to the layout,
 * routes knowInfo clicks to onViewClicked, and reverses both in unbind. The fields are assigned
 * directly, so they must stay visible to this package.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class HonerReceiveDialog_ViewBinding implements Unbinder {
    private HonerReceiveDialog target;

    /**
     * Held so unbind can remove the knowInfo click listener.
     */
    private View view2131297254;

    @UiThread
    public HonerReceiveDialog_ViewBinding(HonerReceiveDialog target) {
        // Looks views up under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HonerReceiveDialog_ViewBinding(final HonerReceiveDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has the wrong type, rather than leaving a null
        // field.
        target.honerIcon = Utils.findRequiredViewAsType(source, R.id.honer_icon, "field 'honerIcon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
        // One lookup serves both the field and the click binding; a missing id fails with a
        // message naming both.
        view = Utils.findRequiredView(source, R.id.knowInfo, "field 'knowInfo' and method 'onViewClicked'");
        target.knowInfo = Utils.castView(view, R.id.knowInfo, "field 'knowInfo'", TextView.class);
        view2131297254 = view;
        // Debounced: repeat taps before the next main-loop pass are dropped, so onViewClicked runs
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HonerReceiveDialog target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.honerIcon = null;
        target.title = null;
        target.describe = null;
        target.knowInfo = null;

        view2131297254.setOnClickListener(null);
        view2131297254 = null;
    }
}
