/*
 * Binds a wallet header holder's balance and cash fields to the TextViews with those ids inside a
 * source view, and unbind clears them again. The constructor fills the fields, unbind releases the
 * holder, and a second unbind throws.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class WalletAdapter$WalletHeaderHolder_ViewBinding implements Unbinder {
    private WalletAdapter.WalletHeaderHolder target;

    @UiThread
    public WalletAdapter$WalletHeaderHolder_ViewBinding(WalletAdapter.WalletHeaderHolder target, View source) {
        this.target = target;
        // A required lookup fails at bind time if the id is missing from the source or the view is
        // not a TextView.
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletAdapter.WalletHeaderHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored target is cleared before the fields, so any later unbind sees null and
        // throws.
        this.target = null;
        target.balance = null;
        target.cash = null;
    }
}
