/*
 * Connects the run screen's view to its run model and carries the start-up sequence, clocking
 * results, timing updates, screenshot reports and chat-room messages between them. The constructor
 * registers this presenter and its listener fields with both sides, so callers should build it
 * before calling launch. Calling launch makes the model prepare, which comes back through
 * onPrepareBack. That callback configures the map and asks the model to check the run. The result
 * lands in onResourceBack, which either draws a run that has not started or asks the model to
 * continue one that has.
 */
package com.priratix.sportschina.controler;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import basicinfo.BaseApplication;
import basicinfo.model.ResultModel;

import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.event.ActivityFinishEvent;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ITimingStatusCallback;
import com.priratix.sportschina.ibiz.OnMarkerClickListener;
import com.priratix.sportschina.ibiz.RunLifeObserver;
import com.priratix.sportschina.ibiz.RunReportListener;
import com.priratix.sportschina.ibiz.ScreenShotCallback;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.priratix.sportschina.view.RunMVPView;
import com.priratix.sportschina.view.panel.RunAboutPanel;

import org.greenrobot.eventbus.EventBus;

public class RunMVPPresenter extends BaseMVPPresenter<RunMVPModel,RunMVPView> implements RunLifeObserver, RunAboutPanel.RunOperationHelper,
        CallBack<OrunPointModel>, RunReportListener,RunMessageChatRoom.IMessageHandle{
    /**
     * Forwards every marker tap from the view to the model unchanged; in the TH model this is
     * where a clock attempt begins.
     */
    private OnMarkerClickListener mOnMarkerClickListener = new OnMarkerClickListener() {
        @Override
        public <T> void onMarkerClick(T data) {
            mModel.onMarkerClick(data);
        }
    };
    /**
     * Registered with the model through setMediaUploadSucListener, so an uploaded photo or video
     * for a point shows up in the view.
     */
    private CallBack<OrunPointModel> mMediaUploadSucListener = new CallBack<OrunPointModel>() {
        @Override
        public void doBack(OrunPointModel data) {
            mRootView.mediaUploadSuccess(data);
        }
    };
    /**
     * Each of the three timing states goes to its own view method, so the view decides how the
     * normal, last-five and overtime displays differ.
     */
    private ITimingStatusCallback<String> mTimingStatusCallback = new ITimingStatusCallback<String>() {
        @Override
        public void timingNormal(String data) {
            mRootView.updateTiming(data);
        }

        @Override
        public void timingLastFive(String data) {
            mRootView.countDownTimeLastFive(data);
        }

        @Override
        public void timingBeyond(long time, String form) {
            mRootView.beyondTime(time,form);
        }
    };
    private ScreenShotCallback screenShotCallback = new ScreenShotCallback() {
        @Override
        public <T> void screenShotStart(T data) {
            // The progress dialog is shown only below Lollipop, but screenShotFinish dismisses it
            // on every version.
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
                LoadingPlugIn.instance().showProgressDialog(BaseApplication.getContext());
            }
        }

        @Override
        public <T> void screenShotFinish(T data) {
            LoadingPlugIn.instance().dismissDialog();
        }
    };

    /**
     * Registration must finish here before launch, because the model reports back through these
     * observers and the model's calls to them would otherwise have no receiver.
     */
    public RunMVPPresenter(RunMVPModel model, RunMVPView rootView) {
        super(model, rootView);
        mRootView.setRunOperationHelper(this);
        mRootView.setMarkerClickListener(mOnMarkerClickListener);
        mModel.setRunLifeObserver(this);
        mModel.setReportListener(this);
        mModel.setAuditRefuseBack(this);
        mModel.setMediaUploadSucListener(mMediaUploadSucListener);
        mModel.setTimingCallback(mTimingStatusCallback);

        mModel.addIMessageHandler(this);
    }

    public void launch() {
        mModel.prepare();
    }

    @Override
    public void onPrepareBack(RunDataProcessor dataProcessor) {
        // The map is configured before checkRun so that the resources that come back in
        // onResourceBack have a map to be drawn on.
        mRootView.configMapUI(dataProcessor);
        //资源配置
        mModel.checkRun();
    }

    @Override
    public void onResourceBack(RunDataProcessor dataProcessor) {
        // A run that has not started only shows its map and markers, while a started run is
        // restored through the model's continueRun.
        if(!dataProcessor.hasStart()) {
            //未开始
            mRootView.initMapAndMarkers(dataProcessor);

        } else {
            //准备数据
            mModel.continueRun();
        }
    }

    @Override
    public void onSyncServerTimeBack(RunDataProcessor dataProcessor) {
        // The TH model calls this from endSign one second after the start point is clocked, which
        // is what starts the run in the view.
        mRootView.runStart(dataProcessor);
    }

    @Override
    public void onClockSuccess(RunDataProcessor dataProcessor, OrunPointModel model, ResultModel resultModel) {
        // The TH model reaches this only for points that are neither start nor finish; those two
        // types are handled there without notifying the presenter.
        mRootView.clockSuccess(dataProcessor, model,resultModel);

    }

    @Override
    public void openSetting() {
        mModel.openSetting();
    }

    @Override
    public void takePhoto() {
        // Camera intent extras are fixed constants, and the result comes back to the activity
        // under REQUEST_TAKE_PHOTO.
        Intent mediaIntent = new Intent(mRootView.getRootView().getContext(), CameraVideoActivity.class);
        mediaIntent.putExtra(Constant.CAMERA, 257);
        mediaIntent.putExtra(Constant.TYPE, 1);
        IntentUtils.instance().intent(mediaIntent).startSingleActivityForResult(mRootView.getRootView().getContext(), Constant.REQUEST_TAKE_PHOTO);
    }

    @Override
    public void lookUpClockProgress() {
        mModel.lookUpClockProgress();
    }

    @Override
    public void openBackpack() {
        mModel.openBackpack();
    }

    @Override
    public void endRun() {
        // The finish event is posted before the model ends the run, so listening activities are
        // told to close first.
        EventBus.getDefault().post(new ActivityFinishEvent());
        mModel.endElse(null, null);
    }

    public void reStore(Bundle bundle) {
        mRootView.reStore(bundle);
    }

    public void onSaveInstanceState(Bundle outState) {
        mRootView.onSaveInstanceState(outState);
    }

    public void onKeyBack() {
        mModel.onKeyBack();
    }

    @Override
    public void doBack(OrunPointModel data) {
        // Registered as the model's audit-refuse callback, so a refused media audit for a point is
        // shown through the view.
        mRootView.auditRefuse(data);
    }

    @Override
    public <T> void actionReport(T data) {
        // The data must be a RunErrorReportModel or this cast throws ClassCastException; the root
        // view is passed so the model can capture it.
        ShotModel shotModel = new ShotModel((RunErrorReportModel) data,mRootView.getRootView(),null, 0,0);
        mModel.reportError(shotModel,screenShotCallback);
    }

    @Override
    public void msgNormal(String result) {
        // The three message and notice callbacks only update the view, while the rest below change
        // run state through the model.
        mRootView.onIMMsgNormal(result);
    }

    @Override
    public void msgPerNotice(String data) {
        mRootView.onIMMsgPerNotice(data);
    }

    @Override
    public void msgComNotice(String data) {
        mRootView.onIMMsgComNormal(data);
    }

    @Override
    public void updateResources() {
        // Resource updates, remote clocks, red packs, cancellation and audit results coming from
        // the chat room are all handled by the model.
        mModel.onIMResourceUpdate();
    }

    @Override
    public void remoteClock(String data) {
        mModel.onIMRemoteClock(data);
    }

    @Override
    public void openRedPack(String data) {
        mModel.onIMOpenRedPack(data);
    }

    @Override
    public void cancelORun(String data) {
        mModel.onIMRunCancel(data);
    }

    @Override
    public void auditPass(String data) {
        mModel.onIMAuditPass(data);
    }

    @Override
    public void auditRefuse(String data) {
        mModel.onIMAuditRefuse(data);
    }
}
