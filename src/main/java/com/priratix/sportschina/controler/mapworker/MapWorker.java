/*
 * Drives the map during a run. It shows run points as animated markers plus a route when the run
 * type is "0", or hands them to a cluster overlay when it is "1". It also draws the user's
 * location marker, a guide line and camera moves. Points are drawn only after runStarted sets
 * isStart, with setData supplying them and drawPoints rendering them. The camera code shares
 * oldZoom, which holds the last zoom seen outside overview so a BEFORE move can return to it, and
 * boundsBuilder, which collects each directly drawn marker for the overview fit.
 */
package com.priratix.sportschina.controler.mapworker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.priratix.sportschina.R;
import com.priratix.sportschina.cluster.ClusterOverlay;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.cluster.RegionItem;
import com.priratix.sportschina.controler.BaseMapLineManager;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.controler.MarkerViewProducer;
import com.priratix.sportschina.controler.markermanager.RunMarkerManager;
import com.priratix.sportschina.factory.MarkerBagFactory;
import com.priratix.sportschina.factory.MarkerViewFactory;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunMapMoveType;

import java.util.ArrayList;
import java.util.List;

public class MapWorker extends AbsMapWorker {
    private final String TAG = MapWorker.class.getSimpleName();

    /**
     * Created lazily on the first updateLocation call and then updated in place, so later calls
     * may pass -1 or null for any value they do not change.
     */
    private LocationOption mLocationOption;

    /**
     * Replaced by setData only with a non-empty list; otherwise stays empty and drawPoints draws
     * nothing.
     */
    private List<OrunPointModel> mPointBeen = new ArrayList<>();

    private Handler mHandler;

    /**
     * Marker currently enlarged by expendMarker; it is refreshed back through the marker manager
     * when another marker is enlarged.
     */
    private Marker lastExpendMarker;


    private BaseMapLineManager mBaseMapLineManager;


    /**
     * Set by runStarted and never reset here; it gates drawPoints, expendMarker and the re-render
     * in switchMapMode.
     */
    private boolean isStart;

    private boolean is3dOpen;


    /**
     * Compared as the strings "1" (clustered points) and "0" (individual markers plus route); any
     * other value draws neither kind of overview.
     */
    private String runType;

    private RunMarkerManager mRunMarkerManager;

    private ClusterOverlay mClusterOverlay;

    /**
     * Grows with each marker placed by drawPoint and is read only by showAllMarker when the run
     * type is "0".
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * While true, onCameraChangeFinish stops overwriting oldZoom, so the zoom from before the
     * overview survives the overview's own camera moves.
     */
    private boolean isOpenOverview;

    private float oldZoom;

    /**
     * Last non-negative scope passed to updateLocation; starts at 10.
     */
    private int currentScope = 10;

    /**
     * Stored by updateGpsSignal and applied to the location option only on the next updateLocation
     * call.
     */
    private int gpsSignal;

    private ValueAnimator valueAnimator;


    public MapWorker(Context context, MapWrapper wrapper) {
        super(wrapper, new ContextTool(LayoutInflater.from(context), context.getResources()));
        // The wrapper has already been passed to the superclass, but a null one is rejected here
        // before any helper is built from it.
        if (wrapper == null) {
            throw new IllegalArgumentException("aMap must not be null");
        }
        initSomething();
    }

    private void initSomething() {
        mHandler = new Handler(Looper.getMainLooper());
        mRunMarkerManager = new RunMarkerManager(mContextTool);
        mBaseMapLineManager = new BaseMapLineManager(map, mRunMarkerManager);
        mClusterOverlay = new ClusterOverlay(map, mContextTool);
        boundsBuilder = new LatLngBounds.Builder();
        // Registers an empty marker list under key 2 and passes the manager's key-2 markers to the
        // cluster overlay, so both work from the same marker group.
        mRunMarkerManager.addMarkers(2, new ArrayList<Marker>());
        mClusterOverlay.applyMarkers(mRunMarkerManager.getMarkers(2));
    }


    public void initType(String type) {
        runType = type;
    }


    /**
     * 开始跑步，刷新状态
     */
    public void runStarted() {
        this.isStart = true;
        // Removes the markers kept under key 3 when the run starts; the key's meaning lives in the
        // marker manager.
        mRunMarkerManager.clearMarkers(3);
    }


    public void setData(List<OrunPointModel> been) {
        if (null != been && been.size() > 0) {
            this.mPointBeen = been;
        }
    }

