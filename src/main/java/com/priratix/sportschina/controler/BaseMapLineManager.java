/*
 * Draws dashed, textured route segments between consecutive points on the map. The drawn polylines
 * are kept in mLinesMap under the same integer key used to fetch the markers, so that clearLines
 * can later take them off the map. drawLines gets the route order from the marker manager, and the
 * coordinates and pass status from the MarkerBag model attached to each marker. drawLinesByLatLngs
 * draws from raw coordinates instead. Each key keeps one list: drawing appends to whatever list is
 * stored, and clearing empties that list in place.
 */
package com.priratix.sportschina.controler;

import android.util.SparseArray;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.priratix.sportschina.R;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.markermanager.AbsMarkerManager;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图划线管理器
 */
public class BaseMapLineManager {

    protected MapWrapper map;
    protected AbsMarkerManager mMarkerManager;
    // 对应markers的线管理器集合
    protected SparseArray<List<Polyline>> mLinesMap = new SparseArray<>();

    public BaseMapLineManager(MapWrapper map, AbsMarkerManager markerManager) {
        this.map = map;
        this.mMarkerManager = markerManager;
    }

    /**
     * 当线对应的点标数据更新时，调用此方法来重新划线
     */
    public void drawLines(int markersKey) {
        if (mMarkerManager == null) return;
        // The order of the markers defines the route: segment i joins marker i to marker i+1.
        List<Marker> markers = mMarkerManager.getMarkers(markersKey);
        if (markers == null || markers.isEmpty()) return;

        try {
            // 获得线条管理器，可能为空
            List<Polyline> pls = mLinesMap.get(markersKey);
            // New segments are appended to any list already stored, so polylines from an earlier
            // call stay on the map unless clearLines ran first.
            if (pls == null) pls = new ArrayList<>();

            // n markers give n-1 segments; with a single marker the loop does not run, but an
            // empty list is still stored under the key.
            for (int i = 0; i < markers.size() - 1; i++) {
                Marker marker = markers.get(i);
                Marker nextMarker = markers.get(i + 1);
                // Each marker must carry a MarkerBag that wraps an OrunPointModel with parseable
                // lat/lng strings; a wrong type, a null or a bad number throws and lands in the
                // catch below.
                MarkerBag markerBag = (MarkerBag) marker.getObject();
                MarkerBag nextMarkerBag = (MarkerBag) nextMarker.getObject();
                OrunPointModel pointModel = (OrunPointModel) markerBag.getModel();
                OrunPointModel nextPointModel = (OrunPointModel) nextMarkerBag.getModel();

                PolylineOptions lineOptions = new PolylineOptions();
                lineOptions.zIndex(-1f);
                lineOptions.width(CommonUtils.dip2px(15));
                lineOptions.setUseTexture(true);
                double lat = Double.parseDouble(pointModel.lat);
                double lng = Double.parseDouble(pointModel.lng);
                double nextLat = Double.parseDouble(nextPointModel.lat);
                double nextLng = Double.parseDouble(nextPointModel.lng);
                // 地图类型 3 为夜间模式
                if (pointModel.statusModel == null) {
                    lineOptions.setCustomTexture(
                            BitmapDescriptorFactory.fromResource(
                                    map.getMapType() == 3 ?
                                            R.mipmap.ic_no_pass_night_dash_line :
                                            R.mipmap.ic_no_pass_normal_dash_line
                            )
                    );
                    lineOptions.add(new LatLng(lat, lng));
                    lineOptions.add(new LatLng(nextLat, nextLng));
                } else if (pointModel.statusModel.state == 0) {
                    lineOptions.setCustomTexture(
                            BitmapDescriptorFactory.fromResource(
                                    map.getMapType() == 3 ?
                                            R.mipmap.ic_no_pass_night_dash_line :
                                            R.mipmap.ic_no_pass_normal_dash_line
                            )
                    );
                    lineOptions.add(new LatLng(lat, lng));
                    lineOptions.add(new LatLng(nextLat, nextLng));
                } else {
                    if (nextPointModel.statusModel != null && nextPointModel.statusModel.state == 1) {
                        lineOptions.setCustomTexture(
                                BitmapDescriptorFactory.fromResource(
                                        map.getMapType() == 3 ?
                                                R.mipmap.ic_pass_night_dash_line :
                                                R.mipmap.ic_pass_normal_dash_line
                                )
                        );
                    } else {
                        lineOptions.setCustomTexture(
                                BitmapDescriptorFactory.fromResource(
                                        map.getMapType() == 3 ?
                                                R.mipmap.ic_no_pass_night_dash_line :
                                                R.mipmap.ic_no_pass_normal_dash_line
                                )
                        );
                    }
                    lineOptions.add(new LatLng(lat, lng));
                    lineOptions.add(new LatLng(nextLat, nextLng));
                }

                // addPolyline puts the segment on the map at once, so it stays visible even if a
                // later iteration throws.
                pls.add(map.addPolyline(lineOptions));
            }

            // 线条已全部绘制，保存该线组，以便下回获取
            mLinesMap.put(markersKey, pls);
        } catch (Exception e) {
            // Any exception stops drawing at that segment; when it happens before the put, a newly
            // created list is not stored under the key.
            e.getMessage();
        }
    }

    /**
     * Draws n-1 segments between consecutive coordinates, wider than the ones drawLines makes, and
     * always uses the daytime no-pass texture whatever the map type. They are stored in the same
     * map as drawLines uses, so clearLines removes lines drawn by either method.
     */
    public void drawLinesByLatLngs(int markerId, LatLng... latLngs) {
        // Fewer than two points cannot form a segment, so nothing is drawn or stored.
        if (latLngs == null || latLngs.length < 2) return;

        List<Polyline> pls = mLinesMap.get(markerId);
        if (pls == null) pls = new ArrayList<>();

        for (int i = 0; i < latLngs.length - 1; i++) {
            LatLng latLng = latLngs[i];
            LatLng next = latLngs[i + 1];
            PolylineOptions lineOptions = new PolylineOptions();
            lineOptions.zIndex(-1f);
            lineOptions.width(CommonUtils.dip2px(20));
            lineOptions.setUseTexture(true);
            lineOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.ic_no_pass_normal_dash_line));
            lineOptions.add(latLng);
            lineOptions.add(next);
            pls.add(map.addPolyline(lineOptions));
        }

        mLinesMap.put(markerId, pls);
    }

    /**
     * Removes every polyline stored under the key from the map, then empties the list but leaves
     * it in mLinesMap, so the next draw for that key appends to the same list.
     */
    public void clearLines(int markersKey) {
        if (mLinesMap == null || mLinesMap.size() == 0) return;
        List<Polyline> pls = mLinesMap.get(markersKey);
        if (pls == null || pls.isEmpty()) return;

        for (Polyline line : pls) {
            line.remove();
        }
        pls.clear();
    }
}
