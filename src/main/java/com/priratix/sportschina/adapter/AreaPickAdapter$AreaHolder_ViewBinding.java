/*
 * Connects AreaPickAdapter.AreaHolder's area field to the TextView in its row and clears the field
 * in unbind. The lookup fails with the quoted field description if the view is missing or is not a
 * TextView. A second call to unbind throws, because the target is cleared on the first call.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class AreaPickAdapter$AreaHolder_ViewBinding implements Unbinder {
    private AreaPickAdapter.AreaHolder target;

    @UiThread
    public AreaPickAdapter$AreaHolder_ViewBinding(AreaPickAdapter.AreaHolder target, View source) {
        this.target = target;

        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaPickAdapter.AreaHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.area = null;
    }
}
