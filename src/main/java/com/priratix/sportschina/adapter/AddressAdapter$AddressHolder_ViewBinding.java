/*
 * Connects the fields of AddressAdapter.AddressHolder to views in an address row and later
 * releases them. The constructor looks up each view by id with Utils.findRequiredViewAsType, which
 * fails with the quoted field description if a view is missing or has the wrong type. unbind nulls
 * those fields.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class AddressAdapter$AddressHolder_ViewBinding implements Unbinder {
    private AddressAdapter.AddressHolder target;

    @UiThread
    public AddressAdapter$AddressHolder_ViewBinding(AddressAdapter.AddressHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.defaultTag = Utils.findRequiredViewAsType(source, R.id.default_tag, "field 'defaultTag'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressAdapter.AddressHolder target = this.target;
        // The target is cleared on the first call, so calling unbind a second time throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.phone = null;
        target.address = null;
        target.defaultTag = null;
        target.delete = null;
        target.edit = null;
    }
}