    public void openClose3d(boolean is3dOpen) {
        this.is3dOpen = is3dOpen;
        // Tilts the camera to 60 degrees for 3D or back to 0, without animation.
        map.moveCamera(CameraUpdateFactory.changeTilt(is3dOpen ? 60 : 0));
    }

    /**
     * 显示定位
     *
     * @param aMapLocation 定位信息
     * @param bearing      方向角
     * @param scope        视图大小
     * @param rotateDegree 角度
     */
    public void updateLocation(AMapLocation aMapLocation, float bearing, int scope, int rotateDegree) {
        // The first call builds the option from whatever was passed, even -1 or null values, and
        // the checks below then overwrite only the valid ones.
        if (null == mLocationOption) {
            mLocationOption = new LocationOption(aMapLocation, null, null, rotateDegree, scope);
        }

        if (null != aMapLocation) {
            mLocationOption.setAMapLocation(aMapLocation);
        }
        // A value of -1 (or lower) means "keep the current value"; switchMapMode relies on this by
        // calling with null and -1 for everything just to redraw.
        if (bearing > -1) {
            mLocationOption.setBearing(bearing);
        }
        if (scope > -1) {
            this.currentScope = scope;
            mLocationOption.setScope(scope);
        }

        if (rotateDegree > -1) {
            // A rotateDegree of exactly 1 picks icon_location, and any other non-negative value
            // picks icon_wzds.
            Bitmap bitmap = BitmapFactory.decodeResource(mContextTool.mResources, rotateDegree == 1 ? R.mipmap.icon_location : R.mipmap.icon_wzds);
            mLocationOption.setLocationIcon(bitmap);
            mLocationOption.setRotateDegree(rotateDegree);
        }

        //更新信号状态
        mLocationOption.setGpsSignal(gpsSignal);


        initAndUpdateLocationMarker(mLocationOption);
    }


    public int getCurrentScope() {
        return currentScope;
    }


    public void updateGpsSignal(int signal) {
        this.gpsSignal = signal;
    }


