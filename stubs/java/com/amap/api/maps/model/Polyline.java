/*
 * Stand-in for com.amap.api.maps.model.Polyline of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is
 * native Android code a JVM cannot load: a line overlay held in memory by its AMap. It keeps a copy of the options it
 * was added with; setPoints replaces its points.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final MapOverlayHost mHost;
    private final PolylineOptions mOptions;
    private volatile boolean mRemoved;

    public Polyline(MapOverlayHost host, PolylineOptions options) {
        mHost = host;
        mOptions = options.copy();
    }

    /** @return a copy of the line's points */
    public List<LatLng> getPoints() {
        synchronized (mOptions) {
            return new ArrayList<>(mOptions.getPoints());
        }
    }

    public void setPoints(List<LatLng> points) {
        synchronized (mOptions) {
            mOptions.getPoints().clear();
            if (points != null) {
                for (LatLng point : points) {
                    mOptions.add(point);
                }
            }
        }
        mHost.onOverlayChanged();
    }

    /** @return the options of this line (its own copy) */
    public PolylineOptions getOptions() {
        return mOptions;
    }

    public float getWidth() {
        return mOptions.getWidth();
    }

    public int getColor() {
        return mOptions.getColor();
    }

    public boolean isVisible() {
        return mOptions.isVisible();
    }

    public float getZIndex() {
        return mOptions.getZIndex();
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
