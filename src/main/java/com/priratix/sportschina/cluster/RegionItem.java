/*
 * Holds one map point for clustering: position, title and uv count are fixed at construction,
 * while a MarkerBag can be attached later through the setter. getPosition and getUv serve the
 * ClusterItem contract.
 */
package com.priratix.sportschina.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * 代表一个marker
 */
public class RegionItem implements ClusterItem {
    private LatLng mLatLng;
    private String mTitle; //point 名
    private int  mUv;
    /**
     * Null until setMarkerBag is called, because the constructor does not set it.
     */
    private MarkerBag mMarkerBag; //marker 业务上的东西

    public RegionItem(LatLng latLng, String title, int uv) {
        mLatLng = latLng;
        mTitle = title;
        mUv = uv;
    }

    public MarkerBag getMarkerBag() {
        return mMarkerBag;
    }

    public void setMarkerBag(MarkerBag markerBag) {
        mMarkerBag = markerBag;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    @Override
    public int getUv() {
        return mUv;
    }

    public String getTitle() {
        return mTitle;
    }
}
