/*
 * Shows a foot-mark session on an AMap map: a green polyline of the route, footprint markers
 * loaded from the database, and text views for elapsed time and distance. initData builds state in
 * order (helpers, map, polyline options, marker worker and stored totals, top-bar height
 * measurement), then loads the stored track on a background AsyncTask and draws the saved markers.
 * After that, EventBus events delivered on the main thread drive updates: time ticks and new route
 * points come from UpdateFootMarkEvent, and marker reloads come from FootMarkModel and
 * UpdateMapMarkerEvent. mPolyoptions holds the route points shared by the event handlers, location
 * updates and the async load, while mPolyline is the drawn line that redrawLine creates once and
 * then refreshes. Buttons zoom, recenter, pick a map layer, or toggle full screen by animating the
 * top bar's height and notifying FootMarkActivity.
 */
package com.priratix.sportschina.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.footmark.FootMarkActivity;
import com.priratix.sportschina.controler.MapWrapper;
import com.priratix.sportschina.controler.mapworker.ScenicMapWorker;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.UpdateMapMarkerEvent;
import com.priratix.sportschina.model.ContextTool;
import com.priratix.sportschina.model.FootMarkEvent;
import com.priratix.sportschina.model.FootMarkModel;
import com.priratix.sportschina.model.UpdateFootMarkEvent;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 足迹
 */
public class FootMarkMapFragment extends BaseFootMarkFragment  {

    /**
     * Threshold used by checkPointsSize: a route with fewer points than this is hidden and the
     * short-track tip is shown instead.
     */
    private static final int MIN_POINT_COUNT=10;

