/*
 * Stand-in for com.amap.api.maps.model.MarkerOptions of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine
 * is native Android code a JVM cannot load: what AMap.addMarker builds a Marker from.
 */
package com.amap.api.maps.model;

public final class MarkerOptions {

    private LatLng mPosition;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1.0f;
    private float mZIndex;
    private boolean mDraggable;
    private boolean mInfoWindowEnable = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /**
     * @param u horizontal anchor, 0 (left) to 1 (right)
     * @param v vertical anchor, 0 (top) to 1 (bottom)
     */
    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        mInfoWindowEnable = enable;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public boolean isInfoWindowEnable() {
        return mInfoWindowEnable;
    }
}
