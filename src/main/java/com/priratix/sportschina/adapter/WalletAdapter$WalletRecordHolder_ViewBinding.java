/*
 * Binds the five views of a wallet record row (root layout, description, amount, date and status)
 * onto a record holder, and releases them on unbind. The constructor fills every field from the
 * source view, and unbind nulls the same fields and refuses to run twice.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class WalletAdapter$WalletRecordHolder_ViewBinding implements Unbinder {
    private WalletAdapter.WalletRecordHolder target;

    @UiThread
    public WalletAdapter$WalletRecordHolder_ViewBinding(WalletAdapter.WalletRecordHolder target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another class fails while binding,
        // not later while the row is being filled.
        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", LinearLayout.class);
        target.itemDes = Utils.findRequiredViewAsType(source, R.id.item_des, "field 'itemDes'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the fields can still be cleared after the stored
        // reference is dropped; a null target means unbind already ran.
        WalletAdapter.WalletRecordHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.itemRoot = null;
        target.itemDes = null;
        target.money = null;
        target.date = null;
        target.status = null;
    }
}
