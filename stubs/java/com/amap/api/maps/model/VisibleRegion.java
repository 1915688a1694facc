/*
 * Stand-in for com.amap.api.maps.model.VisibleRegion of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine
 * is native Android code a JVM cannot load: the four corners of the map view on the ground and their bounds.
 */
package com.amap.api.maps.model;

public final class VisibleRegion {

    public final LatLng nearLeft;

    public final LatLng nearRight;

    public final LatLng farLeft;

    public final LatLng farRight;

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight,
                         LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    @Override
    public String toString() {
        return "nearLeft=" + nearLeft + ", nearRight=" + nearRight + ", farLeft=" + farLeft
                + ", farRight=" + farRight + ", latLngBounds=" + latLngBounds;
    }
}
