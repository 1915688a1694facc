/*
 * Bundles up to three optional feeds behind one open/close pair: AMap location updates,
 * orientation sensor events, and a count of GPS satellites that have signal. A caller builds an
 * EngineOption with the nested Builder and passes it to openEngine, which starts only the feeds
 * whose listener is set. closeEngine stops all three and reads the same stored option to
 * unregister listeners. The GPS feed runs from the platform GpsStatus listener into getGpsSignal,
 * which counts satellites into mGpsCount and hands that number to the callback.
 */
package com.priratix.sportschina.controler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.utils.PermissionHelper;

import java.util.Iterator;
import java.util.List;

public class RunEngine {

    /**
     * Stored by openEngine and read again by openLocation and the close methods, so calling
     * openLocation directly before openEngine dereferences a null option.
     */
    private EngineOption mOption;
    private Context mContext;
    private AMapLocationClient mLocationClient;

    private SensorManager sensorManager;

    /**
     * Written by the GPS status listener and getGpsSignal; it holds the most recent satellite
     * count.
     */
    private int mGpsCount;
    //位置管理器
    private LocationManager mLocationManager;

    public RunEngine(Context context) {
        this.mContext = context;
    }

    /**
     * A null option still replaces the stored one, and then nothing is started.
     */
    public void openEngine(EngineOption option) {
        this.mOption = option;

        if (null == this.mOption) {
            return;
        }

        if (null != this.mOption.aMapLocationListener) {
            openLocation();
        }

        if (null != this.mOption.sensorEventListener) {
            openSensor();
        }

        if (null != this.mOption.gpsMonitorBack) {
            openGpsMonitor();
        }

    }

