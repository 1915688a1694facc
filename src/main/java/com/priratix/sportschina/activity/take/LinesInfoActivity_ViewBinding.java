/*
 * Binds the views of a LinesInfoActivity layout into the activity's fields, wires a debounced
 * click on the info panel, and clears all of it on unbind. The constructor looks up each view by
 * resource id under a root view, which defaults to the window's decor view. It fails if a view is
 * missing or has the wrong type. It must run after the activity's content view is set, and unbind
 * may be called only once.
 */
package com.priratix.sportschina.activity.take;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priratix.sportschina.R;
import com.priratix.sportschina.view.layout.CornerView;

public class LinesInfoActivity_ViewBinding implements Unbinder {
    private LinesInfoActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's infoLayout field has been
     * nulled.
     */
    private View infoLayoutView;

    @UiThread
    public LinesInfoActivity_ViewBinding(LinesInfoActivity target) {
        // The decor view is the top of the window's hierarchy, so every id in the activity's
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinesInfoActivity_ViewBinding(final LinesInfoActivity target, View source) {
        this.target = target;

        View view;
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.line_info_title, "field 'commonTitle'", CommonTitle.class);
        target.cornerView = Utils.findRequiredViewAsType(source, R.id.line_info_map_layout, "field 'cornerView'", CornerView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.line_map, "field 'mMapView'", MapView.class);
        // The view is looked up untyped because it serves both the typed field and the listener,
        // and the description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.line_info_layout, "field 'infoLayout' and method 'onClick'");
        target.infoLayout = Utils.castView(view, R.id.line_info_layout, "field 'infoLayout'", CornerView.class);
        infoLayoutView = view;
        // Clicks arriving in quick succession are dropped until the previous one is handled, so
        // rapid taps reach target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.codeView = Utils.findRequiredViewAsType(source, R.id.line_info_code, "field 'codeView'", TextView.class);
        target.lineInfoCover = Utils.findRequiredViewAsType(source, R.id.line_info_cover, "field 'lineInfoCover'", ImageView.class);
        target.lineInfoLiTitle = Utils.findRequiredViewAsType(source, R.id.line_info_li_title, "field 'lineInfoLiTitle'", TextView.class);
        target.lineInfoLocation = Utils.findRequiredViewAsType(source, R.id.line_info_location, "field 'lineInfoLocation'", TextView.class);
        target.lineInfoTime = Utils.findRequiredViewAsType(source, R.id.line_info_time, "field 'lineInfoTime'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.line_info_scroll, "field 'mScrollView'", ScrollView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.line_info_root, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LinesInfoActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping this reference stops the binding from keeping the activity reachable.
        this.target = null;

        target.commonTitle = null;
        target.cornerView = null;
        target.mMapView = null;
        target.infoLayout = null;
        target.codeView = null;
        target.lineInfoCover = null;
        target.lineInfoLiTitle = null;
        target.lineInfoLocation = null;
        target.lineInfoTime = null;
        target.mScrollView = null;
        target.linearLayout = null;

        // Removing the listener lets the view stop referencing the activity through the anonymous
        // listener.
        infoLayoutView.setOnClickListener(null);
        infoLayoutView = null;

    }
}
