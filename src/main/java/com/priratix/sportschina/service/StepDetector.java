package com.priratix.sportschina.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 计步检测: 没有计步传感器时用加速度传感器做波峰检测。
 * {@link #CURRENT_STEP} 为今天的步数, 由 {@link StepService} 维护, 全应用读取。
 */
public class StepDetector implements SensorEventListener {

    /**
     * 今日步数
     */
    public static int CURRENT_STEP = 0;

    /** 两个波峰的最短间隔(毫秒), 防止一步记两次 */
    private static final long MIN_STEP_INTERVAL = 250;
    /** 两个波峰的最长间隔(毫秒), 超过视为重新起步 */
    private static final long MAX_STEP_INTERVAL = 2000;
    /** 波峰与波谷的最小差值(m/s²) */
    private static final float MIN_PEAK_VALLEY_DIFF = 1.7f;
    /** 起步需要连续的步数, 过滤零星的晃动 */
    private static final int START_STEPS = 4;

    /**
     * 检测到一步
     */
    interface OnStepListener {
        void onStep(int steps);
    }

    private final OnStepListener mListener;

    private float mLastValue;
    private boolean mLastRising;
    private int mRiseCount;
    private float mValley = SensorManager.GRAVITY_EARTH;
    private long mLastPeakTime;
    private int mPendingSteps;

    StepDetector(OnStepListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        detect(magnitude, System.currentTimeMillis());
    }

    /**
     * 波峰检测: 上升后转下降为波峰; 波峰与前一波谷差值足够且间隔合理记一步
     */
    private void detect(float value, long now) {
        boolean rising = value >= mLastValue;
        if (rising) {
            mRiseCount++;
        }
        if (!rising && mLastRising && mRiseCount >= 2) {
            float peak = mLastValue;
            if (peak - mValley >= MIN_PEAK_VALLEY_DIFF) {
                onPeak(now);
            }
            mRiseCount = 0;
        }
        if (rising && !mLastRising) {
            // 下降转上升: 波谷
            mValley = mLastValue;
        }
        if (!rising) {
            mRiseCount = 0;
        }
        mLastRising = rising;
        mLastValue = value;
    }

    private void onPeak(long now) {
        long interval = now - mLastPeakTime;
        if (interval < MIN_STEP_INTERVAL) {
            return;
        }
        mLastPeakTime = now;
        if (interval > MAX_STEP_INTERVAL) {
            // 停顿后重新起步
            mPendingSteps = 1;
            return;
        }
        if (mPendingSteps < START_STEPS) {
            mPendingSteps++;
            if (mPendingSteps == START_STEPS && mListener != null) {
                mListener.onStep(START_STEPS);
            }
            return;
        }
        if (mListener != null) {
            mListener.onStep(1);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