    /**
     * 开启定位
     */
    public void openLocation() {
        // Each call creates a new client, and closeLocation stops and destroys whichever client is
        // current.
        this.mLocationClient = new AMapLocationClient(mContext);
        AMapLocationClientOption option = new AMapLocationClientOption();

        //高精度定位
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        option.setNeedAddress(true);
        // Continuous mode keeps sending updates at the set interval instead of delivering one fix.
        option.setOnceLocation(false);
        //是否强制刷新WIFI
        option.setWifiScan(true);

        option.setMockEnable(false);
        //定位间隔3秒
        option.setInterval(3000);
        //默认false
        option.setGpsFirst(true);

        //是否开启传感器辅助定位
        option.setSensorEnable(true);

        mLocationClient.setLocationOption(option);
        //设置定位监听
        mLocationClient.setLocationListener(this.mOption.aMapLocationListener);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * 关闭定位
     */
    private void closeLocation() {
        // The null check lets closeEngine run even if location was never opened.
        if (null != mLocationClient) {

            if (null != mOption.aMapLocationListener) {
                mLocationClient.unRegisterLocationListener(mOption.aMapLocationListener);
            }

            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。

        }

    }

    /**
     * 开启方向传感器
     */
    private void openSensor() {
        this.sensorManager = (SensorManager)
                this.mContext.getSystemService(Context.SENSOR_SERVICE);

        if (null != this.sensorManager) {
            // Registers at SENSOR_DELAY_FASTEST, so events arrive as fast as the device delivers
            // them. The toast only shows when the sensor service itself is unavailable.
            this.sensorManager.registerListener(mOption.sensorEventListener,
                    this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_FASTEST);

        } else {
            Toast.makeText(this.mContext, "传感器开启失败", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * 关闭方向传感器
     */
    private void closeSensor() {

        if (null != this.sensorManager && null != this.mOption.sensorEventListener) {
            this.sensorManager.unregisterListener(this.mOption.sensorEventListener);
            // Clearing the manager makes a second close call a no-op.
            this.sensorManager = null;

        }

    }


    /**
     * gps监控ing
     */
    public void openGpsMonitor() {
        this.mLocationManager = (LocationManager)
                this.mContext.getSystemService(Context.LOCATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The cast requires the context to be an Activity; any other context throws
            // ClassCastException here.
            PermissionHelper helper = new PermissionHelper((Activity) this.mContext);
            helper.reqPermission(new PermissionHelper.OnPermissionReqBack() {
                                     @Override
                                     public void reqSuccess() {
                                         // Permission is checked again before the listener is
                                         // added. Because reqRefuse is empty, a refusal means the
                                         // GPS callback never fires.
                                         if (ActivityCompat.checkSelfPermission(mContext,
                                                 Manifest.permission.ACCESS_FINE_LOCATION)
                                                 == PackageManager.PERMISSION_GRANTED) {
                                             mLocationManager.addGpsStatusListener(gpsListener);
                                         }
                                     }

                                     @Override
                                     public void reqRefuse(List<String> permissions) {

                                     }
                                 },
                    Manifest.permission.ACCESS_FINE_LOCATION);

        } else {

            if (null != this.mLocationManager) {
                this.mLocationManager.addGpsStatusListener(gpsListener);
            }

        }

    }

    private GpsStatus.Listener gpsListener = new GpsStatus.Listener() {

        @Override
        public void onGpsStatusChanged(int state) {
            // Reset on every event, including ones that do not trigger a recount, so each count
            // starts from zero.
            mGpsCount = 0;
            if (null == mLocationManager) {
                return;
            }

            switch (state) {
                case GpsStatus.GPS_EVENT_FIRST_FIX://第一次定位
                    break;
                // Only this event reads satellites and reports a count; the other cases do
                // nothing.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: //卫星状态改变
                    // 获取当前状态
                    if (Build.VERSION.SDK_INT > 23) {

                        if (ActivityCompat.checkSelfPermission(mContext,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
                            getGpsSignal(gpsStatus);
                        }

                    } else {

                        GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
                        getGpsSignal(gpsStatus);

                    }
                    break;
                case GpsStatus.GPS_EVENT_STARTED://定位启动
                    break;
                case GpsStatus.GPS_EVENT_STOPPED://定位结束
                    break;
            }

        }
    };

    /**
     * 根据 gps状态搜索结果 获取每颗卫星的信息
     *
     * @param gpsStatus
     */
    private void getGpsSignal(GpsStatus gpsStatus) {

        int maxSatellites = gpsStatus.getMaxSatellites();  //获取卫星颗数的默认最大值
        Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();  //创建一个迭代器保存所有卫星

        // The loop stops once the count exceeds maxSatellites, so at most maxSatellites + 1 are
        // reported. For example, SNR values 30, 0 and 25 give a count of 2.
        while (iters.hasNext() && mGpsCount <= maxSatellites) {

            GpsSatellite s = iters.next();

            // 统计有信号强度的卫星
            if (s.getSnr() != 0.0f) {
                mGpsCount++;
            }

        }

        // The count goes to the callback after every satellite-status event, even when it is zero.
        if (null != this.mOption.gpsMonitorBack) {
            this.mOption.gpsMonitorBack.doBack(mGpsCount);
        }

    }

    public void closeGpsMonitor() {
        // gpsListener is always set at construction, so the manager check decides the outcome, and
        // clearing the manager makes repeat calls no-ops.
        if (null != this.mLocationManager && null != gpsListener) {
            this.mLocationManager.removeGpsStatusListener(gpsListener);
            this.mLocationManager = null;
        }
    }


    /**
     * 关闭引擎
     */
    public void closeEngine() {

        // Each close method checks its own state, so any mix of opened feeds can be closed
        // together.
        closeLocation();
        closeSensor();
        closeGpsMonitor();

    }


    //====================           建造者模式     =====================

    public static class EngineOption {
        /**
         * Any listener left null here turns that feed off in openEngine.
         */
        private AMapLocationListener aMapLocationListener;
        private SensorEventListener sensorEventListener;
        private CallBack<Integer> gpsMonitorBack;

        /**
         * Collects listeners through chained calls; each add method overwrites any value set
         * before.
         */
        public static class Builder {
            private AMapLocationListener aMapLocationListener;
            private SensorEventListener sensorEventListener;
            private CallBack<Integer> gpsMonitorBack;


            public Builder() {

            }

            public Builder addMapLocationListener(AMapLocationListener aMapLocationListener) {
                this.aMapLocationListener = aMapLocationListener;
                return this;
            }

            public Builder addSensorListener(SensorEventListener sensorEventListener) {
                this.sensorEventListener = sensorEventListener;
                return this;
            }

            public Builder addGpsMonitorCallback(CallBack<Integer> callBack) {
                this.gpsMonitorBack = callBack;
                return this;
            }

            /**
             * Copies the current listeners into a new option, so one builder can produce several
             * independent options.
             */
            public EngineOption build() {
                EngineOption option = new EngineOption();
                option.aMapLocationListener = this.aMapLocationListener;
                option.sensorEventListener = this.sensorEventListener;
                option.gpsMonitorBack = this.gpsMonitorBack;

                return option;
            }

        }

    }

}
