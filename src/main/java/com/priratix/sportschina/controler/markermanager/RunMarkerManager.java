/*
 * Redraws run-track markers from their own MarkerBag at half scale, taking the map mode from
 * update parameter key 3 when one is set, with no model processing.
 */
package com.priratix.sportschina.controler.markermanager;

import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.model.ContextTool;

/**
 * 跑步轨迹点标点管理类
 */
public class RunMarkerManager extends BaseMarkerManager {

	public RunMarkerManager(ContextTool tool) {
		super(tool);
	}

	@Override
	public void updateMarker(Marker marker) {
		MarkerBag markerBag = (MarkerBag) marker.getObject();
		// A marker with no bag is skipped before any work.
		if (markerBag == null) {
			return;
		}
		try {
			markerBag.setScale(0.5f);
			try {
				// key 3 holds the map mode
				Object obj = mValues.get(3);
				// A value of another type fails the cast inside the inner catch, so the icon is
				// still rebuilt with the bag's previous map mode.
				if (obj != null) {
					markerBag.setMapMode((Integer) obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			recycleMarkerIcons(marker);
			View view = MarkerViewFactory
					.createMarkerView(markerBag, mContextTool);
			marker.setIcon(BitmapDescriptorFactory.fromView(view));
			view.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
