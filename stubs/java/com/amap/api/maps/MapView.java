/*
 * Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: the view that shows a map (a FrameLayout; the real one draws with OpenGL).
 * Its AMap (getMap) keeps the overlays and the camera, draws them on this view, shows info windows as child views
 * and handles this view's touches. Forward the host's lifecycle to onCreate/onResume/onPause/onSaveInstanceState/
 * onDestroy as with the real view; onCreate restores the camera saved by onSaveInstanceState.
 * The code it shares with TextureMapView is in MapHostView.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends MapHostView {

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
