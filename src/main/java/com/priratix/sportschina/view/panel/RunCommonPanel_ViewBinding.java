/*
 * ButterKnife binding that fills the two view fields of RunCommonPanel by id from a source view
 * and clears them on unbind. The one-argument constructor searches the panel itself.
 */
package com.priratix.sportschina.view.panel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.UISwitchButton;
import com.priratix.sportschina.view.layout.AddInfoLayout;

public class RunCommonPanel_ViewBinding implements Unbinder {
    private RunCommonPanel target;

    @UiThread
    public RunCommonPanel_ViewBinding(RunCommonPanel target) {
        this(target, target);
    }

    @UiThread
    public RunCommonPanel_ViewBinding(RunCommonPanel target, View source) {
        this.target = target;

        // Fails with the field name in its message when the id is absent or the view has a
        // different type.
        target.inLayout = Utils.findRequiredViewAsType(source, R.id.layout_about_in_layout, "field 'inLayout'", AddInfoLayout.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.infinite, "field 'switchButton'", UISwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RunCommonPanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind call throws.
        this.target = null;

        target.inLayout = null;
        target.switchButton = null;
    }
}
