package com.priratix.sportschina.cluster;

import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.controler.AbsClusterOverlay;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.model.ContextTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups the run points that lie within {@link #CLUSTER_RADIUS} dp of each other at the
 * current zoom: a group of one is drawn as the point's own marker, a bigger group as one
 * cluster marker with the count. Zooming regroups; tapping a cluster zooms into it.
 */
public class ClusterOverlay extends AbsClusterOverlay {
    /** padding (px) when zooming into a tapped cluster */
    private static final int CLICK_PADDING = 100;

    private final ContextTool mContextTool;
    private final List<ClusterItem> mClusterItems = new ArrayList<>();
    private final List<Cluster> mClusters = new ArrayList<>();
    private float mLastZoom = -1;

    public ClusterOverlay(MapWrapper map, ContextTool contextTool) {
        mAMap = map;
        mContextTool = contextTool;
        float density = contextTool != null && contextTool.mResources != null
                ? contextTool.mResources.getDisplayMetrics().density : 1F;
        mClusterSize = CLUSTER_RADIUS * density;
        updateDistance();
    }

    /** metres on the ground that make up the cluster radius at the current zoom */
    private void updateDistance() {
        mPXInMeters = mAMap != null ? mAMap.getScalePerPixel() : 0;
        mClusterDistance = mPXInMeters * mClusterSize;
    }

    @Override
    public void addClusterItem(ClusterItem item) {
        if (item == null || item.getPosition() == null) {
            return;
        }
        mClusterItems.add(item);
        Cluster cluster = findCluster(item.getPosition());
        if (cluster == null) {
            cluster = new Cluster(item.getPosition());
            mClusters.add(cluster);
        }
        cluster.addClusterItem(item);
        drawCluster(cluster);
    }

    private Cluster findCluster(LatLng latLng) {
        for (Cluster cluster : mClusters) {
            if (AMapUtils.calculateLineDistance(latLng, cluster.getCenterLatLng()) < mClusterDistance) {
                return cluster;
            }
        }
        return null;
    }

    /** Groups all items anew (after a zoom) and redraws them. */
    private void assignClusters() {
        updateDistance();
        removeClusterMarkers();
        mClusters.clear();
        for (ClusterItem item : mClusterItems) {
            Cluster cluster = findCluster(item.getPosition());
            if (cluster == null) {
                cluster = new Cluster(item.getPosition());
                mClusters.add(cluster);
            }
            cluster.addClusterItem(item);
        }
        for (Cluster cluster : mClusters) {
            drawCluster(cluster);
        }
    }

    /** (Re)draws the marker of one cluster. */
    private void drawCluster(Cluster cluster) {
        Marker old = mMarkers.remove(cluster);
        if (old != null) {
            mAllMarkers.remove(old);
            old.destroy();
        }
        if (mAMap == null || cluster.getClusterItems().isEmpty()) {
            return;
        }
        MarkerBag bag;
        if (cluster.getClusterItems().size() == 1) {
            ClusterItem item = cluster.getClusterItems().get(0);
            if (!(item instanceof RegionItem) || ((RegionItem) item).getMarkerBag() == null) {
                return;
            }
            bag = ((RegionItem) item).getMarkerBag();
        } else {
            bag = MarkerBagFactory.createClusterMarkerBag(cluster);
            bag.setMapMode(mAMap.getMapType());
        }
        View view = MarkerViewFactory.createMarkerView(bag, mContextTool);
        if (view == null) {
            return;
        }
        Marker marker = mAMap.addMarker(bag, view);
        if (marker != null) {
            mMarkers.put(cluster, marker);
            mAllMarkers.add(marker);
        }
    }

    private void removeClusterMarkers() {
        for (Marker marker : mMarkers.values()) {
            mAllMarkers.remove(marker);
            marker.destroy();
        }
        mMarkers.clear();
    }

    private LatLngBounds boundsOf(List<ClusterItem> items) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ClusterItem item : items) {
            builder.include(item.getPosition());
        }
        return builder.build();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            return;
        }
        if (cameraPosition.zoom != mLastZoom) {
            mLastZoom = cameraPosition.zoom;
            assignClusters();
        }
    }

    /** A tap on a cluster marker zooms the map onto the cluster's points. */
    @Override
    public void onClusterClick(Marker marker) {
        if (marker == null || mAMap == null) {
            return;
        }
        for (Map.Entry<Cluster, Marker> entry : mMarkers.entrySet()) {
            if (entry.getValue().equals(marker)) {
                List<ClusterItem> items = entry.getKey().getClusterItems();
                if (items.size() > 1) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(items), CLICK_PADDING));
                }
                return;
            }
        }
    }

    /** Moves the map so that all points are on screen, {@code padding} px from the edges. */
    public void showScreenCluster(int padding) {
        if (mClusterItems.isEmpty() || mAMap == null) {
            return;
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsOf(mClusterItems), padding));
        CameraPosition position = mAMap.getCameraPosition();
        if (position != null) {
            onCameraChangeFinish(position);
        }
    }

    /** The point with this index changed (clocked, selected ...): redraw its cluster. */
    public void updateSpecialCluster(int index) {
        for (Cluster cluster : mClusters) {
            for (ClusterItem item : cluster.getClusterItems()) {
                if (item.getUv() == index) {
                    drawCluster(cluster);
                    return;
                }
            }
        }
    }

    /** Redraws every cluster for the current map type. */
    public void updateAllCluster() {
        int mapType = mAMap != null ? mAMap.getMapType() : 0;
        for (ClusterItem item : mClusterItems) {
            if (item instanceof RegionItem && ((RegionItem) item).getMarkerBag() != null) {
                ((RegionItem) item).getMarkerBag().setMapMode(mapType);
            }
        }
        for (Cluster cluster : mClusters) {
            drawCluster(cluster);
        }
    }

    /** Forgets all points and takes their markers off the map. */
    public void reset() {
        removeClusterMarkers();
        mClusters.clear();
        mClusterItems.clear();
        mLastZoom = -1;
    }

    @Override
    public void destroy() {
        reset();
    }
}
