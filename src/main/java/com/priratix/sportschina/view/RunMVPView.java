/*
 * Defines the shared base for run screens built on a FrameLayout root and tied to an Android
 * lifecycle. Callers set the operation helper and marker listener, then call configMapUI, which
 * adds an operation panel and a common message panel to the root. Subclasses supply map setup,
 * timing, check-in, upload and audit results. The message methods write to the common panel, so
 * they need configMapUI to have run first.
 */
package com.priratix.sportschina.view;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import basicinfo.model.ResultModel;

import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.exception.RunResourceException;
import com.priratix.sportschina.ibiz.OnMarkerClickListener;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.view.panel.RunAboutPanel;
import com.priratix.sportschina.view.panel.RunCommonPanel;

public abstract class RunMVPView extends BaseView<FrameLayout> implements LifecycleObserver {

    /**
     * 操作面板
     */
    protected RunAboutPanel mRunAboutPanel;

    /**
     * 常规消息面板
     */
    protected RunCommonPanel mRunCommonPanel;

    /**
     * 点位点击事件
     */
    protected OnMarkerClickListener mMarkerClickListener;

    /**
     * Passed to the operation panel when configMapUI creates it, so it must be set before that
     * call to reach the panel.
     */
    private RunAboutPanel.RunOperationHelper mRunOperationHelper;


    RunMVPView(@NonNull FrameLayout rootView) throws RunResourceException {
        super(rootView);
    }

    public void setRunOperationHelper(RunAboutPanel.RunOperationHelper operationHelper) {
        mRunOperationHelper = operationHelper;
    }

    public void setMarkerClickListener(OnMarkerClickListener markerClickListener) {
        this.mMarkerClickListener = markerClickListener;
    }

    /**
     * A null processor adds no panels and leaves both panel fields unset. Each call with a
     * non-null processor adds a new pair of panels to the root.
     */
    public void configMapUI(RunDataProcessor dataProcessor) {
        if (null != dataProcessor) {
            mRunAboutPanel = new RunAboutPanel(mContext);
            mRunAboutPanel.addRunOperationHelper(mRunOperationHelper);
            mRootView.addView(mRunAboutPanel);
            mRunCommonPanel = new RunCommonPanel(mContext);
            mRootView.addView(mRunCommonPanel);
        }
    }

    public abstract void initMapAndMarkers(RunDataProcessor dataProcessor);

    public abstract void updateTiming(String time);

    /**
     * Called when the observed owner reaches ON_DESTROY, provided this view was added as an
     * observer of its lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public abstract void release(LifecycleOwner source);

    public abstract void clockSuccess(RunDataProcessor dataProcessor, OrunPointModel operatePoint, ResultModel resultModel);

    public abstract void runStart(RunDataProcessor dataProcessor);

    /**
     * 正常跑步剩余5分钟
     *
     * @param time 倒计时时间剩余分钟时间格式化字符串
     */
    public void countDownTimeLastFive(String time) {

    }

    /**
     * 正常跑步超时处理
     *
     * @param deductTime 超时总的扣除时间
     * @param time       当前扣除时间格式化字符串
     */
    public void beyondTime(long deductTime, String time) {

    }

    /**
     * 针对跑步进度页面普通消息展示
     *
     * @param message 消息内容
     */
    public void onIMMsgNormal(String message) {
        // The common panel exists only after configMapUI was given a non-null processor.
        mRunCommonPanel.msgNormal(message);
    }

    /**
     * 针对跑步进度页面私人消息通知展示
     *
     * @param message 消息内容
     */
    public void onIMMsgPerNotice(String message) {
        mRunCommonPanel.msgPerNotice(message);
    }

    /**
     * 针对跑步进度页面广播消息通知展示
     *
     * @param message 消息内容
     */
    public void onIMMsgComNormal(String message) {
        mRunCommonPanel.msgComNotice(message);
    }

    public abstract void mediaUploadSuccess(OrunPointModel operatePoint);

    public abstract void auditRefuse(OrunPointModel operatePoint);

    public void reStore(Bundle savedInstanceState) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }
}
