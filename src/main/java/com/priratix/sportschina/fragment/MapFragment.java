/*
 * Shows a map with its gestures and controls turned off inside the fragment's root layout, with an
 * overlay holding a direction indicator and a location button. It reports events through an
 * OnMapCreatedListener. initData inflates the overlay and adds the map as a child fragment,
 * committed at once so its map object can be read straight away. It then applies a custom style
 * and zoom, hands the map to the listener and starts the orientation sensor. Sensor readings turn
 * the direction indicator until the view is destroyed. onMapCreated fires only if the listener is
 * set before initData runs.
 */
package com.priratix.sportschina.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.priratix.sportschina.R;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.GyroView;

public  class MapFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Every use checks the listener for null, so passing null turns the callbacks off.
     */
    public void setMapCreatedListener(OnMapCreatedListener mapCreatedListener) {
        this.mapCreatedListener = mapCreatedListener;
    }

    @BindView(R.id.indoor_map_root)
    FrameLayout mRootView;
    GyroView mGyroView;//陀螺仪，显示方向

    ImageView locationView;
    OnMapCreatedListener mapCreatedListener;//地图创建成功回调事件接口，
    AMap map;

    /***显示日志按钮，点击10次回调监听事件*/
    int clickTimes;

    /**
     * Time of the previous gyro-view click in milliseconds. It starts at 0, so the first click
     * always counts as a pause and sets clickTimes to 1.
     */
    long mKeyTime;

    SensorManager sensorManager;


    @Override
    protected void initData() {
        // The overlay is inflated without a parent and is attached to mRootView further down.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_indoor_gps, null);
        mGyroView = (GyroView) view.findViewById(R.id.indoor_gyro_view);
        locationView = (ImageView) view.findViewById(R.id.indoor_location);
        mGyroView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        mRootView.addView(view);
        //地图配置
        AMapOptions aMapOptions = new AMapOptions();
        //比例尺
        aMapOptions.scaleControlsEnabled(false);
        //指南针开关
        aMapOptions.compassEnabled(false);
        //缩放按钮
        aMapOptions.zoomControlsEnabled(false);
        //拖放功能
        aMapOptions.scrollGesturesEnabled(false);
        aMapOptions.zoomGesturesEnabled(false);
        aMapOptions.tiltGesturesEnabled(false);
        aMapOptions.rotateGesturesEnabled(false);
        TextureSupportMapFragment mapFragment = TextureSupportMapFragment.newInstance(aMapOptions);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.map_fl, mapFragment);
        transaction.commit();
        // Forces the commit to run now, so the child fragment is added before its map is read on
        // the next line.
        getChildFragmentManager().executePendingTransactions();
        map = mapFragment.getMap();

        map.showMapText(false);

        map.setOnMarkerClickListener(null);
        map.setCustomMapStylePath(CommonUtils.getMapStyleFile(getContext()).getAbsolutePath());
        map.setMapCustomEnable(true);

        map.animateCamera(CameraUpdateFactory.zoomTo(15));
        // UI settings are applied again once the map has loaded. The negative bottom margin pushes
        // the logo downward.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                UiSettings settings = map.getUiSettings();
                settings.setLogoBottomMargin(-200);
                settings.setScaleControlsEnabled(false);
                settings.setCompassEnabled(false);
                settings.setZoomControlsEnabled(false);
                settings.setTiltGesturesEnabled(false);
                settings.setRotateGesturesEnabled(false);
            }
        });

        if (mapCreatedListener != null) {
            mapCreatedListener.onMapCreated(map);
        }
        // Called last because the sensor callback writes to mGyroView, which must already be set.
        startSensor();
    }

    @Override
    public void setEvent() {

    }


    protected void startSensor() {
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // Registers at the fastest rate. onDestroyView removes this registration.
        sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onDestroyView() {
        // Guards against startSensor never having run, for example when the view is destroyed
        // before initData.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        super.onDestroyView();
    }


    protected SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // For the orientation sensor, values[0] is the azimuth in degrees.
                float newAngle = event.values[0];
                mGyroView.update(newAngle);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * Callbacks for map creation, the hidden log trigger and the location button.
     */
    public interface OnMapCreatedListener {
        void onMapCreated(AMap aMap);

        void onShowLog();

        void onSelfLocation();
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.way_viewstub_indoor_sign_map;
        return layoutId;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.indoor_gyro_view:
                // A click less than 600 ms after the previous one adds to the count, and a slower
                // click restarts it at 1. Ten clicks 300 ms apart reach 10 and fire onShowLog
                // once. An eleventh click makes 11, so the log fires again only after a pause
                // resets the count.
                if (System.currentTimeMillis() - mKeyTime < 600l) {
                    clickTimes++;
                    if (clickTimes == 10 && mapCreatedListener != null) {
                        mapCreatedListener.onShowLog();
                    }
                } else {
                    clickTimes = 1;
                }
                // Updated on every click, so the 600 ms gap is measured between neighbouring
                // clicks, not from the first click.
                mKeyTime = System.currentTimeMillis();
                break;
            case R.id.indoor_location:
                if (mapCreatedListener != null) {
                    mapCreatedListener.onSelfLocation();
                }
                break;
        }
    }
}
