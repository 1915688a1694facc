/*
 * Stand-in for com.amap.api.maps.model.AMapGestureListener of the AMap 3D map SDK (com.amap.api:3dmap), whose map
 * engine is native Android code a JVM cannot load: the touch gestures a map view reports (see AMap's touch handling).
 */
package com.amap.api.maps.model;

public interface AMapGestureListener {

    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onMapStable();
}
