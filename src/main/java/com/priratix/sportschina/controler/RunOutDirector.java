/*
 * Drives a standalone run screen. runPrepare builds a fresh settings model and no-operation
 * monitor, refreshes GPS state, and registers a ContentObserver so later GPS setting changes
 * refresh it again. Touch events from the hosting Activity are forwarded to the monitor. onDestroy
 * unregisters the observer and stops the monitor's timer before the base class cleanup.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.database.ContentObserver;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.priratix.sportschina.model.RunSettingModel;
import com.priratix.sportschina.view.dialog.RunSettingDialog;

import org.jetbrains.annotations.NotNull;

public class RunOutDirector extends BaseRunDirector {

    /**
     * 运动操作监控器
     */
    private RunOperateHelper mRunOperateHelper;
    /**
     * 设置窗口使用的模型
     */
    private RunSettingModel mRunSettingModel;

    @Override
    public void launch() {

    }

    public RunOutDirector(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void runPrepare() {
        super.runPrepare();
        // This must run before setOperateListener or openSettingDialog, because mRunOperateHelper
        // and mRunSettingModel are null until it does.
        runOutPrepare();
        reqGps();
        registerGPSDetect();
    }

    /**
     * 初始化设置模型和操作监控器
     */
    private void runOutPrepare() {
        mRunSettingModel = new RunSettingModel();

        // Releasing the previous helper keeps a repeated runPrepare from leaving an old one-second
        // timer running; the new helper starts counting at once with no listener, so any listener
        // set earlier has to be set again.
        if (mRunOperateHelper != null) mRunOperateHelper.release();
        mRunOperateHelper = new RunOperateHelper();
    }

    ///////////////////////////////////////////////// GPS开关 ////////////////////////////////////////////////////////

    /**
     * 注册监听器
     */
    private void registerGPSDetect() {
        // notifyForDescendants is false, so only changes to this exact setting URI reach
        // mGpsMonitor.
        mActivity.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
    }

    /**
     * 监听GPS开关变化并刷新GPS状态
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            // The observer was built with a null Handler, so Android delivers onChange on a binder
            // thread rather than the main thread.
            super.onChange(selfChange);
            reqGps();
        }
    };

    /**
     * 刷新GPS状态
     */
    private void reqGps() {
        try {
            // Exceptions are only printed, so a failed GPS refresh never stops preparation or the
            // observer callback.
            mRunWindowManager.gpsReqHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /////////////////////////////////////////////// 点击操作管理 //////////////////////////////////////////////////////

    /**
     * 注册运动操作监听器
     */
    public void setOperateListener(RunOperateHelper.RunOperateListener listener) {
        // A null listener is ignored and does not clear the existing one.
        if (listener != null)
            mRunOperateHelper.setRunNoOperateListener(listener);
    }

    ///////////////////////////////////////////// 设置窗口按钮操作 //////////////////////////////////////////////////

    /**
     * 单独运动界面特有的设置窗口入口
     */
    public void openSettingDialog(RunSettingDialog.OnItemClickListener listener) {
        // The host must be a FragmentActivity, because the next line casts mActivity to it.
        if (listener != null)
            RunWindowManager.openSettingHandle((FragmentActivity) mActivity, mRunSettingModel, listener);
    }


    /////////////////////////////////////// 预载当前界面的触屏事件的拦截 //////////////////////////////////////////

    /**
     * 提供给当前容纳的Activity中进行的触屏拦截传递
     */
    public void handleTouchEvent(MotionEvent event) {
        // The null check drops touch events that arrive before runPrepare has created the helper.
        if (mRunOperateHelper != null)
            mRunOperateHelper.handleTouchEvent(event);
    }


    ///////////////////////////////////////////// 退出 /////////////////////////////////////////////////////////

    /**
     * 退出，注销GPS监听，停止操作计时
     */
    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        // This pairs with registerGPSDetect; releasing the helper afterwards stops its timer, so
        // no no-operation callback fires after destruction.
        mActivity.getContentResolver().unregisterContentObserver(mGpsMonitor);
        if (mRunOperateHelper != null) mRunOperateHelper.release();
        super.onDestroy(owner);
    }
}
