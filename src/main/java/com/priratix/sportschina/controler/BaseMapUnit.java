/*
 * Owns one MapView: the constructor wraps its AMap in a MapWrapper and applies fixed appearance
 * and gesture settings right away, so the map is styled before any listener or worker is attached.
 * The chainable setters forward listeners to that wrapper. destroy tears down only the map worker
 * stored by createMapWorker.
 */
package com.priratix.sportschina.controler;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.priratix.sportschina.controler.mapworker.AbsMapWorker;
import com.priratix.sportschina.utils.CommonUtils;

/**
 * map 创建者
 */
public class BaseMapUnit {

    protected final MapView mMapView;
    private Context mContext;
    protected MapWrapper mAMap;
    protected float lastMapZoom;
    protected boolean mapZoomChange;
    protected AbsMapWorker mBaseMapWorker;

    public BaseMapUnit(@NonNull MapView mapView) {
        this.mMapView = mapView;
        mContext = mMapView.getContext();
        mAMap = new MapWrapper(mMapView.getMap());
        configMap();
    }

    public BaseMapUnit setAMapGestureListener(AMapGestureListener listener) {
        if (mAMap != null) mAMap.setOnGestureListener(listener);
        return this;
    }

    public BaseMapUnit setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        if (mAMap != null) mAMap.setOnMapLoadedListener(listener);
        return this;
    }

    public BaseMapUnit setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        if (mAMap != null) mAMap.setOnMarkerClickListener(listener);
        return this;
    }

    public BaseMapUnit setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        if (mAMap != null) mAMap.setOnCameraChangeListener(listener);
        return this;
    }

    public void configMap() {
        // Loads a custom style from the file that CommonUtils supplies, hides map text labels and
        // turns custom styling on; after that, tilt, rotation, the compass, the zoom buttons and
        // the my-location button are switched off.
        mAMap.setCustomMapStylePath(CommonUtils.getMapStyleFile(mContext).getAbsolutePath());
        mAMap.showMapText(false);
        mAMap.setMapCustomEnable(true);
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-200);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    public MapWrapper getAMap() {
        return mAMap;
    }

    /**
     * Replacing the wrapper does not run configMap again, and listeners set earlier stay on the
     * old wrapper.
     */
    public void setAMap(MapWrapper AMap) {
        mAMap = AMap;
    }

    public void createMapWorker(AbsMapWorker baseMapWorker) {
        mBaseMapWorker = baseMapWorker;
    }

    /**
     * Only the worker is destroyed; the lifecycle of the MapView itself is not touched here.
     */
    public void destroy() {
        if (mBaseMapWorker != null) mBaseMapWorker.destroy();
    }
}
