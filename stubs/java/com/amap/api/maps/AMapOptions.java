/*
 * Stand-in for com.amap.api.maps.AMapOptions of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: the initial controls and gestures switches of a map (a plain holder; the code
 * gives them to TextureSupportMapFragment.newInstance).
 */
package com.amap.api.maps;

public class AMapOptions {

    private boolean mScaleControlsEnabled;
    private boolean mCompassEnabled;
    private boolean mZoomControlsEnabled = true;
    private boolean mScrollGesturesEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mRotateGesturesEnabled = true;

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
        return this;
    }

    public AMapOptions compassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
        return this;
    }

    public AMapOptions scrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions zoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
        return this;
    }

    void applyTo(UiSettings settings) {
        settings.setScaleControlsEnabled(mScaleControlsEnabled);
        settings.setCompassEnabled(mCompassEnabled);
        settings.setZoomControlsEnabled(mZoomControlsEnabled);
        settings.setScrollGesturesEnabled(mScrollGesturesEnabled);
        settings.setZoomGesturesEnabled(mZoomGesturesEnabled);
        settings.setTiltGesturesEnabled(mTiltGesturesEnabled);
        settings.setRotateGesturesEnabled(mRotateGesturesEnabled);
    }
}
