/*
 * Connects a map view to the BaseMapUnit logic. The constructor registers two listeners: one for
 * when the camera stops moving, and one for when the map finishes loading, which hides map text.
 * Each camera-finish event updates the inherited zoom state and is forwarded to the MapWorker, so
 * createMapWorker must receive a MapWorker before the camera first settles.
 */
package com.priratix.sportschina.controler;

import android.support.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.priratix.sportschina.controler.mapworker.AbsMapWorker;
import com.priratix.sportschina.controler.mapworker.MapWorker;

public class RunMapUnit extends BaseMapUnit {

    private MapWorker mapWorker;

    private AMap.OnMapLoadedListener mOnMapLoadedListener = new AMap.OnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            //地图加载完毕之后，隐藏地图文字
            mMapView.getMap().showMapText(false);
        }
    };

    public RunMapUnit(@NonNull MapView mapView) {
        super(mapView);
        initData();
    }

    @Override
    public void createMapWorker(AbsMapWorker aMapWorker) {
        super.createMapWorker(aMapWorker);
        try {
            // A worker of any other type, or a null one, ends in a new ClassCastException, so
            // mapWorker is never left null after this returns.
            mapWorker = (MapWorker) mBaseMapWorker;//防止进来的worker 类型不匹配
            if (mapWorker == null)
                throw new ClassCastException();
        } catch (ClassCastException e) {
            e.printStackTrace();
            throw new ClassCastException();
        }
    }

    private AMap.OnCameraChangeListener OnCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // The flag is recomputed on every settle, so it is true only when this move changed
            // the zoom. For example, going from 15 to 16 gives true, and a later pan at 16 gives
            // false.
            mapZoomChange = lastMapZoom != cameraPosition.zoom;
            lastMapZoom = cameraPosition.zoom;
            mapWorker.onCameraChangeFinish(cameraPosition);
        }
    };

    private void initData() {
        //地图移动
        setOnCameraChangeListener(OnCameraChangeListener)
                //地图加载完毕
                .setOnMapLoadedListener(mOnMapLoadedListener);
    }
}