    @BindView(R.id.little_foot_mark_tip)
    TextView littleFootMarkTip;
    @BindView(R.id.map_mode)
    ImageView mapMode;
    @BindView(R.id.current_location)
    ImageView currentLocation;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.run_time)
    TextView runTime;
    @BindView(R.id.run_distance)
    TextView runDistance;
    @BindView(R.id.run_time_desc)
    TextView runTimeDesc;
    @BindView(R.id.run_distance_desc)
    TextView runDistanceDesc;
    @BindView(R.id.map_reduce)
    ImageView mapReduce;
    @BindView(R.id.map_enlarge)
    ImageView mapEnlarge;
    @BindView(R.id.map_full_screen)
    ImageView mapFullScreen;
    @BindView(R.id.top_controller)
    LinearLayout topController;

    private FootMarkActivity mFootMarkActivity;
    /**
     * Current full-screen state, flipped on each full-screen click and passed to hiddenTop and the
     * activity.
     */
    private boolean fullScreen = false;

    private SportChinaHelper mDataBaseHelper;

    private SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Session start read once in initFootMarkData; both the total distance query and
     * GetFootMarkAsyncTask filter by it.
     */
    private long mFootMarkStartTime;
    private PolylineOptions mPolyoptions;
    /**
     * The line currently on the map, or null when none has been added yet or after it was removed;
     * redrawLine uses null to decide between adding and updating.
     */
    private Polyline mPolyline;
    private MapWrapper mapWrapper;
    private ScenicMapWorker mScenicMapWorker;
    /**
     * Session start re-read from preferences on every marker reload, so marker queries follow a
     * restart of the session.
     */
    private long mStartTime;

    @Override
    public void setEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_foot_mark_map;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below receive
        // events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFootMarkActivity = (FootMarkActivity) getActivity();
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            mAMap = mMapView.getMap();
        }
    }

    private DecimalFormat mDecimalFormat;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFootMarkEvent(FootMarkEvent footMarkEvent) {
        switch (footMarkEvent.getFoot_mark_state()) {
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFootMarkEvent(UpdateFootMarkEvent updateFootMarkEvent) {
        int update = updateFootMarkEvent.getUpdate();
        // An update value of 0 is a time tick that only refreshes the time text; any other value
        // carries a new distance and a new route point.
        if (update == 0) {
            runTime.setText(formatTime(updateFootMarkEvent.getTotalTime()));
        } else {
            // The distance arrives already as text and is shown as is, without formatDistance.
            runDistance.setText(updateFootMarkEvent.getTotalDistance());
            LatLng latLng = updateFootMarkEvent.getNextLatLng();
            // The point is appended to the shared options first, so redrawLine below pushes the
            // extended list to the line.
            mPolyoptions.add(latLng);

            if (mLocMarker != null) {
                mLocMarker.setPosition(latLng);
            }

            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

            redrawLine();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFootMarkModelEvent(FootMarkModel footMarkModel) {
        // A null model is ignored; otherwise the start time is refreshed and the markers are
        // rebuilt from the database.
        if(footMarkModel==null){
            return;
        }

        mStartTime=mSharedPreferencesUtils.getLongValue("foot_mark_start_time",0l);

        initFootMarkList();

        return ;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMapMarkerEvent(UpdateMapMarkerEvent updateMapMarkerEvent){

        mStartTime=mSharedPreferencesUtils.getLongValue("foot_mark_start_time",0l);
        initFootMarkList();
    }

    /**
     * Rebuilds the foot-mark markers: it clears the worker's markers, queries footmarks added
     * since the stored start time and hands them to the worker; on a null or empty result the map
     * is simply left without them. It needs mScenicMapWorker, so it must not run before
     * initFootMarkData.
     */
    private void initFootMarkList() {
        mStartTime=mSharedPreferencesUtils.getLongValue("foot_mark_start_time",0l);
        mScenicMapWorker.clearAllMarkers();
        // 清除足迹类型的标记
        mScenicMapWorker.clearAllMarkers(8);

        List<FootMarkModel> footMarkList=mDataBaseHelper.getAddFootMarkList(mStartTime);
        if(footMarkList==null||footMarkList.isEmpty()){
            return;
        }
        mScenicMapWorker.addFootMarker(footMarkList);

    }

    private void redrawLine() {
        // With no points nothing is drawn; otherwise the first call adds a new visible line and
        // later calls only replace its points.
        if (mPolyoptions.getPoints().size() > 0) {
            if (mPolyline != null) {
                mPolyline.setPoints(mPolyoptions.getPoints());
            } else {
                mPolyoptions.visible(true);
                mPolyline = mAMap.addPolyline(mPolyoptions);
            }
        }
    }

    /**
     * Clears the markers, empties the route points held in the options and removes the drawn line,
     * setting it to null so the next redrawLine adds a new one.
     */
    private void clearPolyline() {
        if(mScenicMapWorker!=null){
            mScenicMapWorker.clearAllMarkers();
        }

        if (mPolyoptions.getPoints().size() > 0) {
            mPolyoptions.getPoints().clear();
        }

        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    /**
     * Returns true and hides the route when it has fewer than MIN_POINT_COUNT points; for example
     * 9 points removes the line and shows the tip, while 10 hides the tip and returns false.
     */
    public boolean checkPointsSize() {
        //如果点的数量小于10个 则消失
        if (mPolyoptions.getPoints().size() < MIN_POINT_COUNT) {
            if (mPolyline != null) {
                mPolyline.remove();
                mPolyline = null;
            }
            mPolyoptions.visible(false);
            littleFootMarkTip.setVisibility(View.VISIBLE);

            return true;
        } else {
            littleFootMarkTip.setVisibility(View.GONE);
            return false;
        }

    }

    @Override
    protected void initData() {
        mDataBaseHelper=SportChinaHelper.getHelper();

        mSharedPreferencesUtils=SharedPreferencesUtils.getUtils();
        // The order below matters: initPolyline must run before the async load and event handlers
        // add points, and initFootMarkData sets mFootMarkStartTime and mScenicMapWorker, which the
        // async task and initFootMarkList read.
        initMapData(mapView);

        initPolyline();

        initFootMarkData();
        initTranslateData();

        // Reads the stored track off the main thread; drawFootMark runs when it finishes, so the
        // route can appear after the markers added below.
        new GetFootMarkAsyncTask().execute();



        initFootMarkList();
    }

    private void initPolyline() {
        // 初始化图形
        mPolyoptions = new PolylineOptions();
        mPolyoptions.width(10f);
        mPolyoptions.color(Color.parseColor("#7DFF00"));
    }

    private void initFootMarkData() {
        mapWrapper = new MapWrapper(mAMap);
        ContextTool contextTool = new ContextTool(LayoutInflater.from(getContext()), getResources());

        mScenicMapWorker = new ScenicMapWorker(mapWrapper, contextTool);

        SharedPreferencesUtils sharedPreferencesUtils = SharedPreferencesUtils.getUtils();
        // Stored total time, formatted by formatTime as a number of seconds.
        long time = sharedPreferencesUtils.getLongValue("foot_mark_total_time", 0);

        SportChinaHelper dataBaseHelper = SportChinaHelper.getHelper();
        mFootMarkStartTime = sharedPreferencesUtils.getLongValue("foot_mark_start_time", 0);
        // Total distance for the session starting at mFootMarkStartTime, shown with two decimals.
        float distance = dataBaseHelper.getTotalFootMark(mFootMarkStartTime);

        runTime.setText(formatTime(time));
        runDistance.setText(formatDistance(distance));
    }

    /**
     * Zooms one level out or in around the current camera target, and shows a toast instead when
     * already at the map's limit; for example zoom 15 becomes 14 when reducing and 16 when
     * enlarging.
     */
    public void scaleMap(boolean isReduce) {

        if (mAMap == null) {
            return;
        }

        LatLng target = mAMap.getCameraPosition().target;

        float currentZoom = mAMap.getCameraPosition().zoom;

        float zoom = 0;

        if (isReduce) {//缩小参数：
            if (currentZoom <= mAMap.getMinZoomLevel()) {
                CommonUtils.showToast(getContext(),R.string.error_min_zoom);
                return;
            }
            zoom = currentZoom - 1;
        } else {
            if (currentZoom >= mAMap.getMaxZoomLevel()) {
                CommonUtils.showToast(getContext(),R.string.error_max_zoom);
                return;
            }

            zoom = currentZoom + 1;
        }

        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
    }

    private int mTopDistance;

    /**
     * Records the top bar's height after its first layout pass and then removes the listener so it
     * runs only once; mTopDistance stays 0 until then, so hiddenTop animates over 0 pixels if
     * called earlier.
     */
    private void initTranslateData() {

        topController.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTopDistance = topController.getHeight();

                topController.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * 重置时间和里程
     */
    public void resetTimeAndDistance() {
        runTime.setText(formatTime(0));
        runDistance.setText(formatDistance(0));

        clearPolyline();
    }


    @OnClick({R.id.map_mode, R.id.current_location, R.id.map_reduce, R.id.map_enlarge, R.id.map_full_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_mode:
                showChooseMapLayerPop(mapMode);
                break;
            case R.id.current_location:
                locationSelf();
                break;
            case R.id.map_reduce:
                scaleMap(true);
                break;
            case R.id.map_enlarge:
                scaleMap(false);
                break;
            case R.id.map_full_screen:
                // Full-screen toggling is skipped when the hosting activity is not a
                // FootMarkActivity reference yet, so the flag and the activity state stay in step.
                if (mFootMarkActivity != null) {
                    fullScreen = !fullScreen;
                    hiddenTop(fullScreen);
                    mFootMarkActivity.setMapScreen(fullScreen);
                    mFootMarkActivity.hiddenBottom(fullScreen);
                }
                break;
        }
    }

    private boolean mFirstFix;            //是否第一次定位
    private String TAG = getClass().getSimpleName();

    /**
     * Parses each model's latitude and longitude strings into route points and redraws once at the
     * end; a parse failure stops the loop, keeping the points added so far but skipping the
     * redraw.
     */
    private void drawFootMark(List<FootMarkModel> footMarkList) {

        try{
            for (FootMarkModel footMarkModel : footMarkList) {
                LatLng latLng = new LatLng(Double.parseDouble(footMarkModel.getLatitude()), Double.parseDouble(footMarkModel.getLongitude()));
                mPolyoptions.add(latLng);
            }
            redrawLine();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onLocationChangeLister(AMapLocation aMapLocation) {
        // The first fix adds the location marker, hands it to the sensor helper for rotation and
        // zooms to level 18; later fixes only move the marker and camera.
        if (!mFirstFix) {
            mFirstFix = true;
            LatLng currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            addMarker(currentLatLng);//添加定位图标
            mSensorHelper.setCurrentMarker(mLocMarker);//定位图标旋转
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));

        } else {
            LatLng currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            mLocMarker.setPosition(currentLatLng);

            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));

            // The point joins the route options but is not redrawn here; it becomes visible on the
            // next redrawLine call.
            mPolyoptions.add(currentLatLng);
        }
    }


    /**
     * Treats the value as seconds and converts to milliseconds for TimeUtils; for example 90
     * becomes 90000.
     */
    private String formatTime(long time) {
        return TimeUtils.formatDuration(time * 1000);
    }

    /**
     * The "0.00" pattern always gives two decimals, so 3.14159 shows as 3.14 and 0 as 0.00; the
     * format object is created once and reused.
     */
    private String formatDistance(float distance) {
        if (mDecimalFormat == null) {
            mDecimalFormat = new DecimalFormat("0.00");
        }
        return mDecimalFormat.format(distance);
    }

    protected void locationSelf() {
        // Does nothing until a location has been received.
        if (mLocation == null) {
            return;
        }

        if (mScenicMapWorker != null) {
            mScenicMapWorker.locationPoint(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        }
    }

    /**
     * Animates the top bar's height over 100 ms, from its measured height to 0 when hiding or from
     * 0 back to it when showing, relaying out on each frame and switching the full-screen icon.
     */
    private void hiddenTop(final boolean isHidden) {
        ValueAnimator valueAnimator = null;

        if (isHidden) {
            valueAnimator = ValueAnimator.ofInt(mTopDistance, 0);
        } else {
            valueAnimator = ValueAnimator.ofInt(0, mTopDistance);
        }

        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();

                topController.getLayoutParams().height = value;
                topController.requestLayout();
                mapFullScreen.setImageResource(isHidden ? R.mipmap.icon_narrow : R.mipmap.icon_map_fullscreen);
            }
        });

        valueAnimator.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads every stored footmark since mFootMarkStartTime on a background thread and keeps the
     * list in a field, which onPostExecute then reads on the main thread to draw the route; a null
     * or empty list draws nothing.
     */
    class GetFootMarkAsyncTask extends AsyncTask<Object, Object, Object> {

        List<FootMarkModel> footMarkList = null;

        @Override
        protected List<FootMarkModel> doInBackground(Object[] params) {

            footMarkList = mDataBaseHelper.getFootMarkList(mFootMarkStartTime);

            return footMarkList;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);

            if (footMarkList == null || footMarkList.isEmpty()) {
                return;
            }

            drawFootMark(footMarkList);
        }
    }
}
