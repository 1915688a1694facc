/*
 * Binds the four views of a FootMarkSaveDialog and routes clicks on the save and discard texts to
 * its onViewClicked. Those two views serve as both field and click source, so each is looked up
 * once, cast into its field and given a listener. The title and the button are only looked up.
 * unbind clears the fields and listeners, and throws if called a second time.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class FootMarkSaveDialog_ViewBinding implements Unbinder {
    private FootMarkSaveDialog target;

    private View view2131298220;
    private View view2131298205;

    @UiThread
    public FootMarkSaveDialog_ViewBinding(FootMarkSaveDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FootMarkSaveDialog_ViewBinding(final FootMarkSaveDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One required lookup whose message names both the field and the method, since a missing
        // view breaks both.
        view2131298220 = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        // castView throws if the found view is not a TextView, naming the field in the message.
        target.tvSave = Utils.castView(view2131298220, R.id.tv_save, "field 'tvSave'", TextView.class);
        // Clicks go through a debouncing listener, so quick repeats are dropped.
        view2131298220.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view2131298205 = Utils.findRequiredView(source, R.id.tv_lost, "field 'tvLost' and method 'onViewClicked'");
        target.tvLost = Utils.castView(view2131298205, R.id.tv_lost, "field 'tvLost'", TextView.class);
        view2131298205.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // btn_ok gets only a field; no listener is attached to it here.
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FootMarkSaveDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvSave = null;
        target.tvLost = null;
        target.btnOk = null;

        // Listeners are cleared through the kept view references, since the target's fields are
        // already null.
        view2131298220.setOnClickListener(null);
        view2131298220 = null;
        view2131298205.setOnClickListener(null);
        view2131298205 = null;
    }
}
