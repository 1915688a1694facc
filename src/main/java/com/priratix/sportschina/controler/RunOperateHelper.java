/*
 * Counts seconds without touch input and notifies a listener after seven of them. A timer started
 * in the constructor increments the model's counter while allow is set. handleTouchEvent clears
 * the count and pauses it on touch-down, then resumes it on touch-up. release stops the timer.
 */
package com.priratix.sportschina.controler;

import android.view.MotionEvent;

import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.RunOperateTableModel;
import com.priratix.sportschina.utils.RxUtils;

import io.reactivex.disposables.Disposable;

public class RunOperateHelper {

    /**
     * 运动过程中无操作的监听器，约7s无操作时调用onRunNoOperate()
     */
    public interface RunOperateListener {
        void onRunNoOperate();
    }

    /**
     * 初始化
     */
    RunOperateHelper() {
        // Field initializers run before this body, so the model exists and allow is true when the
        // timer starts; with a 1000 ms period the listener fires after 7 counted ticks, about 7 s
        // without touch.
        mTimer = RxUtils.interval(1000, new CallBack<Long>() {
            @Override
            public void doBack(Long o) {
                if (!allow) return;
                mRunOperateTableModel.noOperateDelayTime++;
                //每秒计数一次，累计7次触发
                if (mRunOperateTableModel.noOperateDelayTime == 7) {
                    // Example: the counter is at 6 and this tick makes it 7, so it resets to 0;
                    // with a listener set, the listener is called and counting stops until the
                    // next ACTION_UP; with no listener, allow stays true and the count restarts
                    // from 0.
                    mRunOperateTableModel.noOperateDelayTime = 0;
                    if (mRunNoOperateListener != null) {
                        mRunNoOperateListener.onRunNoOperate();
                        //停止计时
                        allow = false;
                    }
                }
            }
        });
    }

    /**
     * 无操作监听器
     */
    private RunOperateListener mRunNoOperateListener;

    /**
     * 设置监听器
     */
    void setRunNoOperateListener(RunOperateListener rnol) {
        mRunNoOperateListener = rnol;
    }

    private RunOperateTableModel mRunOperateTableModel = new RunOperateTableModel();
    private boolean allow = true;
    private Disposable mTimer;

    /**
     * 停止计时
     */
    void release() {
        // mTimer is assigned in the constructor, so it is non-null for any constructed instance.
        mTimer.dispose();
    }

    /**
     * 外部点击事件传递：按下时暂停计时，抬起后恢复计时
     */
    void handleTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP change state; moves and other actions are ignored, so
        // counting stays paused while a finger is held down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                try {
                    //一次操作完毕，恢复计时
                    mRunOperateTableModel.operateTime = System.currentTimeMillis();
                    allow = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                try {
                    //计时归零
                    mRunOperateTableModel.noOperateDelayTime = 0;
                    //开始操作，中断计时
                    allow = false;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
