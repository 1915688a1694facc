/*
 * Stand-in for com.amap.api.maps.model.animation.ScaleAnimation of the AMap 3D map SDK (com.amap.api:3dmap), whose
 * map engine is native Android code a JVM cannot load: scales a marker's icon from (fromX, fromY) to (toX, toY).
 */
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {

    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
    }

    public float getFromX() {
        return mFromX;
    }

    public float getToX() {
        return mToX;
    }

    public float getFromY() {
        return mFromY;
    }

    public float getToY() {
        return mToY;
    }
}
