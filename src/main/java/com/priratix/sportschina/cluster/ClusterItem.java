package com.priratix.sportschina.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * Something that can be put into a {@link Cluster}: it has a place on the map.
 */
public interface ClusterItem {
    /** where the item is */
    LatLng getPosition();

    /** the item's number (a point's order) */
    int getUv();
}
