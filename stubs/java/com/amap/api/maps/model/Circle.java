/*
 * Stand-in for com.amap.api.maps.model.Circle of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: a circle overlay (radius in metres) held in memory by its AMap.
 */
package com.amap.api.maps.model;

public final class Circle {

    private final MapOverlayHost mHost;
    private final LatLng mCenter;
    private final double mRadius;
    private final float mStrokeWidth;
    private final int mStrokeColor;
    private final int mFillColor;
    private final float mZIndex;
    private volatile boolean mRemoved;

    public Circle(MapOverlayHost host, CircleOptions options) {
        mHost = host;
        mCenter = options.getCenter();
        mRadius = options.getRadius();
        mStrokeWidth = options.getStrokeWidth();
        mStrokeColor = options.getStrokeColor();
        mFillColor = options.getFillColor();
        mZIndex = options.getZIndex();
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    public void remove() {
        if (mRemoved) return;
        mRemoved = true;
        mHost.onOverlayRemoved(this);
    }
}
