package com.priratix.sportschina.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * Everything needed to put one marker on the map: its business model, kind, place, anchor,
 * scale, z-index, flags, and the map mode it is drawn for. Setters chain.
 *
 * @param <T> the model the marker shows (OrunPointModel, NearModel, Cluster ...)
 */
public class MarkerBag<T> {
    /** one of MarkerBagFactory.RUN_MARKER_TYPE_* */
    private final int mMarkerType;
    private T mModel;
    private LatLng mLatLng;
    private float[] mAnchor = new float[]{0.5F, 1.0F};
    private float mScale = 1.0F;
    private float mMapZIndex;
    private boolean mDraggable;
    private boolean mInfoWindowEnable;
    private String mSnippet;
    private int mIndex;
    private int mMapMode;

    public MarkerBag(int markerType) {
        mMarkerType = markerType;
    }

    public int getMarkerType() {
        return mMarkerType;
    }

    public T getModel() {
        return mModel;
    }

    public MarkerBag<T> setModel(T model) {
        mModel = model;
        return this;
    }

    public LatLng getPosition() {
        return mLatLng;
    }

    public MarkerBag<T> setLatLng(LatLng latLng) {
        mLatLng = latLng;
        return this;
    }

    /** {u, v}: the point of the icon that sits on the position, as fractions of its size */
    public float[] getAnchor() {
        return mAnchor;
    }

    public MarkerBag<T> setAnchor(float... anchor) {
        if (anchor != null && anchor.length >= 2) {
            mAnchor = new float[]{anchor[0], anchor[1]};
        }
        return this;
    }

    public float getScale() {
        return mScale;
    }

    public MarkerBag<T> setScale(float scale) {
        mScale = scale;
        return this;
    }

    public float getMapZIndex() {
        return mMapZIndex;
    }

    public MarkerBag<T> setMapZIndex(float mapZIndex) {
        mMapZIndex = mapZIndex;
        return this;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public MarkerBag<T> setDraggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public boolean isInfoWindowEnable() {
        return mInfoWindowEnable;
    }

    public MarkerBag<T> setInfoWindowEnable(boolean infoWindowEnable) {
        mInfoWindowEnable = infoWindowEnable;
        return this;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public MarkerBag<T> setSnippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public int getIndex() {
        return mIndex;
    }

    public MarkerBag<T> setIndex(int index) {
        mIndex = index;
        return this;
    }

    /** the AMap map type the marker is drawn for (text colours differ on satellite maps) */
    public int getMapMode() {
        return mMapMode;
    }

    public MarkerBag<T> setMapMode(int mapMode) {
        mMapMode = mapMode;
        return this;
    }
}
