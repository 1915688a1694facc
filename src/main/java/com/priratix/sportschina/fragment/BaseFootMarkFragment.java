package com.priratix.sportschina.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseMapActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.DrawableUtil;
import com.priratix.sportschina.view.popup.MapLayerChooseWindow;

/**
 * 足迹地图页面的基类：
 * initMapData 绑定 MapView（地图样式、手势），开始定位并监听方向传感器；
 * 定位结果存入 mLocation 并回调 {@link #onLocationChangeLister(AMapLocation)}；
 * addMarker 添加当前位置图标 mLocMarker（随手机朝向旋转）；showChooseMapLayerPop 选择地图图层；
 * MapView 的 onResume/onPause/onSaveInstanceState/onDestroy 由本类调用（onCreate 由子类调用）。
 */
public abstract class BaseFootMarkFragment extends BaseFragment implements AMapLocationListener {

    protected MapView mMapView;
    protected AMap mAMap;
    /**
     * 当前位置图标
     */
    protected Marker mLocMarker;
    /**
     * 最近一次定位结果
     */
    protected AMapLocation mLocation;
    /**
     * 方向传感器：让当前位置图标指向手机朝向
     */
    protected SensorEventHelper mSensorHelper;

    private AMapLocationClient mLocationClient;
    private MapLayerChooseWindow mMapLayerWindow;

    /**
     * 初始化地图：样式、手势，开始定位与方向监听
     */
    protected void initMapData(MapView mapView) {
        if (mapView == null) {
            return;
        }
        mMapView = mapView;
        mAMap = mapView.getMap();
        BaseMapActivity.setUpMap(mAMap, getContext());

        if (mSensorHelper == null) {
            mSensorHelper = new SensorEventHelper(getContext());
        }
        mSensorHelper.registerSensorListener();
        startLocation();
    }

    private void startLocation() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(false);
            option.setInterval(2000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0
                || (aMapLocation.getLatitude() == 0 && aMapLocation.getLongitude() == 0)) {
            return;
        }
        mLocation = aMapLocation;
        if (mAMap != null && isAdded()) {
            onLocationChangeLister(aMapLocation);
        }
    }

    /**
     * 定位变化（有效定位），子类处理
     */
    protected void onLocationChangeLister(AMapLocation aMapLocation) {
    }

    /**
     * 在 latLng 添加当前位置图标 mLocMarker（已有时移动到 latLng）
     */
    protected void addMarker(LatLng latLng) {
        if (mAMap == null || latLng == null) {
            return;
        }
        if (mLocMarker != null) {
            mLocMarker.setPosition(latLng);
            return;
        }
        MarkerOptions options = new MarkerOptions()
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location));
        mLocMarker = mAMap.addMarker(options);
    }

    /**
     * 显示地图图层选择窗口（标准/卫星），对齐到图层按钮 mapMode 的右侧并向上覆盖它
     */
    protected void showChooseMapLayerPop(ImageView mapMode) {
        if (mAMap == null || mapMode == null || getContext() == null) {
            return;
        }
        if (mMapLayerWindow != null) {
            mMapLayerWindow.dismiss();
            mMapLayerWindow = null;
        }
        int radius = CommonUtils.dip2px(5);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.pop_map_layer_mode_change, null, false);
        LinearLayout layerLayout = (LinearLayout) content.findViewById(R.id.layer_ll);
        layerLayout.setBackground(DrawableUtil.getCornerDrawable(new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                getResources().getColor(R.color.white)));
        int width = CommonUtils.dip2px(178);
        int height = CommonUtils.dip2px(120);
        mMapLayerWindow = new MapLayerChooseWindow(content, width, height, false);
        mMapLayerWindow.setOnItemClickListener(new MapLayerChooseWindow.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // 0 标准，1 卫星，2 关闭
                int mapType = position + 1;
                if (mAMap != null && (mapType == AMap.MAP_TYPE_NORMAL || mapType == AMap.MAP_TYPE_SATELLITE)
                        && mapType != mAMap.getMapType()) {
                    mAMap.setMapType(mapType);
                }
                if (mMapLayerWindow != null) {
                    mMapLayerWindow.dismiss();
                    mMapLayerWindow = null;
                }
            }
        });
        int xOffset = -(width - mapMode.getWidth()) + CommonUtils.dip2px(1);
        int yOffset = -mapMode.getHeight() - CommonUtils.dip2px(1);
        mMapLayerWindow.showAsDropDown(mapMode, xOffset, yOffset);
        mMapLayerWindow.initMapLayer(mAMap.getMapType());
    }

    // ---------------------------------------------------------------- 生命周期

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mSensorHelper != null && mMapView != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        stopLocation();
        if (mMapLayerWindow != null) {
            mMapLayerWindow.dismiss();
            mMapLayerWindow = null;
        }
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
        }
        mLocMarker = null;
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        mAMap = null;
        super.onDestroyView();
    }

    /**
     * 方向传感器：按手机朝向旋转当前位置图标
     */
    public static class SensorEventHelper implements SensorEventListener {

        private static final long UPDATE_INTERVAL = 100;

        private final SensorManager mSensorManager;
        private final Sensor mSensor;
        private final Context mContext;
        private final float[] mRotationMatrix = new float[9];
        private final float[] mOrientation = new float[3];
        private long lastTime;
        private float mAngle;
        private boolean registered;
        private Marker mMarker;

        public SensorEventHelper(Context context) {
            mContext = context.getApplicationContext();
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }

        public void registerSensorListener() {
            if (registered || mSensor == null) {
                return;
            }
            registered = mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        public void unRegisterSensorListener() {
            if (registered) {
                mSensorManager.unregisterListener(this, mSensor);
                registered = false;
            }
        }

        public void setCurrentMarker(Marker marker) {
            mMarker = marker;
            if (mMarker != null) {
                mMarker.setRotateAngle(360 - mAngle);
            }
        }

        public Marker getCurrentMarker() {
            return mMarker;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (System.currentTimeMillis() - lastTime < UPDATE_INTERVAL) {
                return;
            }
            if (event.sensor.getType() != Sensor.TYPE_ROTATION_VECTOR) {
                return;
            }
            SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
            SensorManager.getOrientation(mRotationMatrix, mOrientation);
            float azimuth = (float) Math.toDegrees(mOrientation[0]);
            azimuth += getScreenRotationOnPhone();
            azimuth %= 360.0f;
            if (azimuth < 0) {
                azimuth += 360.0f;
            }
            if (Math.abs(mAngle - azimuth) < 3.0f) {
                return;
            }
            mAngle = azimuth;
            if (mMarker != null) {
                // 地图标记按逆时针旋转
                mMarker.setRotateAngle(360 - mAngle);
            }
            lastTime = System.currentTimeMillis();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * 屏幕旋转的角度
         */
        private int getScreenRotationOnPhone() {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return 0;
            }
            Display display = windowManager.getDefaultDisplay();
            switch (display.getRotation()) {
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return -90;
                default:
                    return 0;
            }
        }
    }
}
