package com.priratix.sportschina.factory;

import android.graphics.Bitmap;
import android.view.View;

import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.MarkerViewProducer;
import com.priratix.sportschina.model.ContextTool;

public class MarkerViewFactory {
    public static View createMarkerViewWithBitmap(MarkerBag markerBag, ContextTool contextTool, Bitmap markerViewBitmap){
        switch (markerBag.getMarkerType()) {
            case 1:
                return MarkerViewProducer.createLocationView(markerBag, contextTool, markerViewBitmap);
            case 8:
                return MarkerViewProducer.createFootMarkPointView(markerBag, contextTool, markerViewBitmap);
        }

        return null;
    }

    public static View createMarkerView(MarkerBag markerBag, ContextTool contextTool){
        switch (markerBag.getMarkerType()) {
            case 2:
                return MarkerViewProducer.createRunMarkerView(markerBag, contextTool);
            case 3:
                return MarkerViewProducer.createPointNoStartView(markerBag, contextTool);
            case 4:
                return MarkerViewProducer.createNearLineView(markerBag, contextTool);
            case 5:
                return MarkerViewProducer.createRunMarkerView(markerBag, contextTool);
            case 6:
                return MarkerViewProducer.createClusterView(markerBag, contextTool);

            case 9:
                return MarkerViewProducer.createUserView(markerBag, contextTool);

            case 7:
                return MarkerViewProducer.createScenicView(markerBag, contextTool);
        }
        return null;
    }
}
