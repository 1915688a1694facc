/*
 * Stand-in for com.amap.api.maps.model.LatLngBounds of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine
 * is native Android code a JVM cannot load: a latitude/longitude rectangle (southwest and northeast corners; it may
 * cross the 180th meridian) and its Builder.
 */
package com.amap.api.maps.model;

import android.util.Log;

public final class LatLngBounds {

    public final LatLng southwest;

    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest == null || northeast == null) {
            throw new IllegalArgumentException("southwest and northeast must not be null");
        }
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean contains(LatLng point) {
        if (point == null) return false;
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && containsLongitude(southwest.longitude, northeast.longitude, point.longitude);
    }

    public LatLngBounds including(LatLng point) {
        if (point == null) return this;
        return new Builder().include(southwest).include(northeast).include(point).build();
    }

    static boolean containsLongitude(double west, double east, double lng) {
        if (west <= east) {
            return west <= lng && lng <= east;
        }
        return west <= lng || lng <= east;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLngBounds)) return false;
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }

    @Override
    public String toString() {
        return "southwest=" + southwest + ", northeast=" + northeast;
    }

    public static final class Builder {
        private double mSouth = Double.POSITIVE_INFINITY;
        private double mNorth = Double.NEGATIVE_INFINITY;
        private double mWest = Double.NaN;
        private double mEast = Double.NaN;

        public Builder include(LatLng point) {
            if (point == null) return this;
            mSouth = Math.min(mSouth, point.latitude);
            mNorth = Math.max(mNorth, point.latitude);
            double lng = point.longitude;
            if (Double.isNaN(mWest)) {
                mWest = lng;
                mEast = lng;
            } else if (!containsLongitude(mWest, mEast, lng)) {
                // widen towards the nearer side
                double toWest = ((mWest - lng) % 360.0 + 360.0) % 360.0;
                double toEast = ((lng - mEast) % 360.0 + 360.0) % 360.0;
                if (toWest < toEast) {
                    mWest = lng;
                } else {
                    mEast = lng;
                }
            }
            return this;
        }

        /**
         * @return the bounds of the included points, or null (with a warning) when no point was included
         */
        public LatLngBounds build() {
            if (Double.isNaN(mWest)) {
                Log.w("LatLngBounds", "no included points");
                return null;
            }
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
