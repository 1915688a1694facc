/*
 * Stand-in for com.amap.api.maps.model.Marker of the AMap 3D map SDK (com.amap.api:3dmap), whose map engine is native
 * Android code a JVM cannot load: a point overlay held in memory by its AMap (position or fixed screen pixel, icons,
 * anchor, rotation, visibility, info window, attached object, animation).
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

public final class Marker {

    private static int sNextId;

    private final MapOverlayHost mHost;
    private final String mId;
    private final ArrayList<BitmapDescriptor> mIcons = new ArrayList<>();
    private volatile LatLng mPosition;
    private volatile boolean mFixedOnScreen;
    private volatile int mScreenX;
    private volatile int mScreenY;
    private final float mAnchorU;
    private final float mAnchorV;
    private final float mZIndex;
    private final boolean mDraggable;
    private final boolean mInfoWindowEnable;
    private final String mSnippet;
    private volatile float mRotateAngle;
    private volatile boolean mVisible = true;
    private volatile boolean mFlat;
    private volatile Object mObject;
    private Animation mAnimation;
    private volatile boolean mRemoved;

    public Marker(MapOverlayHost host, MarkerOptions options) {
        synchronized (Marker.class) {
            mId = "Marker" + (sNextId++);
        }
        mHost = host;
        mPosition = options.getPosition();
        if (options.getIcon() != null) {
            mIcons.add(options.getIcon());
        }
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mZIndex = options.getZIndex();
        mDraggable = options.isDraggable();
        mInfoWindowEnable = options.isInfoWindowEnable();
        mSnippet = options.getSnippet();
    }

    public String getId() {
        return mId;
    }

    /**
     * @return the position, or for a marker fixed by setPositionByPixels the position under its pixel now
     */
    public LatLng getPosition() {
        if (mFixedOnScreen && !mRemoved) {
            return mHost.fromScreenPixels(mScreenX, mScreenY);
        }
        return mPosition;
    }

    public void setPosition(LatLng position) {
        if (position == null) return;
        mPosition = position;
        mFixedOnScreen = false;
        mHost.onOverlayChanged();
    }

    /** Fixes the marker on a pixel of the map view: it stays there when the camera moves. */
    public void setPositionByPixels(int x, int y) {
        mScreenX = x;
        mScreenY = y;
        mFixedOnScreen = true;
        mHost.onOverlayChanged();
    }

    public boolean isPositionByPixels() {
        return mFixedOnScreen;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    /** @return a copy of the marker's icons */
    public ArrayList<BitmapDescriptor> getIcons() {
        synchronized (mIcons) {
            return new ArrayList<>(mIcons);
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) return;
        synchronized (mIcons) {
            mIcons.clear();
            mIcons.add(icon);
        }
        mHost.onOverlayChanged();
    }

    /** @param angle degrees, counter-clockwise from north */
    public void setRotateAngle(float angle) {
        mRotateAngle = angle;
        mHost.onOverlayChanged();
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        if (!visible) {
            mHost.hideInfoWindow(this);
        }
        mHost.onOverlayChanged();
    }

    public void setFlat(boolean flat) {
        mFlat = flat;
        mHost.onOverlayChanged();
    }

    public boolean isFlat() {
        return mFlat;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public boolean isInfoWindowEnable() {
        return mInfoWindowEnable;
    }

    public String getSnippet() {
        return mSnippet;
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

    public void showInfoWindow() {
        if (mRemoved) return;
        mHost.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mHost.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return mHost.isInfoWindowShown(this);
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /** @return whether the animation set by setAnimation started */
    public boolean startAnimation() {
        if (mAnimation == null || mRemoved) return false;
        return mHost.startMarkerAnimation(this, mAnimation);
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    public void remove() {
        if (mRemoved) return;
        mRemoved = true;
        mHost.onOverlayRemoved(this);
    }

    /** Removes the marker and lets go of its icons. */
    public void destroy() {
        remove();
        synchronized (mIcons) {
            mIcons.clear();
        }
    }

    @Override
    public String toString() {
        return mId + " at " + getPosition();
    }
}
