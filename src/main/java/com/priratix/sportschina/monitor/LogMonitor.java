package com.priratix.sportschina.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * 主线程卡顿监测：一条消息开始分发时 startMonitor，结束时 removeMonitor；
 * 超过 TIME_BLOCK 仍未结束则打印主线程堆栈。
 */
public class LogMonitor {

    private static final String TAG = "BlockDetect";
    private static final long TIME_BLOCK = 1000L;
    private static final LogMonitor sInstance = new LogMonitor();

    private final Handler mHandler;

    private final Runnable mLogRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append(element.toString()).append('\n');
            }
            Log.e(TAG, sb.toString());
        }
    };

    private LogMonitor() {
        HandlerThread logThread = new HandlerThread("log");
        logThread.start();
        mHandler = new Handler(logThread.getLooper());
    }

    public static LogMonitor getInstance() {
        return sInstance;
    }

    public void startMonitor() {
        mHandler.postDelayed(mLogRunnable, TIME_BLOCK);
    }

    public void removeMonitor() {
        mHandler.removeCallbacks(mLogRunnable);
    }
}
