package com.priratix.sportschina.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.priratix.sportschina.ibiz.CallBack;

/**
 * 摇一摇检测(加速度传感器): 检测到一次摇动回调一次, 回调数据为本次的加速度(m/s²)
 */
public class WaveUtil implements SensorEventListener {

    /** 去掉重力后的加速度超过此值(m/s²)视为摇动 */
    private static final float SHAKE_THRESHOLD = 13f;
    /** 两次摇动的最小间隔(毫秒) */
    private static final long SHAKE_INTERVAL = 800;

    private final SensorManager mSensorManager;
    private CallBack mCallBack;
    private boolean mRegistered;
    private long mLastShakeTime;

    public WaveUtil(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 开始监听
     */
    public void registerSensor() {
        if (mRegistered || mSensorManager == null) return;
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mRegistered = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止监听
     */
    public void unRegisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mRegistered = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float acceleration = (float) Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (acceleration < SHAKE_THRESHOLD) return;
        long now = System.currentTimeMillis();
        if (now - mLastShakeTime < SHAKE_INTERVAL) return;
        mLastShakeTime = now;
        if (mCallBack != null) {
            mCallBack.doBack(acceleration);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
