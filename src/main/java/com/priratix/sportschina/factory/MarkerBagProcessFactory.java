/*
 * Configures map markers: each static method casts the generic model to the concrete type that
 * marker kind expects, derives a LatLng from it, and applies a fixed set of display settings to
 * the given MarkerBag through its chained setters. Every method returns the same MarkerBag it was
 * handed, so callers can chain the call or keep their own reference. Failures inside the try block
 * are caught and logged rather than thrown. These include a model of the wrong type, null or
 * unparsable coordinate text, or a non-numeric order. The methods share no state; the only field
 * is the log tag.
 */
package com.priratix.sportschina.factory;

import basicinfo.utils.Logger;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.priratix.sportschina.cluster.Cluster;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.mapworker.AbsMapWorker;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.NearModel;
import com.priratix.sportschina.model.OrunPointModel;

public class MarkerBagProcessFactory {
    public final static String TAG = "MarkerBagProcessFactory";

    /**
     * The current-location marker is the only one given z-index 1, which puts it above the other
     * markers, which all use -1. Its index is fixed at 0.
     */
    static <T> MarkerBag<T> processLocationMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            AbsMapWorker.LocationOption option = (AbsMapWorker.LocationOption) model;

            AMapLocation aMapLocation = option.getAMapLocation();
            // Prefers the coordinates of the live AMap fix, and falls back to option.getLocation()
            // when getAMapLocation() returns null.
            LatLng latLng = aMapLocation != null ? new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()) : option.getLocation();

            markerBag.setModel(model)
                    .setAnchor(0.5f, 0.65f)
                    .setLatLng(latLng)
                    .setInfoWindowEnable(true)
                    .setDraggable(false)
                    .setMapZIndex(1)
                    .setIndex(0)
                    .setScale(0.6f);

        } catch (Exception e) {
            Logger.e(TAG, "processRunNormalMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }

    /**
     * Coordinates come from the lat and lng strings. The order string serves as both snippet text
     * and numeric index: order "3" gives snippet "3" and index 3. A non-numeric order throws only
     * after the earlier setters ran, so the logged bag comes back partly configured.
     */
    public static <T> MarkerBag<T> processRunNormalMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            OrunPointModel nearModel = (OrunPointModel) model;
            LatLng latLng = new LatLng(Double.parseDouble(nearModel.lat), Double.parseDouble(nearModel.lng));

            markerBag.setModel(model)
                    .setAnchor(0.5f, 0.65f)
                    .setScale(0.5f)
                    .setLatLng(latLng)
                    .setMapZIndex(-1)
                    .setDraggable(false)
                    .setInfoWindowEnable(false)
                    .setSnippet(nearModel.getOrder())
                    .setIndex(Integer.valueOf(nearModel.getOrder()));

        } catch (Exception e) {
            Logger.e(TAG, "processRunNormalMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }


    /**
     * Anchor (0.5, 1) pins the bottom centre of the icon to the coordinate, unlike the 0.65
     * vertical anchor used elsewhere. The snippet marks the point as "start".
     */
    static <T> MarkerBag<T> processRunNotStartOriginMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            OrunPointModel nearModel = (OrunPointModel) model;
            LatLng latLng = new LatLng(Double.parseDouble(nearModel.lat), Double.parseDouble(nearModel.lng));

            markerBag.setModel(model)
                    .setLatLng(latLng)
                    .setAnchor(0.5f, 1f)
                    .setInfoWindowEnable(false)
                    .setDraggable(false)
                    .setMapZIndex(-1)
                    .setSnippet("start")
                    .setScale(0.6f);

        } catch (Exception e) {
            Logger.e(TAG, "processRunNormalMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }


    /**
     * NearModel supplies numeric latitude and longitude, so no string parsing happens here, and a
     * parse failure cannot occur.
     */
    static <T> MarkerBag<T> processNearRunMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            NearModel nearModel = (NearModel) model;
            LatLng latLng = new LatLng(nearModel.getLatitude(), nearModel.getLongitude());

            markerBag.setModel(model)
                    .setLatLng(latLng)
                    .setAnchor(0.5f, 0.65f)
                    .setInfoWindowEnable(false)
                    .setDraggable(false)
                    .setMapZIndex(-1)
                    .setSnippet("start")
                    .setScale(0.6f);

        } catch (Exception e) {
            Logger.e(TAG, "processNearRunMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }


    /**
     * Besides configuring the bag, this logs every scenic point at error level under the tag
     * "test", with its coordinates, alias and order. No snippet or index is set.
     */
    static <T> MarkerBag<T> processScenicMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            OrunPointModel nearModel = (OrunPointModel) model;
            LatLng latLng = new LatLng(Double.parseDouble(nearModel.lat), Double.parseDouble(nearModel.lng));
            Logger.e("test", "----------nearModel=" + latLng.toString() + " name =" + nearModel.getAlias() + " order=" + nearModel.getOrder());
            markerBag.setModel(model)
                    .setLatLng(latLng)
                    .setAnchor(0.5f, 0.65f)
                    .setInfoWindowEnable(false)
                    .setDraggable(false)
                    .setMapZIndex(-1)
                    .setScale(0.6f);

        } catch (Exception e) {
            Logger.e(TAG, "processNearRunMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }


    /**
     * Footmark coordinates are read as strings through getters and parsed. The info window is
     * enabled, unlike most of the run markers.
     */
    static <T> MarkerBag<T> processFootMarkMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            FootMarkModel nearModel = (FootMarkModel) model;
            LatLng latLng = new LatLng(Double.parseDouble(nearModel.getLatitude()), Double.parseDouble(nearModel.getLongitude()));

            markerBag.setModel(model)
                    .setLatLng(latLng)
                    .setAnchor(0.5f, 0.65f)
                    .setInfoWindowEnable(true)
                    .setDraggable(false)
                    .setMapZIndex(-1)
                    .setScale(0.6f);

        } catch (Exception e) {
            Logger.e(TAG, "processFootMarkMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }

    /**
     * User markers keep the info window enabled and use the smaller 0.5 scale.
     */
    static <T> MarkerBag<T> processUserMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            OrunPointModel nearModel = (OrunPointModel) model;
            LatLng latLng = new LatLng(Double.parseDouble(nearModel.lat), Double.parseDouble(nearModel.lng));

            markerBag.setModel(model)
                    .setLatLng(latLng)
                    .setAnchor(0.5f, 0.65f)
                    .setInfoWindowEnable(true)
                    .setDraggable(false)
                    .setMapZIndex(-1)
                    .setScale(0.5f);

        } catch (Exception e) {
            Logger.e(TAG, "processUserMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }


    /**
     * A cluster marker sits at the cluster's centre as reported by getCenterLatLng, so no parsing
     * is involved.
     */
    static <T> MarkerBag<T> processClusterMarkerBag(T model, MarkerBag<T> markerBag) {
        try {
            Cluster cluster = (Cluster) model;
            LatLng centerLatLng = cluster.getCenterLatLng();

            markerBag.setModel(model)
                    .setLatLng(centerLatLng)
                    .setAnchor(0.5f, 0.65f)
                    .setInfoWindowEnable(false)
                    .setDraggable(false)
                    .setMapZIndex(-1)
                    .setSnippet("start")
                    .setScale(0.6f);

        } catch (Exception e) {
            Logger.e(TAG, "processNearRunMarkerBag: " + e.getMessage());
        }
        return markerBag;
    }

}
