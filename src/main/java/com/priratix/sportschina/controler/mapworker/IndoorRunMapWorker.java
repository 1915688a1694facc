/*
 * Map worker for an indoor run. Each added route point becomes a normal marker in map mode 1, is
 * registered with the marker manager, and is folded into a running bounds builder. includePoint
 * adds another position to the bounds and animates the camera to fit everything included so far,
 * with 200 px padding. locationPoint zooms to the map's maximum level, and camera-change events
 * are ignored.
 */
package com.priratix.sportschina.controler.mapworker;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.OrunPointModel;

public class IndoorRunMapWorker extends AbsMapWorker {
    private LatLngBounds.Builder boundsBuilder;

    public IndoorRunMapWorker(MapWrapper aMap, ContextTool contextTool) {
        super(aMap, contextTool);
        boundsBuilder = new LatLngBounds.Builder();
    }

    /**
     * Fails with NumberFormatException if lat or lng is not numeric, after the marker has already
     * been added and registered.
     */
    public void addMarker(OrunPointModel orunOnlyPointModel) {
        MarkerBag runNormalMarkerBag = MarkerBagFactory.createRunNormalMarkerBag(orunOnlyPointModel);
        runNormalMarkerBag.setMapMode(1);
        View runPointMarkerView = MarkerViewFactory.createMarkerView(runNormalMarkerBag,mContextTool);
        Marker marker = map.addMarker(runNormalMarkerBag,runPointMarkerView);
        mMarkerManager.addMarker(marker);
        boundsBuilder.include(new LatLng(Double.valueOf(orunOnlyPointModel.lat),Double.valueOf(orunOnlyPointModel.lng)));
    }

    /**
     * Clearing is delegated to the marker manager by type. The bounds builder keeps the removed
     * points.
     */
    public void removeMarkers(int markerType) {
        mMarkerManager.clearMarkers(markerType);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
    }

    public void includePoint(LatLng latLng) {
        boundsBuilder.include(latLng);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),200));
    }

    @Override
    public void locationPoint(LatLng latLng) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,map.getMaxZoomLevel()),500,null);
    }
}
