/*
 * Stand-in for com.amap.api.maps.model.animation.Animation of the AMap 3D map SDK (com.amap.api:3dmap), whose map
 * engine is native Android code a JVM cannot load: the base of marker animations (duration and interpolator). The map
 * (com.amap.api.maps.AMap) runs it when Marker.startAnimation is called.
 */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class Animation {

    private long mDuration = 250L;
    private Interpolator mInterpolator = new LinearInterpolator();

    public void setDuration(long duration) {
        mDuration = Math.max(0L, duration);
    }

    public long getDuration() {
        return mDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }
}
