/*
 * Binds a GarreTixActivity's root layout and flashlight image to views found under a source view,
 * and routes clicks on the flashlight, back and camera views to the activity's onClick. The
 * constructor looks up every view at once and fails immediately if one is missing. unbind clears
 * the two activity fields and detaches the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.garretix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priratix.sportschina.R;

public class GarreTixActivity_ViewBinding implements Unbinder {
    private GarreTixActivity target;
    
    private View view2131296697;
    private View view2131296694;
    private View view2131296696;
    
    @UiThread
    public GarreTixActivity_ViewBinding(GarreTixActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set or
        // the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public GarreTixActivity_ViewBinding(final GarreTixActivity target, View source) {
        this.target = target;
        
        View view;
        // Throws if the id is absent or the view has the wrong type, instead of leaving the field
        // null.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.easy_ar_root, "field 'rootLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.easy_ar_flashlight, "field 'flashlight' and method 'onClick'");
        target.flashlight = Utils.castView(view, R.id.easy_ar_flashlight, "field 'flashlight'", ImageView.class);
        // Kept so unbind can remove the listener; the back and camera views are held only in these
        // fields.
        view2131296697 = view;
        // The debouncing listener ignores rapid repeat clicks, so onClick gets one call per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.easy_ar_back, "method 'onClick'");
        view2131296694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.easy_ar_camera, "method 'onClick'");
        view2131296696 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        GarreTixActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a later unbind hit the exception above.
        this.target = null;
        
        target.rootLayout = null;
        target.flashlight = null;
        
        // Detaching the listeners drops the anonymous classes' references to the activity.
        view2131296697.setOnClickListener(null);
        view2131296697 = null;
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
        view2131296696.setOnClickListener(null);
        view2131296696 = null;
    }
}
