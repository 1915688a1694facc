/*
 * Base map worker over a MapWrapper. The constructor wires up a cluster overlay, a marker manager,
 * and a GPS info-window adapter that shares one GPSInfoWindowBean with this class. The main job is
 * the self-location marker. initAndUpdateLocationMarker creates it on the first call, then moves,
 * rotates and reveals it on later calls. On each call it also redraws an accuracy circle and shows
 * or hides a GPS-signal warning on the marker. The class also offers static helpers for screen
 * rotation and for hit-testing markers by screen point, map-type switching, and a keep-zoom camera
 * move.
 */
package com.priratix.sportschina.controler.mapworker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.AMapGPSInfoWindowAdapter;
import com.priratix.sportschina.cluster.ClusterOverlay;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.AbsClusterOverlay;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.markermanager.AbsMarkerManager;
import com.priratix.sportschina.controler.markermanager.BaseMarkerManager;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.ibiz.IMapCallBack;
import com.priratix.sportschina.ibiz.IMapWorker;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.GPSInfoWindowBean;
import com.priratix.sportschina.utils.BitmapUtils;

import java.util.List;

public abstract class AbsMapWorker implements IMapWorker,IMapCallBack{

    protected MapWrapper map;
    protected Marker mLocationMarker;
    protected Circle mCircle;
    /**
     * Supplies the inflater and resources used to build marker views and decode icons.
     */
    protected ContextTool mContextTool;
    protected AbsClusterOverlay mClusterOverlay;
    protected AbsMarkerManager mMarkerManager;
    // 设置的gps等监听窗口默认状态的值
    private GPSInfoWindowBean mGPSInfoWindowBean;

    /**
     * Carries what one location-marker update needs. The source point is aMapLocation or location,
     * the icon is locationIcon, and the circle radius comes from scope. rotateDegree chooses the
     * default icon, bearing rotates the marker, gpsSignal sets the warning level, and the two
     * colors override the circle's defaults.
     */
    public static class LocationOption {
        private AMapLocation mAMapLocation;
        private Bitmap locationIcon;
        private LatLng location;
        /**
         * -1 means keep the map-type default color. That includes opaque white, whose int value is
         * also -1.
         */
        private int stockColor = -1;
        private int fillColor = -1;
        /**
         * Only compared with 1: 1 picks icon_location as the default icon, and any other value
         * picks icon_wzds.
         */
        private int rotateDegree;
        private float bearing;
        private double scope;
        private int gpsSignal;

        public LocationOption(AMapLocation aMapLocation, LatLng location, Bitmap locationIcon, float bearing, double scope) {
            mAMapLocation = aMapLocation;
            this.location = location;
            this.locationIcon = locationIcon;
            this.bearing = bearing;
            this.scope = scope;
        }

        public int getStockColor() {
            return stockColor;
        }

        public void setStockColor(int stockColor) {
            this.stockColor = stockColor;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public AMapLocation getAMapLocation() {
            return mAMapLocation;
        }

        public void setAMapLocation(AMapLocation AMapLocation) {
            mAMapLocation = AMapLocation;
        }

        public Bitmap getLocationIcon() {
            return locationIcon;
        }

        public void setLocationIcon(Bitmap locationIcon) {
            this.locationIcon = locationIcon;
        }

        public LatLng getLocation() {
            return location;
        }

        public void setLocation(LatLng location) {
            this.location = location;
        }

        public int getRotateDegree() {
            return rotateDegree;
        }

        public void setRotateDegree(int rotateDegree) {
            this.rotateDegree = rotateDegree;
        }

        public float getBearing() {
            return bearing;
        }

        public void setBearing(float bearing) {
            this.bearing = bearing;
        }

        public double getScope() {
            return scope;
        }

        public void setScope(double scope) {
            this.scope = scope;
        }

        public int getGpsSignal() {
            return gpsSignal;
        }

        public void setGpsSignal(int gpsSignal) {
            this.gpsSignal = gpsSignal;
        }
    }

