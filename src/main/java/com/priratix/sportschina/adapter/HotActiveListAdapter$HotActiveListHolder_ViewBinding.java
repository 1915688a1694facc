/*
 * Binds the five views of a HotActiveListHolder by id, and clears them again. The constructor
 * looks up each id in the source view and assigns the typed view to the holder's field.
 * findRequiredViewAsType fails when a view is missing or of another type, and the quoted field
 * name labels that failure. unbind nulls the holder's fields and may run only once per binding.
 */
package com.priratix.sportschina.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;
import com.priratix.sportschina.view.imageview.CustomRoundImageView;

@SuppressWarnings("ALL")
public class HotActiveListAdapter$HotActiveListHolder_ViewBinding implements Unbinder {
    private HotActiveListAdapter.HotActiveListHolder target;

    @UiThread
    public HotActiveListAdapter$HotActiveListHolder_ViewBinding(HotActiveListAdapter.HotActiveListHolder target, View source) {
        this.target = target;

        target.activeCover = Utils.findRequiredViewAsType(source, R.id.active_cover, "field 'activeCover'", CustomRoundImageView.class);
        target.activeState = Utils.findRequiredViewAsType(source, R.id.active_state, "field 'activeState'", TextView.class);
        target.coverColumn = Utils.findRequiredViewAsType(source, R.id.cover_column, "field 'coverColumn'", RelativeLayout.class);
        target.activeTitle = Utils.findRequiredViewAsType(source, R.id.active_title, "field 'activeTitle'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotActiveListAdapter.HotActiveListHolder target = this.target;
        // A second unbind finds the target already null and throws, so each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is dropped before the fields are nulled, which marks the binding as
        // cleared.
        this.target = null;

        target.activeCover = null;
        target.activeState = null;
        target.coverColumn = null;
        target.activeTitle = null;
        target.subTitle = null;
    }
}
