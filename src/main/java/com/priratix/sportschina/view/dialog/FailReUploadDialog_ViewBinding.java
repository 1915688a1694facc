/*
 * Wires a FailReUploadDialog's message view and its two buttons. The message view goes into
 * failMsg, and both buttons send clicks to the dialog's single onClick, which tells them apart by
 * view id. unbind removes the listeners and drops the references, and it may run only once.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class FailReUploadDialog_ViewBinding implements Unbinder {
    private FailReUploadDialog target;

    /**
     * Keeps the two clickable views so unbind can detach their listeners.
     */
    private View view2131296407;
    private View view2131297723;

    @UiThread
    public FailReUploadDialog_ViewBinding(FailReUploadDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FailReUploadDialog_ViewBinding(final FailReUploadDialog target, View source) {
        this.target = target;

        target.failMsg = Utils.findRequiredViewAsType(source, R.id.fail_msg, "field 'failMsg'", TextView.class);
        view2131296407 = Utils.findRequiredView(source, R.id.cancel_ac, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
        view2131296407.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view2131297723 = Utils.findRequiredView(source, R.id.re_upload_ac, "method 'onClick'");
        view2131297723.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FailReUploadDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.failMsg = null;

        // Removing the listeners stops further clicks from reaching a dialog whose bindings are
        // cleared.
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131297723.setOnClickListener(null);
        view2131297723 = null;
    }
}
