/*
 * Picks the marker view builder in MarkerViewProducer from a marker bag's type and returns the
 * view it creates. Two entry points split the types: location and foot-mark markers take a
 * caller-supplied bitmap, and the other types are built from the bag and context alone. A type not
 * listed in the chosen method yields null.
 */
package com.priratix.sportschina.factory;

import android.graphics.Bitmap;
import android.view.View;

import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.MarkerViewProducer;
import com.priratix.sportschina.model.ContextTool;

public class MarkerViewFactory {
    /**
     * Handles only the location and foot-mark types, so calling it with any other type returns
     * null.
     */
    public static View createMarkerViewWithBitmap(MarkerBag markerBag, ContextTool contextTool, Bitmap markerViewBitmap){
        switch (markerBag.getMarkerType()) {
            case MarkerBagFactory.RUN_MARKER_TYPE_LOCATION:
                return MarkerViewProducer.createLocationView(markerBag, contextTool, markerViewBitmap);
            case MarkerBagFactory.RUN_MARKER_TYPE_FOOT_MARK:
                return MarkerViewProducer.createFootMarkPointView(markerBag, contextTool, markerViewBitmap);
        }

        // Callers must check for null here.
        return null;
    }

    /**
     * Passing a location or foot-mark bag here falls through to null, since those need the bitmap
     * variant.
     */
    public static View createMarkerView(MarkerBag markerBag, ContextTool contextTool){
        switch (markerBag.getMarkerType()) {
            case MarkerBagFactory.RUN_MARKER_TYPE_NORMAL:
                return MarkerViewProducer.createRunMarkerView(markerBag, contextTool);
            case MarkerBagFactory.RUN_MARKER_TYPE_NOT_START_ORIGIN:
                return MarkerViewProducer.createPointNoStartView(markerBag, contextTool);
            case MarkerBagFactory.RUN_MARKER_TYPE_NEAR_RUN:
                return MarkerViewProducer.createNearLineView(markerBag, contextTool);
            // Mining points reuse the normal run marker builder, so they get the same kind of
            // view.
            case MarkerBagFactory.RUN_MARKER_TYPE_MINING_POINT:
                return MarkerViewProducer.createRunMarkerView(markerBag, contextTool);
            case MarkerBagFactory.RUN_MARKER_TYPE_CLUSTER:
                return MarkerViewProducer.createClusterView(markerBag, contextTool);

            case MarkerBagFactory.RUN_MARKER_TYPE_USER_POINT:
                return MarkerViewProducer.createUserView(markerBag, contextTool);

            case MarkerBagFactory.RUN_MARKER_TYPE_SCENIC:
                return MarkerViewProducer.createScenicView(markerBag, contextTool);
        }
        return null;
    }
}
