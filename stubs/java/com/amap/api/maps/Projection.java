/*
 * Stand-in for com.amap.api.maps.Projection of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: converts between positions and pixels of the map view. The mapping is Web Mercator
 * around the camera target, with 256 dp tiles: the target sits on the view's centre (or on the point set by
 * AMap.setPointToCenter) and each zoom level doubles the scale. Bearing and tilt are not taken into account (flat,
 * north-up).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final AMap mMap;

    Projection(AMap map) {
        mMap = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) return null;
        CameraPosition camera = mMap.getCameraPosition();
        double size = mMap.worldSize(camera.zoom);
        double dx = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * size;
        double dy = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * size;
        return new Point((int) Math.round(mMap.centerX() + dx), (int) Math.round(mMap.centerY() + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) return null;
        return fromScreen(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        int w = mMap.viewWidth();
        int h = mMap.viewHeight();
        LatLng nearLeft = fromScreen(0, h);
        LatLng nearRight = fromScreen(w, h);
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(w, 0);
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    LatLng fromScreen(double x, double y) {
        CameraPosition camera = mMap.getCameraPosition();
        double size = mMap.worldSize(camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - mMap.centerX()) / size;
        double wy = worldY(camera.target.latitude) + (y - mMap.centerY()) / size;
        return new LatLng(latitudeOf(wy), longitudeOf(wx));
    }

    /** Metres a pixel covers at a latitude for a zoom level. */
    double metersPerPixel(double latitude, float zoom) {
        return Math.cos(Math.toRadians(clampLatitude(latitude))) * 2 * Math.PI * 6378137.0 / mMap.worldSize(zoom);
    }

    // Web Mercator, normalised to [0, 1] over the world

    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(clampLatitude(latitude)));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double worldX) {
        return worldX * 360.0 - 180.0;
    }

    static double latitudeOf(double worldY) {
        double y = Math.max(0.0, Math.min(1.0, worldY));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double clampLatitude(double latitude) {
        return Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
    }
}
