package com.priratix.sportschina.cluster;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of {@link ClusterItem}s that lie close together at the current zoom; drawn as one
 * marker at its centre (the first item's place).
 */
public class Cluster {
    private final LatLng mLatLng;
    private final List<ClusterItem> mClusterItems = new ArrayList<>();

    public Cluster(LatLng latLng) {
        mLatLng = latLng;
    }

    void addClusterItem(ClusterItem item) {
        mClusterItems.add(item);
    }

    public List<ClusterItem> getClusterItems() {
        return mClusterItems;
    }

    public LatLng getCenterLatLng() {
        return mLatLng;
    }
}
