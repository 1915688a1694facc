/*
 * Stand-in for com.amap.api.maps.TextureMapView of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: the view that shows a map on a TextureView in the real SDK; here the same plain FrameLayout as MapView.
 * Its AMap (getMap) keeps the overlays and the camera, draws them on this view, shows info windows as child views
 * and handles this view's touches. Forward the host's lifecycle to onCreate/onResume/onPause/onSaveInstanceState/
 * onDestroy as with the real view; onCreate restores the camera saved by onSaveInstanceState.
 * The code it shares with MapView is in MapHostView.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapHostView {

    public TextureMapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view of a TextureSupportMapFragment, showing the fragment's map. */
    TextureMapView(Context context, AMap map) {
        super(context, map);
    }
}
