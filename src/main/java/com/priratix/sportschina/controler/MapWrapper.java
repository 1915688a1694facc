/*
 * Wraps one AMap instance and forwards map operations to it: adding markers, circles and
 * polylines, moving the camera, setting the map type and style, registering listeners, and reading
 * the projection or a screenshot. The constructor refuses a null map. Most other methods check the
 * map before delegating, returning null or -1 where a value is expected. The one non-trivial step
 * builds a marker from a MarkerBag and a view, copying the bag's settings, rendering the view as
 * the icon and attaching the bag to the marker.
 */
package com.priratix.sportschina.controler;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.priratix.sportschina.cluster.MarkerBag;

import java.util.List;

/**
 * 地图包装器
 */
public class MapWrapper {

    /**
     * Set once in the constructor and never reassigned in this class, so it stays non-null for the
     * wrapper's lifetime.
     */
    private AMap mAMap;

    /**
     * @param map map must not be null
     */
    public MapWrapper(AMap map) {
        if (map == null)
            throw new IllegalArgumentException("AMap must not be null");
        mAMap = map;
    }

    public Marker addMarker(MarkerOptions options) {
        // A null options object yields null instead of reaching the map.
        if (options == null)
            return null;
        return mAMap.addMarker(options);
    }

    public Marker addMarker(MarkerBag bag, View view) {
        if (mAMap == null)
            return null;
        // getAnchor must hold at least two values, read as the x and y anchor; a shorter array
        // throws ArrayIndexOutOfBoundsException.
        float[] location = bag.getAnchor();
        MarkerOptions options = new MarkerOptions();
        options.position(bag.getPosition())
                .zIndex(bag.getMapZIndex())
                .draggable(bag.isDraggable())
                .snippet(bag.getSnippet())
                .infoWindowEnable(bag.isInfoWindowEnable())
                .anchor(location[0], location[1])
                .icon(BitmapDescriptorFactory.fromView(view));
        // Storing the bag on the marker lets click and info-window handlers recover it through
        // getObject().
        Marker marker = mAMap.addMarker(options);
        marker.setObject(bag);
        return marker;
    }

    public void setInfoWindowAdapter(AMap.InfoWindowAdapter adapter) {
        if (mAMap == null)
            return;
        mAMap.setInfoWindowAdapter(adapter);
    }


    /**
     * 获取地图类型
     *
     * @return 失败返回-1
     */
    public int getMapType() {
        if (mAMap == null)
            return -1;
        return mAMap.getMapType();
    }

    /**
     * 设置地图类型
     *
     * @param type
     */
    public void setMapType(int type) {
        if (mAMap == null)
            return;
        mAMap.setMapType(type);
    }

    /**
     * 设置是否开启个性化地图
     *
     * @param enable
     */
    public void setMapCustomEnable(boolean enable) {
        if (mAMap == null)
            return;
        mAMap.setMapCustomEnable(enable);
    }

    /**
     * 设置是否显示底图文字标签
     *
     * @param isShow
     */
    public void showMapText(boolean isShow) {
        if (mAMap == null)
            return;
        mAMap.showMapText(isShow);
    }

    /**
     * 设置地图中心点
     *
     * @param x
     * @param y
     */
    public void setPointToCenter(int x, int y) {
        // x and y are screen pixel coordinates that the map takes as its center point.
        if (mAMap == null)
            return;
        mAMap.setPointToCenter(x, y);
    }

    public CameraPosition getCameraPosition() {
        if (mAMap == null)
            return null;
        return mAMap.getCameraPosition();
    }

    /**
     * 设置地图状态变化
     */
    public final void animateCamera(CameraUpdate cameraUpdate, long durationMs, AMap.CancelableCallback cancelableCallback) {
        if (mAMap == null)
            return;
        // durationMs sets the animation length, and cancelableCallback is told when the animation
        // finishes or is interrupted.
        mAMap.animateCamera(cameraUpdate, durationMs, cancelableCallback);
    }

    public final void animateCamera(CameraUpdate cameraUpdate) {
        if (mAMap == null)
            return;
        mAMap.animateCamera(cameraUpdate);
    }

    public void moveCamera(CameraUpdate update) {
        if (mAMap == null)
            return;
        // Unlike animateCamera, this applies the update at once, without animation.
        mAMap.moveCamera(update);
    }

    public float getMaxZoomLevel() {
        // -1 is the no-map value here, as it is in getMapType.
        if (mAMap == null)
            return -1;
        return mAMap.getMaxZoomLevel();
    }

    public List<Marker> getScreenMarkers() {
        if (mAMap == null)
            return null;
        // Returns the markers AMap reports as currently on screen; the result is null only when
        // there is no map.
        return mAMap.getMapScreenMarkers();
    }

    public Projection getProjection() {
        if (mAMap == null)
            return null;
        return mAMap.getProjection();
    }

    /**
     * 添加圆形
     *
     * @param circleOptions
     * @return
     */
    public Circle addCircle(CircleOptions circleOptions) {
        if (circleOptions == null || mAMap == null)
            return null;
        return mAMap.addCircle(circleOptions);
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        if (polylineOptions == null || mAMap == null)
            return null;
        return mAMap.addPolyline(polylineOptions);
    }

    /***
     * 地图加载回调
     */
    public void setOnMapLoadedListener(AMap.OnMapLoadedListener listener) {
        if (listener == null && mAMap == null)
            return;

        mAMap.setOnMapLoadedListener(listener);
    }

    public void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        if (listener == null && mAMap == null)
            return;
        mAMap.setOnCameraChangeListener(listener);
    }

    public void setOnGestureListener(AMapGestureListener listener) {
        if (listener == null && mAMap == null)
            return;
        mAMap.setAMapGestureListener(listener);
    }

    /**
     * 设置marker点击回调
     *
     * @param listener
     */
    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        if (listener == null && mAMap == null)
            return;
        mAMap.setOnMarkerClickListener(listener);
    }

    public float getScalePerPixel() {
        // -1 stands for no map, matching getMaxZoomLevel.
        if (mAMap == null)
            return -1;
        return mAMap.getScalePerPixel();
    }

    public void setCustomMapStylePath(String customMapStylePath) {
        if (mAMap == null)
            return;
        mAMap.setCustomMapStylePath(customMapStylePath);
    }

    public void getMapScreenShot(AMap.OnMapScreenShotListener onMapScreenShotListener){
        if (mAMap == null)
            return;
        mAMap.getMapScreenShot(onMapScreenShotListener);
    }

    /**
     * 获取ui设置，地图上的 Logo、指南针等
     *
     * @return
     */
    public UiSettings getUiSettings() {
        if (mAMap != null) {
            return mAMap.getUiSettings();
        }
        return null;
    }

    /**
     * Exposes the raw map for calls the wrapper does not forward; calls made through it skip these
     * checks.
     */
    public AMap getAMap() {
        return mAMap;
    }

    public void clear() {
        // Removes the overlays from the map, including markers added through addMarker.
        mAMap.clear();
    }
}
