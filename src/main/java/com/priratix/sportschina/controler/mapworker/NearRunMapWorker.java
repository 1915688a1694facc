/*
 * Shows nearby-run places as clustered markers. drawPlacePoints turns each model into a bag
 * indexed by its list position and adds it to the inherited cluster overlay. Camera-change and
 * marker-click events are passed to that overlay.
 */
package com.priratix.sportschina.controler.mapworker;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.cluster.RegionItem;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.NearModel;

import java.util.ArrayList;

/**
 * 附近跑图处理类
 */
public class NearRunMapWorker extends AbsMapWorker {

    public NearRunMapWorker(MapWrapper aMap, ContextTool tool) {
        super(aMap, tool);
    }


    /**
     * 绘制点
     */
    public void drawPlacePoints(ArrayList<NearModel> list) {
        // A null list or a failing bag stops the loop; the exception is printed, and items added
        // before it remain in the overlay.
        try {
            for (int i = 0; i < list.size(); i++) {
                MarkerBag bag = MarkerBagFactory.createNearRunMarkerBag(list.get(i));
                // The index is the position in this list, so a cluster click can be traced back to
                // list.get(index).
                bag.setIndex(i);
                addRegionItem(bag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void locationPoint(LatLng latLng) {
        // Centers on the point at the map's maximum zoom over 500 ms.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getMaxZoomLevel()), 500, null);
    }


    /**
     * 将点加入聚合
     */
    private void addRegionItem(MarkerBag bag) {
        LatLng latLng = bag.getPosition();
        RegionItem item = new RegionItem(latLng, "cluster", bag.getIndex());
        item.setMarkerBag(bag);
        mClusterOverlay.addClusterItem(item);
    }


    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        mClusterOverlay.onCameraChangeFinish(position);
    }


    public void onMarkerClick(Marker marker) {
        mClusterOverlay.onClusterClick(marker);
    }


    @Override
    public void destroy() {

    }
}
