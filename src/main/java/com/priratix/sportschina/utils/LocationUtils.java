package com.priratix.sportschina.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import basicinfo.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局(高德)定位: 一个定位客户端, 位置分发给所有调用 startLocation 的监听者, stopLocation 停止并清空监听者
 */
public class LocationUtils implements AMapLocationListener {

    private static volatile LocationUtils sUtils;

    private AMapLocationClient mLocationClient;

    private final List<AMapLocationListener> mListeners = new ArrayList<>();

    private LocationUtils() {
    }

    public static LocationUtils getUtils() {
        if (sUtils == null) {
            synchronized (LocationUtils.class) {
                if (sUtils == null) {
                    sUtils = new LocationUtils();
                }
            }
        }
        return sUtils;
    }

    /**
     * 开始定位(每 2 秒一次, 需要地址), 结果交给 listener
     */
    public synchronized void startLocation(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(BaseApplication.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(false);
            option.setInterval(2000);
            option.setMockEnable(false);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    public synchronized void stopLocation() {
        mListeners.clear();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        List<AMapLocationListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(aMapLocation);
        }
    }
}
