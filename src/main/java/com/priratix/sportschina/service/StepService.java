package com.priratix.sportschina.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.activity.base.BaseService;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.TimeUtils;

/**
 * 计步服务: 用计步传感器(没有则用加速度传感器 + {@link StepDetector})计今天的步数,
 * 写入本地 stepTable, 广播 {@link Constant#STEPBROADCAST}(附 {@link Constant#STEP}: StepModel),
 * 并在常驻通知里显示今日步数。跨天自动从 0 开始。
 */
public class StepService extends BaseService implements SensorEventListener, StepDetector.OnStepListener {

    /** 设置页关闭/打开计步通知时发出的广播 */
    private static final String ACTION_STEP_NOTIFICATION = "com.priratix.sportschina.close.step_notification.action";

    /** 每走这么多步存一次库 */
    private static final int SAVE_STEP_INTERVAL = 10;
    /** 至少每隔这么久存一次库(毫秒) */
    private static final long SAVE_TIME_INTERVAL = 30 * 1000;

    private SensorManager mSensorManager;
    private StepDetector mStepDetector;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 今天的日期 yyyy-MM-dd */
    private String mToday;
    /** 计步传感器上一次的读数(开机以来的累计步数), -1 为未知 */
    private float mLastCounter = -1;
    private int mLastSavedStep;
    private long mLastSaveTime;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_STEP_NOTIFICATION.equals(action)) {
                showStepNotification();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_SHUTDOWN.equals(action)) {
                saveStep(true);
            } else {
                // 日期/时间变化: 检查是否跨天
                checkNewDay();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mToday = TimeUtils.getDate(System.currentTimeMillis());
        StepModel model = SportChinaHelper.getHelper().getStepData(mToday);
        if (model != null) {
            StepDetector.CURRENT_STEP = model.getStep();
            if (model.getPreviousStep() > 0) {
                mLastCounter = model.getPreviousStep();
            }
        } else {
            StepDetector.CURRENT_STEP = 0;
        }
        mLastSavedStep = StepDetector.CURRENT_STEP;
        mLastSaveTime = System.currentTimeMillis();
        showStepNotification();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_STEP_NOTIFICATION);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, filter);

        registerSensor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showStepNotification();
        return START_STICKY;
    }

    /**
     * 优先计步传感器, 没有则用加速度传感器
     */
    private void registerSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) return;
        Sensor counter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null && mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL)) {
            return;
        }
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            mStepDetector = new StepDetector(this);
            mSensorManager.registerListener(mStepDetector, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
            return;
        }
        float counter = event.values[0];
        if (mLastCounter < 0 || counter < mLastCounter) {
            // 首次读数, 或重启后计数归零: 只记下基准
            mLastCounter = counter;
            return;
        }
        int delta = (int) (counter - mLastCounter);
        mLastCounter = counter;
        if (delta > 0) {
            onStep(delta);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 新增 steps 步
     */
    @Override
    public void onStep(final int steps) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onStep(steps);
                }
            });
            return;
        }
        checkNewDay();
        StepDetector.CURRENT_STEP += steps;
        long now = System.currentTimeMillis();
        boolean save = StepDetector.CURRENT_STEP - mLastSavedStep >= SAVE_STEP_INTERVAL
                || now - mLastSaveTime >= SAVE_TIME_INTERVAL;
        saveStep(save);
        showStepNotification();
    }

    /**
     * 跨天: 先把昨天存好, 今天从 0 开始
     */
    private void checkNewDay() {
        String today = TimeUtils.getDate(System.currentTimeMillis());
        if (today.equals(mToday)) return;
        saveStep(true);
        mToday = today;
        StepDetector.CURRENT_STEP = 0;
        mLastSavedStep = -1;
        saveStep(true);
        showStepNotification();
    }

    /**
     * 组装今天的数据并广播; toDb 时写库
     */
    private void saveStep(boolean toDb) {
        StepModel model = buildTodayModel();
        if (toDb) {
            try {
                SportChinaHelper helper = SportChinaHelper.getHelper();
                StepModel saved = helper.getStepData(mToday);
                if (saved == null) {
                    helper.saveStep(model);
                } else {
                    model.setId(saved.getId());
                    model.setState(saved.getState());
                    model.setHigh(saved.getHigh());
                    helper.updateStep(model);
                }
                mLastSavedStep = model.getStep();
                mLastSaveTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(Constant.STEPBROADCAST);
        intent.setPackage(getPackageName());
        intent.putExtra(Constant.STEP, model);
        sendBroadcast(intent);
    }

    private StepModel buildTodayModel() {
        int step = StepDetector.CURRENT_STEP;
        StepModel model = new StepModel();
        model.setToday(mToday);
        model.setStep(step);
        model.setTime(TimeUtils.getTime(mToday));
        model.setPreviousStep(mLastCounter < 0 ? 0 : (int) mLastCounter);
        model.setCalories(CommonUtils.getKal(step));
        model.setDistance(CommonUtils.getStepLength(step));
        return model;
    }

    /**
     * 常驻通知: 打开计步通知时显示今日步数
     */
    private void showStepNotification() {
        boolean show = SharedPreferencesUtils.getUtils().getInt(Constant.STEP_NOTIFICATION, 1) == 1;
        String content = show ? "今日步数:" + StepDetector.CURRENT_STEP + " 步" : "计步服务运行中";
        updateNotification(null, content);
    }

    @Override
    public void onDestroy() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            if (mStepDetector != null) {
                mSensorManager.unregisterListener(mStepDetector);
            }
        }
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mHandler.removeCallbacksAndMessages(null);
        saveStep(true);
        super.onDestroy();
    }
}
