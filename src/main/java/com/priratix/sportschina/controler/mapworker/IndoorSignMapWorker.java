/*
 * Map worker for indoor sign-in. addPoint places normal markers in map mode 1 without widening any
 * bounds. includePoint grows the bounds silently, and locationPoint moves the camera to fit the
 * bounds with the new position included. locationSelfNotZoom recenters at the current zoom, and
 * camera-change events are ignored.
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

public class IndoorSignMapWorker extends AbsMapWorker {
    private LatLngBounds.Builder boundsBuilder;

    public IndoorSignMapWorker(MapWrapper map, ContextTool contextTool) {
        super(map, contextTool);
        boundsBuilder = new LatLngBounds.Builder();
    }
    public void includePoint(LatLng latLng) {
        boundsBuilder.include(latLng);
    }

    /**
     * Unlike the run worker, the point is not added to the bounds. Call includePoint for that.
     */
    public void addPoint(OrunPointModel pointModel) {
        MarkerBag runNormalMarkerBag = MarkerBagFactory.createRunNormalMarkerBag(pointModel);
        runNormalMarkerBag.setMapMode(1);
        View runPointMarkerView = MarkerViewFactory.createMarkerView(runNormalMarkerBag,mContextTool);
        Marker marker = map.addMarker(runNormalMarkerBag,runPointMarkerView);
        mMarkerManager.addMarker(marker);
    }

    @Override
    public void locationPoint(LatLng latLng) {
        super.locationPoint(latLng);
        boundsBuilder.include(latLng);
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),200));
    }

    /**
     * Recenters at the current zoom with a short 100 ms animation and leaves the bounds untouched.
     */
    public void locationSelfNotZoom(LatLng latLng) {
        CameraPosition cameraPosition = map.getCameraPosition();
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,cameraPosition.zoom),100L,null);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }
}
