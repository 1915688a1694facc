/*
 * Binds the seven views of an ExChangeDialog's layout into that dialog's fields, and clears them
 * again on unbind. Build it only after the dialog's content view is set, because every lookup runs
 * against the window's views. unbind may run only once: the second call finds target already null
 * and throws.
 */
package com.priratix.sportschina.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class ExChangeDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog while the bindings are live; null after unbind marks them as cleared.
     */
    private ExChangeDialog target;

    @UiThread
    public ExChangeDialog_ViewBinding(ExChangeDialog target) {
        // Looks views up from the decor view, so the dialog's content view must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExChangeDialog_ViewBinding(ExChangeDialog target, View source) {
        this.target = target;

        // Each lookup is required: if the id is absent or the view is not of the given class, it
        // throws, with the quoted field name in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.exchange_title, "field 'titleView'", TextView.class);
        target.giftCover = Utils.findRequiredViewAsType(source, R.id.dialog_exchange_cover, "field 'giftCover'", ImageView.class);
        target.giftTitle = Utils.findRequiredViewAsType(source, R.id.dialog_exchange_title, "field 'giftTitle'", TextView.class);
        target.giftGold = Utils.findRequiredViewAsType(source, R.id.dialog_exchange_gold, "field 'giftGold'", TextView.class);
        target.confirmDes = Utils.findRequiredViewAsType(source, R.id.dialog_exchange_confirm_des, "field 'confirmDes'", TextView.class);
        target.exchangeSee = Utils.findRequiredViewAsType(source, R.id.dialog_exchange_see, "field 'exchangeSee'", TextView.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.dialog_exchange_confirm, "field 'confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExChangeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any later unbind hits the exception above.
        this.target = null;

        target.titleView = null;
        target.giftCover = null;
        target.giftTitle = null;
        target.giftGold = null;
        target.confirmDes = null;
        target.exchangeSee = null;
        target.confirm = null;
    }
}
