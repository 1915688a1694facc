/*
 * Part of the stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native Android code a JVM
 * cannot load: the common code of MapView and TextureMapView, a plain FrameLayout that hosts an AMap.
 * Its AMap (getMap) keeps the overlays and the camera, draws them on this view, shows info windows as child views
 * and handles this view's touches. Forward the host's lifecycle to onCreate/onResume/onPause/onSaveInstanceState/
 * onDestroy as with the real view; onCreate restores the camera saved by onSaveInstanceState.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

abstract class MapHostView extends FrameLayout {

    private final AMap mMap;

    MapHostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMap = new AMap(context);
        mMap.attachHost(this);
    }

    /** Shows the given map (e.g. a fragment's). */
    MapHostView(Context context, AMap map) {
        super(context);
        mMap = map;
        mMap.attachHost(this);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap.onCreate(savedInstanceState);
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        mMap.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mMap.onDestroy();
        mMap.detachHost(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mMap.onHostAttachedToWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mMap.layoutInfoWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mMap.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mMap.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
