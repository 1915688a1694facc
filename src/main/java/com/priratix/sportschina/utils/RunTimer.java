/*
 * Counts elapsed time in one-second steps, starting from a given offset. startTiming creates a
 * background HandlerThread whose handler sends itself a delayed message every second. Each tick
 * posts a runnable to the UI handler, which adds 1000 ms to passTime and passes the new total to
 * the callback. stopTiming quits the thread but keeps passTime, so calling
 * startTiming(getPassTime()) resumes the count; for example, startTiming(5000) reports 6000 after
 * the first second.
 */
package com.priratix.sportschina.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 计时器
 */
public class RunTimer {
    // 时间间隔
    private static final int TIME_INTERVAL = 1000;
    private static final int MSG_TIMING = 0x110;
    // 已计时长(毫秒)
    private long passTime;
    /**
     * Stops repeated startTiming or stopTiming calls from doing anything.
     */
    private boolean startTiming;
    private Handler mChildHandler;
    private HandlerThread mHandlerThread;
    private Handler mUiHandler;
    /**
     * Runs on the UI handler's thread, so passTime changes only there.
     */
    private Runnable mTimeCountRunnable = new Runnable() {
        @Override
        public void run() {
            passTime += TIME_INTERVAL;
            if (mTimingAfterBack != null)
                mTimingAfterBack.timingAfter(passTime);
        }
    };
    private TimingAfterBack<Long> mTimingAfterBack;

    /**
     * @param handler 处理ui的handler
     */
    public RunTimer(Handler handler) {
        // A null handler falls back to the main looper, so ticks and callbacks then run on the
        // main thread.
        if (handler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        } else {
            mUiHandler = handler;
        }
    }

    public void setTimingAfterBack(TimingAfterBack<Long> mTimingAfterBack) {
        this.mTimingAfterBack = mTimingAfterBack;
    }

    public void startTiming(long psTime) {
        if (startTiming)
            return;
        // Zero is accepted and starts the count from nothing.
        if (psTime < 0) {
            throw new IllegalArgumentException("psTime must greater than '0 '");
        }
        passTime = psTime;
        startTiming = true;
        // A new thread is made on every start because stopTiming quits the previous one.
        mHandlerThread = new HandlerThread("timing");
        mHandlerThread.start();
        mChildHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!startTiming) startTiming = true;
                timing();
                // This is null after destroy, so a tick that is already being handled does not
                // schedule another.
                if (mChildHandler != null)
                    mChildHandler.sendEmptyMessageDelayed(MSG_TIMING, TIME_INTERVAL);
            }
        };
        mChildHandler.sendEmptyMessageDelayed(MSG_TIMING, TIME_INTERVAL);
    }

    private void timing() {
        mUiHandler.post(mTimeCountRunnable);
    }

    public void stopTiming() {
        if (!startTiming)
            return;
        startTiming = false;
        if (mChildHandler != null) {
            mChildHandler.removeMessages(MSG_TIMING);
            mHandlerThread.quit();
        }
        // Also removes a tick already posted to the UI thread but not yet run, so no callback
        // comes after the stop.
        if (mUiHandler != null)
            mUiHandler.removeCallbacks(mTimeCountRunnable);
    }

    public long getPassTime() {
        return passTime;
    }

    public void destroy() {
        if (mChildHandler != null) {
            mChildHandler.removeMessages(MSG_TIMING);
            mHandlerThread.quit();
            mChildHandler = null;
        }
        if (mUiHandler != null)
            mUiHandler.removeCallbacks(mTimeCountRunnable);
    }

    public interface TimingAfterBack<T> {
        void timingAfter(T b);
    }
}
