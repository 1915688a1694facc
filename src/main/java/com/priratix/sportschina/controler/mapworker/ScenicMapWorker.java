/*
 * Shows scenic-area points and footprint markers as plain, unclustered markers kept in the
 * inherited marker manager. Footprint images come from a local file, or, for strings starting with
 * "http", from Glide. Network-loaded markers are added whenever Glide delivers the bitmap, so they
 * can arrive after local ones. Groups of markers are read, removed and cleared by the integer key
 * the manager uses.
 */
package com.priratix.sportschina.controler.mapworker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.OrunPointModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区地图
 */
public class ScenicMapWorker extends AbsMapWorker {


    public ScenicMapWorker(MapWrapper aMap, ContextTool tool) {
        super(aMap, tool);
    }


    /**
     * 绘制点
     */
    public void drawPlacePoints(ArrayList<OrunPointModel> places) {
        // An exception stops the loop and is printed; markers already placed stay on the map and
        // in the manager.
        try {
            for (int i = 0; i < places.size(); i++) {
                MarkerBag bag = MarkerBagFactory.createScenicMarkerBag(places.get(i));
                bag.setIndex(i);
                View view = MarkerViewFactory.createMarkerView(bag, mContextTool);
                Marker marker = map.addMarker(bag, view);
                this.mMarkerManager.addMarker(marker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<Marker> getMarks(int i) {
        return mMarkerManager.getMarkers(i);
    }


    public void removeMark(int i, Marker marker) {
        // Removes the marker, then refreshes the markers under key i.
        mMarkerManager.removeMarker(marker);
        mMarkerManager.updateMarkers(i);
    }

    public void addMark(Marker marker) {
        mMarkerManager.addMarker(marker);
    }


    public void clearAllMarkers() {
        mMarkerManager.clearMarkers();
    }


    public void clearAllMarkers(int i) {
        mMarkerManager.clearMarkers(i);
    }


    @Override
    public void locationPoint(LatLng latLng) {
        // Centers on the point at the map's maximum zoom over a short 200 ms animation.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getMaxZoomLevel()), 200, null);
    }


    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        mClusterOverlay.onCameraChangeFinish(position);
    }


    public void clean() {
        mMarkerManager.clearMarkers(7);
    }


    public void addFootMarker(List<FootMarkModel> list) {
        // A null or empty list leaves existing markers untouched; a non-empty one first clears
        // every marker.
        if (list == null || list.isEmpty()) {
            return;
        } else {
            clearAllMarkers();
        }
        RequestManager requestManager = Glide.with(getContext());

        for (FootMarkModel fm : list) {
            final MarkerBag nearRunMarkerBag = MarkerBagFactory.createFootMarkMarkerBag(fm);
            // A one-element array lets the anonymous Glide callback store the bitmap it receives.
            final Bitmap[] bitmap = {null};
            if (isNetUrl(fm.getAttach()) && requestManager != null) {
                requestManager.load(fm.getAttach()).asBitmap().into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmap[0] = resource;
                        View view = MarkerViewFactory.createMarkerViewWithBitmap(nearRunMarkerBag,
                                mContextTool, bitmap[0]);
                        Marker marker = createMarker(nearRunMarkerBag, view);
                        mMarkerManager.addMarker(marker);
                    }
                });
            } else {
                // Non-URL strings are decoded as file paths. decodeFile returns null for an
                // unreadable file, and that null bitmap is passed on to the view factory.
                bitmap[0] = BitmapFactory.decodeFile(fm.getAttach());
                View view = MarkerViewFactory.createMarkerViewWithBitmap(nearRunMarkerBag,
                        mContextTool, bitmap[0]);
                Marker marker = createMarker(nearRunMarkerBag, view);
                mMarkerManager.addMarker(marker);
            }

        }
    }


    /**
     * Any string starting with "http", "https" included, counts as a URL. A null url throws
     * NullPointerException.
     */
    public boolean isNetUrl(String url) {
        return url.startsWith("http")
                || url.startsWith("https");
    }

}
