/*
 * Stand-in for com.amap.api.maps.model.PolylineOptions of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine
 * is native Android code a JVM cannot load: what AMap.addPolyline builds a Polyline from.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mWidth = 10f;
    private int mColor = 0xFF000000;
    private float mZIndex;
    private boolean mUseTexture;
    private BitmapDescriptor mCustomTexture;
    private boolean mVisible = true;

    public PolylineOptions add(LatLng point) {
        if (point != null) {
            mPoints.add(point);
        }
        return this;
    }

    public PolylineOptions add(LatLng... points) {
        if (points != null) {
            for (LatLng point : points) {
                add(point);
            }
        }
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        mUseTexture = useTexture;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        mCustomTexture = texture;
        return this;
    }

    /** @return the points added so far (the live list, as the SDK returns it) */
    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public boolean isUseTexture() {
        return mUseTexture;
    }

    public BitmapDescriptor getCustomTexture() {
        return mCustomTexture;
    }

    PolylineOptions copy() {
        PolylineOptions copy = new PolylineOptions();
        copy.mPoints.addAll(mPoints);
        copy.mWidth = mWidth;
        copy.mColor = mColor;
        copy.mZIndex = mZIndex;
        copy.mUseTexture = mUseTexture;
        copy.mCustomTexture = mCustomTexture;
        copy.mVisible = mVisible;
        return copy;
    }
}
