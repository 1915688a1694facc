/*
 * Binds HomePopDialog's imageView field to the home_pop_image view and nulls it again in unbind.
 * There are no click bindings, so unbind only clears the field.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

public class HomePopDialog_ViewBinding implements Unbinder {
    private HomePopDialog target;

    @UiThread
    public HomePopDialog_ViewBinding(HomePopDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePopDialog_ViewBinding(HomePopDialog target, View source) {
        this.target = target;

        // Throws if the layout lacks home_pop_image or that view is not a CustomRoundImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.home_pop_image, "field 'imageView'", CustomRoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePopDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
