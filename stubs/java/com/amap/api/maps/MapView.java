/*
 * Stand-in for com.amap.api.maps.MapView of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: the view that shows a map (a FrameLayout; the real one draws with OpenGL).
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

public class MapView extends FrameLayout {

    private final AMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMap = new AMap(context);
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