    /**
     * 设置屏幕中心点
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setPointToCenter(int x, int y) {
        this.map.setPointToCenter(x, y);
    }


    /**
     * 根据起点与终点的距离计算缩放级别，并移动到终点
     *
     * @param begin 起点
     * @param end   终点
     */
    public void locationStart(LatLng begin, final LatLng end) {
        // Zoom is worked out before the post, so the delayed runnable only moves the camera: after
        // 100 ms it animates to end over 800 ms.
        final int zoom = getZoom(begin, end);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(end, zoom), 800, null);
            }
        }, 100);
    }

    /**
     * Picks the first distance threshold greater than the straight-line distance and subtracts its
     * index from 18. For example, 300 m first falls under 500 (index 3), giving zoom 15, and 30 m
     * gives 18. A distance of 2,000,000 m or more passes every threshold and falls back to 15.
     */
    private int getZoom(LatLng begin, LatLng end) {
        int[] distancePoint = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        double distance = AMapUtils.calculateLineDistance(begin, end);
        for (int i = 0, size = distancePoint.length; i < size; i++) {
            if (distancePoint[i] - distance > 0) {
                return 18 - i;
            }
        }
        return 15;
    }


    /**
     * 绘制引导线
     *
     * @param begin 起点
     * @param end   终点
     */
    public void updateGuideLine(LatLng begin, LatLng end) {
        mBaseMapLineManager.drawLinesByLatLngs(3, begin, end);
    }

    /**
     * 删除引导线
     */
    public void clearGuideLine() {
        mBaseMapLineManager.clearLines(3);
    }


    /**
     * 按定位模式将地图移动到指定位置
     *
     * @param lat        纬度
     * @param lng        经度
     * @param locationMo 定位模式
     */
    public void locationPosition(String lat, String lng, final RunMapMoveType locationMo) {
        // parseDouble throws NumberFormatException for non-numeric strings, and a null locationMo
        // makes the switch throw NullPointerException.
        final LatLng latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        switch (locationMo) {
            case INIT:
                // Records the max zoom as oldZoom so a later BEFORE move returns to it. The move
                // itself is delayed 200 ms and animates to the max zoom over 800 ms.
                this.oldZoom = map.getMaxZoomLevel();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, map.getMaxZoomLevel()), 800, null);
                    }
                }, 200);
                break;
            case CLOCK:
            case LOOK:
                // Recenters while keeping the current zoom.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, map.getCameraPosition().zoom), 500, null);
                break;
            case SELF:
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, map.getMaxZoomLevel()), 500, null);
                if (this.is3dOpen) {
                    // The 90-degree tilt waits 600 ms, which is after the 500 ms recentering
                    // animation has had time to finish.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            map.moveCamera(CameraUpdateFactory.changeTilt(90));
                        }
                    }, 600);
                }
                break;
            case BEFORE:
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // oldZoom is read when the runnable runs, not when it is posted.
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, oldZoom), 500, null);
                    }
                }, 200);
                break;
            default:
                break;
        }

    }


    public boolean isOverview() {
        return isOpenOverview;
    }

    /**
     * showAllMarker runs before the flag is set, and its camera animation is delayed or
     * asynchronous. By the time the camera move ends the flag is already true, so
     * onCameraChangeFinish keeps the pre-overview zoom in oldZoom.
     */
    public void openOverview(boolean isOpen) {
        if (isOpen) {
            showAllMarker(150);
        }
        this.isOpenOverview = isOpen;
    }

    /**
     * 全屏视图，即显示所有
     */
    public void showAllMarker(final int padding) {
        if (TextUtils.equals(this.runType, "1")) {
            if (null != mClusterOverlay) {
                // Cluster mode saves the zoom itself before the overlay fits the screen. In mode
                // "0", oldZoom already holds the latest non-overview zoom from
                // onCameraChangeFinish.
                this.oldZoom = map.getCameraPosition().zoom;
                mClusterOverlay.showScreenCluster(padding);
            }
        } else if (TextUtils.equals(this.runType, "0")) {
            // This Handler binds to the calling thread's looper, unlike mHandler, which always
            // uses the main looper. The bounds fit waits 200 ms.
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
                        }
                    }, 200);
        }
    }


    /**
     * 根据index取对应的marker
     */
    public Marker getMarker(int index) {
        return mRunMarkerManager.getMarker(2, index);
    }


    /**
     * 未开始跑步时绘制起点
     */
    public void drawStartMarker(OrunPointModel markerer) {
        // Once the run has started, this does nothing.
        if (!this.isStart) {
            MarkerBag bag = MarkerBagFactory.createRunNotStartOriginMarkerBag(markerer);
            Marker marker = createMarker(bag, MarkerViewFactory.createMarkerView(bag, mContextTool));
            mRunMarkerManager.addMarker(marker);
        }
    }

    public void drawPoints() {
        if (!this.isStart) return;
        for (int i = 0; i < mPointBeen.size(); i++) {
            MarkerBag bag = MarkerBagFactory.createRunNormalMarkerBag(mPointBeen.get(i));
            // Each bag is tagged with the current map type before it becomes a marker or cluster
            // item.
            bag.setMapMode(map.getMapType());
            if (TextUtils.equals(this.runType, "1")) {
                addRegionItem(bag);
            } else {
                drawPoint(bag);
            }
        }
        // The route is drawn once, after all points are placed, and only for run type "0".
        if (TextUtils.equals(this.runType, "0")) {
            drawRoute();
        }
    }

    public void updatePoint(int index) {
        // Refreshes the key-2 marker at index; in cluster mode the matching cluster is refreshed
        // too, since the points live there.
        mRunMarkerManager.updateMarker(2, index);
        if (TextUtils.equals(this.runType, "1")) {
            mClusterOverlay.updateSpecialCluster(index);
        }
    }

    /**
     * 清除所有marker并重置聚合
     */
    public void clearMarkers() {
        mRunMarkerManager.clearMarkers();
        mClusterOverlay.reset();
    }

    /**
     * 放大选中的marker，并还原上一次放大的marker
     *
     * @param marker marker
     * @param endZoom scope
     */
    public synchronized void expendMarker(Marker marker, final float endZoom) {
        // In cluster mode the clicked marker's bag gets scale endZoom and its cluster is redrawn.
        // If the object is not a MarkerBag, the cast error is printed and nothing changes.
        if (!isStart) return;
        if (TextUtils.equals(this.runType, "1")) {
            MarkerBag bag = null;
            try {
                bag = (MarkerBag) marker.getObject();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            if (null != bag) {
                bag.setScale(endZoom);
                mClusterOverlay.updateSpecialCluster(bag.getIndex());
            }
            return;
        }

        // Elsewhere endZoom is ignored: the previous enlarged marker is refreshed through the
        // manager, and this one gets its icon rebuilt at a fixed scale of 0.8, but only if it
        // already has an icon bitmap.
        Bitmap bitmap = getMarkerBitmap(marker);


        if (null != lastExpendMarker) {
            mRunMarkerManager.updateMarker(lastExpendMarker);
        }
        this.lastExpendMarker = marker;

        if (null != bitmap) {
            try {
                ((MarkerBag) marker.getObject()).setScale(0.8f);
                marker.setIcon(BitmapDescriptorFactory.fromView(MarkerViewProducer.createRunMarkerView((((MarkerBag) marker.getObject())), mContextTool)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the bitmap of the last icon descriptor, or null for a null marker or one with no
     * icons.
     */
    private Bitmap getMarkerBitmap(Marker marker) {
        if (null == marker) return null;
        Bitmap bitmap = null;
        ArrayList<BitmapDescriptor> arrayList = marker.getIcons();
        if (null != arrayList && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                bitmap = arrayList.get(i).getBitmap();
            }
        }
        return bitmap;
    }


    private void drawPoint(MarkerBag bag) {
        View markerView = MarkerViewFactory.createMarkerView(bag, mContextTool);
        Marker marker = map.addMarker(bag, markerView);
        // Grows the marker from a quarter size to full size over 800 ms with a bounce, then adds
        // it to the manager and to the overview bounds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.25f, 1, 0.25f, 1);
        scaleAnimation.setDuration(800);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
        mRunMarkerManager.addMarker(marker);
        boundsBuilder.include(marker.getPosition());
    }


    /**
     * 将点加入聚合
     */
    private void addRegionItem(MarkerBag bag) {
        LatLng latLng = bag.getPosition();
        // The bag's index goes into the item so the overlay can later find it through
        // updateSpecialCluster(index).
        RegionItem item = new RegionItem(latLng, "cluster", bag.getIndex());
        item.setMarkerBag(bag);
        mClusterOverlay.addClusterItem(item);
    }


    /**
     * 只处理cluster的点击
     */
    public void onMarkerClick(Marker marker) {
        mClusterOverlay.onClusterClick(marker);
    }


    @Override
    public void locationPoint(LatLng latLng) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Keeps oldZoom equal to the latest zoom unless overview is open, and always lets the
        // cluster overlay recluster for the new camera.
        if (!isOpenOverview) this.oldZoom = cameraPosition.zoom;
        mClusterOverlay.onCameraChangeFinish(cameraPosition);
    }


    /**
     * 绘制路线
     */
    public void drawRoute() {
        mBaseMapLineManager.drawLines(2);
    }

    /**
     * 清空路线
     */
    public void clearRoute() {
        mBaseMapLineManager.clearLines(2);
    }


    @Override
    public void switchMapMode(final int position) {
        // When a run is active, the markers and location are re-rendered 200 ms after the
        // superclass switches modes, so map.getMapType() then reports the new type.
        super.switchMapMode(position);
        if (isStart) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePoints();
                    updateLocation(null, -1, -1, -1);
                }
            }, 200);
        }
    }

    private void updatePoints() {
        if (TextUtils.equals(this.runType, "0")) {
            // Mode "0" resets the update elements, adds key 3 with the current map type, refreshes
            // the key-2 markers and redraws the route. Other modes redraw every cluster.
            this.mRunMarkerManager.clearUpdateElement();
            mRunMarkerManager.addUpdateElement(3, this.map.getMapType());
            mRunMarkerManager.updateMarkers(2);
            clearRoute();
            drawRoute();
        } else {
            mClusterOverlay.updateAllCluster();
        }
    }


    public void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        map.setOnMarkerClickListener(listener);
    }


    public boolean judgeCurPosInScreen(AMapLocation mapLoc) {
        // Returns false for a null location; otherwise it checks whether the point lies in the
        // currently visible region.
        if (null == mapLoc) return false;
        LatLng latLng = new LatLng(mapLoc.getLatitude(), mapLoc.getLongitude());
        return map.getProjection().getVisibleRegion().latLngBounds.contains(latLng);
    }


    @Override
    public void destroy() {
        if (null != valueAnimator) {
            valueAnimator.cancel();
            valueAnimator = null;
        }

        // Markers are cleared before the superclass tears down the map wrapper.
        mRunMarkerManager.clearMarkers();

        super.destroy();
    }

}
