/*
 * Part of the stand-in for the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native Android code a JVM
 * cannot load. Not an SDK type: the link through which markers, polylines and circles tell the map that holds them
 * (com.amap.api.maps.AMap) about changes. Code of the app does not use it.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public interface MapOverlayHost {

    /** An overlay changed and the map should draw again. */
    void onOverlayChanged();

    /** The overlay (Marker, Polyline or Circle) was removed. */
    void onOverlayRemoved(Object overlay);

    /** The position on the ground under a pixel of the map view. */
    LatLng fromScreenPixels(int x, int y);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);

    boolean startMarkerAnimation(Marker marker, Animation animation);
}
