/*
 * Stand-in for com.amap.api.maps.CameraUpdate of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: a change of camera (made by CameraUpdateFactory) that AMap.moveCamera or
 * AMap.animateCamera applies to the camera the map has at that moment.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(AMap map, CameraPosition current);
    }

    private final Change mChange;

    CameraUpdate(Change change) {
        mChange = change;
    }

    CameraPosition apply(AMap map, CameraPosition current) {
        CameraPosition next = mChange.apply(map, current);
        return next == null ? current : next;
    }
}