    /**
     * Registers the GPS info-window adapter on the map, so every marker this map creates uses it.
     */
    public AbsMapWorker(MapWrapper map,ContextTool contextTool) {
        this.map = map;
        this.mContextTool = contextTool;

        mClusterOverlay = new ClusterOverlay(map,contextTool);

        mMarkerManager = new BaseMarkerManager(mContextTool);

        mGPSInfoWindowBean = new GPSInfoWindowBean();
        AMapGPSInfoWindowAdapter aMapGPSInfoWindowAdapter = new AMapGPSInfoWindowAdapter(mContextTool, mGPSInfoWindowBean);
        map.setInfoWindowAdapter(aMapGPSInfoWindowAdapter);
    }

    public Context getContext() {
        return mContextTool.mInflater.getContext();
    }

    /**
     * Returns null when there is no map. Otherwise the MarkerBag settings and the rendered view
     * are passed to the wrapper.
     */
    @Override
    public Marker createMarker(MarkerBag markerBag,View markerView) {
        if (map == null) return null;
        return map.addMarker(markerBag,markerView);
    }
    @Override
    public List<Marker> getScreenMarkers() {
        if (map != null) {
            return map.getScreenMarkers();
        }
        return null;
    }
    @Override
    public void locationPoint(LatLng latLng) {
        CameraPosition cameraPosition = map.getCameraPosition();
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,cameraPosition.zoom),500,null);
    }

    /**
     * Returns the display rotation in degrees. ROTATION_270 is reported as -90, and any unmatched
     * value as 0.
     */
    public static int getScreenRotationOnPhone(Context context)
    {
        Display display = ((WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        switch (display.getRotation())
        {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    /**
     * Scale follows zoom. It is 0.5 at or below 13 and 1 at or above 18, and in between it rises
     * 0.1 per level. Zoom 15 gives 1 - 3 * 0.1 = 0.7.
     */
    private float getScaleByZoomLayer() {
        float zoom = map.getCameraPosition().zoom;
        float scalePoint = 1f;
        if (zoom <= 13) {
            scalePoint = 0.5f;
        } else if (zoom >= 18) {
            scalePoint = 1.f;
        } else {
            scalePoint = 1 - ((18f - zoom) * 0.1f);
        }
        return scalePoint;
    }

    @Override
    public void switchMapMode(int mod) {
        if (map == null || mod == map.getMapType()) return;
        switch (mod) {
            case 0:
            case 1:
                map.setMapType(AMap.MAP_TYPE_NORMAL);
                break;
            case 2:
                map.setMapType(AMap.MAP_TYPE_SATELLITE);
                break;
            case 3:
                map.setMapType(AMap.MAP_TYPE_NIGHT);
                break;
        }
    }

    public int getMapLayerType() {
        return map.getMapType();
    }

    /**
     * A marker counts as hit when the point lies within its first icon's full width horizontally
     * and full height vertically of its projected position. A 40x40 icon at (100, 200) tapped at
     * (130, 220) gives 30 < 40 and 20 < 40, so it is hit. A marker with no icons or bitmap throws,
     * which ends the scan with false.
     */
    public static boolean clickScreenMarker(List<Marker> markers, Projection projection, float xPoint, float yPoint) {
        if(markers == null || markers.size() == 0) return false;
        try {
            for(int i = 0; i < markers.size();i++) {
                Marker marker = markers.get(i);
                Bitmap markerBit = marker.getIcons().get(0).getBitmap();
                Point markerPoint = projection.toScreenLocation(marker.getPosition());
                int halfBitmapW = markerBit.getWidth();
                int halfBitmapH = markerBit.getHeight();
                float actualW = Math.abs(markerPoint.x - xPoint);
                float actualH = Math.abs(markerPoint .y - yPoint);
                if(actualW < halfBitmapW && actualH < halfBitmapH) {
                    return true;
                }
            }
        }catch (NullPointerException e) {
            return false;
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    /**
     * The point comes from aMapLocation first, then from location. With neither, the call returns
     * without touching the marker or the circle.
     */
    public synchronized void initAndUpdateLocationMarker(LocationOption locationOptionModel) {
        if (locationOptionModel == null)return;
        AMapLocation aMapLocation = locationOptionModel.getAMapLocation();
        LatLng point = null;
        if (aMapLocation != null) {
            point = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        } else {
            if (locationOptionModel.location != null) {
                point = locationOptionModel.location;
            } else {
                return;
            }
        }
        double scope = locationOptionModel.getScope();
        Bitmap bitmap = locationOptionModel.getLocationIcon();
        // The default icon is decoded once and stored back into the option.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContextTool.mResources,
                    (locationOptionModel.getRotateDegree() == 1) ? R.mipmap.icon_location : R.mipmap.icon_wzds);
            locationOptionModel.setLocationIcon(bitmap);
        }
        // The first call renders the icon into a view and keeps that view's bitmap as the option's
        // icon. The marker is anchored at its center. Bearing is applied only on later calls, and
        // a bearing of 0 leaves the current rotation unchanged.
        if (mLocationMarker == null) {
            MarkerBag locationMarkerBag = MarkerBagFactory.createLocationMarkerBag(locationOptionModel);
            View locationView = MarkerViewFactory.createMarkerViewWithBitmap(locationMarkerBag,mContextTool,bitmap);
            Bitmap bit = BitmapUtils.convertViewToBitmap(locationView);
            locationMarkerBag.setAnchor(new float[]{0.5F,0.5F});
            locationOptionModel.setLocationIcon(bit);
            mLocationMarker = createMarker(locationMarkerBag,locationView);
        } else {
            if(locationOptionModel.getBearing()!=0){
                mLocationMarker.setRotateAngle(locationOptionModel.getBearing());
            }
            if(mLocationMarker!=null&&!mLocationMarker.isVisible()){
                mLocationMarker.setVisible(true);
            }
            // The marker lies flat on the map only while the camera is tilted.
            mLocationMarker.setFlat((map.getCameraPosition().tilt != 0));
            mLocationMarker.setPosition(point);
        }

        // Runs on every update, so the warning follows the latest gpsSignal.
        updateGpsAlert(mLocationMarker, locationOptionModel.getGpsSignal());
        // The old circle is removed before a new one is added, so only one accuracy circle exists
        // at a time.
        if (mCircle != null) {
            mCircle.remove();
            mCircle = null;
        }
        CircleOptions circleOptions = new CircleOptions();
        int stockColor;
        int fillColor;
        // Normal maps get a faint fill with a blue stroke. Satellite and night maps get a stronger
        // fill with a white stroke.
        if (map.getMapType() == AMap.MAP_TYPE_NORMAL) {
            fillColor = Color.argb(18, 9, 96, 255);
            stockColor = Color.argb(115, 12, 121, 250);
        } else {
            fillColor = Color.argb(77, 9, 96, 255);
            stockColor = Color.argb(153, 255, 255, 255);
        }
        if (locationOptionModel.getFillColor() != -1) {
            fillColor = locationOptionModel.getFillColor();
        }
        if (locationOptionModel.getStockColor() != -1) {
            stockColor = locationOptionModel.getStockColor();
        }
        // Radius is scope with a 2 px stroke, drawn at zIndex 1.
        circleOptions
                .zIndex(1)
                .center(point).radius(scope)
                .strokeWidth(2)
                .fillColor(fillColor)
                .strokeColor(stockColor);
        mCircle = map.addCircle(circleOptions);
    }

    /**
     * Level 1 sets the text "no GPS signal" and level 2 sets "GPS signal weak", writing the bean
     * before opening the window. Every other level hides the window.
     */
    private void updateGpsAlert(Marker locationMarker, int gpsStatus) {
        switch (RunProcessorUnit.getGpsLevel(gpsStatus)) {
            case 1:
                mGPSInfoWindowBean.setInfo("无GPS信号");
                // 手动调用显示
                locationMarker.showInfoWindow();
                break;
            case 2:
                mGPSInfoWindowBean.setInfo("GPS信号偏弱");
                // 手动调用显示
                locationMarker.showInfoWindow();
                break;
            default:
                locationMarker.hideInfoWindow();
        }
    }
    
    @Override
    public void destroy(){
    	if(mClusterOverlay!=null){
    		mClusterOverlay.destroy();
    	}
    }

    public MapWrapper getAMap(){
        return  map;
    }
}
