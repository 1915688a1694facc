/*
 * Redraws markers whose bag holds an OrunPointModel. Each icon is rebuilt by passing the model and
 * bag through MarkerBagProcessFactory, turning the result into a view with MarkerViewFactory, and
 * setting that view as the marker's icon. updateMarkersByMapType copies the wrapper's map type
 * into every marker of type 5 before redrawing it.
 */
package com.priratix.sportschina.controler.markermanager;

import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.factory.MarkerBagProcessFactory;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.OrunPointModel;

import java.util.List;

/**
 * 挖坑点标点管理类
 */
public class MiningPointMarkerManager extends BaseMarkerManager {

	public MiningPointMarkerManager(ContextTool tool) {
		super(tool);
	}

	@Override
	public void updateMarker(Marker marker) {
		try {
			// Old icons are dropped before the cast, so a marker whose model is not an
			// OrunPointModel fails there and is left without its new icon, with the stack trace
			// printed.
			recycleMarkerIcons(marker);
			MarkerBag markerBag = (MarkerBag) marker.getObject();
			OrunPointModel model = (OrunPointModel) markerBag.getModel();
			markerBag = MarkerBagProcessFactory.processRunNormalMarkerBag(
					model, markerBag);
			View view = MarkerViewFactory.createMarkerView(markerBag,
					mContextTool);
			marker.setIcon(BitmapDescriptorFactory.fromView(view));
			view.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void updateMarkersByMapType(MapWrapper mapWrapper) {
		try {
			List<Marker> markers = getMarkers(5);
			for (int i = 0; i < markers.size(); i++) {
				Marker marker = markers.get(i);
				MarkerBag bag = (MarkerBag) marker.getObject();
				bag.setMapMode(mapWrapper.getMapType());
				updateMarker(marker);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
