/*
 * Stand-in for com.amap.api.maps.CameraUpdateFactory of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is
 * native Android code a JVM cannot load: makes camera changes (move to a point, zoom, tilt, fit bounds in the view).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition current) {
                if (latLng == null) return current;
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return newLatLng(latLng);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition current) {
                if (latLng == null) return current;
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition current) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        });
    }

    static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition current) {
                return new CameraPosition(current.target, current.zoom + amount, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition current) {
                return new CameraPosition(current.target, current.zoom, tilt, current.bearing);
            }
        });
    }

    /**
     * Centres the bounds in the map view and takes the largest zoom at which they fit inside the view less the
     * padding on each side (pixels).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(AMap map, CameraPosition current) {
                if (bounds == null) return current;
                double west = Projection.worldX(bounds.southwest.longitude);
                double east = Projection.worldX(bounds.northeast.longitude);
                if (east < west) east += 1.0; // crosses the 180th meridian
                double top = Projection.worldY(bounds.northeast.latitude);
                double bottom = Projection.worldY(bounds.southwest.latitude);
                double spanX = east - west;
                double spanY = bottom - top;
                double width = Math.max(1, map.viewWidth() - 2 * padding);
                double height = Math.max(1, map.viewHeight() - 2 * padding);
                double base = map.worldSize(0f);
                double zoom = AMap.MAX_ZOOM;
                if (spanX > 0) zoom = Math.min(zoom, log2(width / (spanX * base)));
                if (spanY > 0) zoom = Math.min(zoom, log2(height / (spanY * base)));
                double centreX = (west + east) / 2;
                if (centreX >= 1.0) centreX -= 1.0;
                LatLng target = new LatLng(Projection.latitudeOf((top + bottom) / 2), Projection.longitudeOf(centreX));
                return new CameraPosition(target, (float) zoom, current.tilt, current.bearing);
            }
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
