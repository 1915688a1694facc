/*
 * Binds the activity's layout views to its fields and sends clicks on the send and submit views to
 * its onViewClicked handler, then undoes both on unbind. The constructor looks up each view by id
 * under a source view and fails if a view is absent or of the wrong type. The two clickable views
 * are kept in fields so unbind can detach their listeners. unbind works only once, and after it
 * the target is released.
 */
package com.priratix.sportschina.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class MobileBindActivity_ViewBinding implements Unbinder {
    private MobileBindActivity target;

    private View view2131297915;
    private View view2131298042;

    @UiThread
    public MobileBindActivity_ViewBinding(MobileBindActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileBindActivity_ViewBinding(final MobileBindActivity target, View source) {
        this.target = target;

        View view;
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", CommonTitle.class);
        target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileView'", EditText.class);
        target.identify = Utils.findRequiredViewAsType(source, R.id.identify, "field 'identify'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_identity, "field 'sendIdentity' and method 'onViewClicked'");
        target.sendIdentity = Utils.castView(view, R.id.send_identity, "field 'sendIdentity'", TextView.class);
        view2131297915 = view;
        // Both listeners call the same handler, which must tell the send and submit views apart by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
        view2131298042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileBindActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.mobileView = null;
        target.identify = null;
        target.sendIdentity = null;
        target.submit = null;

        // Removing the listeners stops these views from holding references back to the activity.
        view2131297915.setOnClickListener(null);
        view2131297915 = null;
        view2131298042.setOnClickListener(null);
        view2131298042 = null;
    }
}
