package com.priratix.sportschina.activity.way.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import basicinfo.model.ResultModel;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.controler.AbsClockHelper;
import com.priratix.sportschina.controler.IndoorThClockHelper;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.TreasureHuntDirector;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.fragment.LocationMapFragment;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ITimingStatusCallback;
import com.priratix.sportschina.ibiz.IndoorClockCheckCallBack;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.ReqClockModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.RunMapMoveType;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.RunClockAboutDialog;
import com.priratix.sportschina.view.panel.IndoorRunPanel;

import java.util.List;

/**
 * 室内寻宝（envType 1，线路带室内背景图）：任务面板 IndoorRunPanel 代替地图，在面板上按任务打卡，
 * 打卡方式由 IndoorThClockHelper 处理，GPS 打卡点打开定位地图（LocationMapFragment）确认位置。
 * 跑步流程（资源、签到、计时、打卡上报、结束）沿用 {@link AbsRunActivity}；
 * Intent 参数 Constant.STRING：lineId|registerId|isEnd|runType|envType（由 TreasureHuntDirector 解析）。
 */
public class IndoorTreasureHuntingActivity extends AbsRunActivity implements IndoorRunPanel.IndoorOperateListener {

    /**
     * Request code that matches the map result in onActivityResult().
     */
    private static final int REQUEST_GPS_CLOCK = 0xE6;

    private IndoorRunPanel mIndoorRunPanel;
    private OrunPointModel mGpsClockPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_indoor_treasure_hunting;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setEvent() {
    }

    @Override
    protected void prepare() {
        mRunDirector = new TreasureHuntDirector(this);
        // The callback is set before runPrepare() so it is in place when preparation starts.
        mRunDirector.setPrepareCallback(mPrepareCallback);
        mRunDirector.runPrepare();
    }

    @Override
    protected AbsClockHelper newClockHelper() {
        return new IndoorThClockHelper(this, mRunDataProcessor, new IndoorClockCheck());
    }

    @Override
    protected void addPanels() {
        mIndoorRunPanel = new IndoorRunPanel(this);
        mIndoorRunPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndoorRunPanel.setIndoorOperateListener(this);
        mRootView.addView(mIndoorRunPanel);
        // The panel is attached to the root view before it reads the processor data.
        mIndoorRunPanel.initUpdatePanel(mRunDataProcessor);
        mRunDirector.setTimingStatusCallback(new ITimingStatusCallback<String>() {
            @Override
            public void timingNormal(String time) {
                mIndoorRunPanel.updateTiming(time);
            }

            @Override
            public void timingLastFive(String time) {
                mIndoorRunPanel.countDownTimeLastFive(time);
            }

            @Override
            public void timingBeyond(long countdownTime, String time) {
                mIndoorRunPanel.beyondTime(countdownTime, time);
            }
        });
    }

    // ============================================================================================ 资源与界面

    @Override
    protected boolean doLineCheck(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points) {
        // A line needs source info and at least one point.
        return runSourceInfoModel != null && points != null && !points.isEmpty();
    }

    /**
     * 第一次按点位建好任务面板，跑步中资源更新时刷新任务状态
     */
    @Override
    protected void doUpdateInit(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points, boolean isCacheOrEarly) {
        // The cached or early load builds the task panel. Later loads only refresh task status
        // once the run has started; before that they change nothing.
        if (isCacheOrEarly) {
            mIndoorRunPanel.setupIndoorTreasureHunting(runSourceInfoModel, points);
        } else if (mRunDataProcessor.hasStart()) {
            mIndoorRunPanel.updateTaskStatus(null);
        }
    }

    @Override
    protected void initMapElement() {
    }

    /**
     * 恢复寻宝
     */
    @Override
    protected void setUpRun() {
        mIndoorRunPanel.continueTreasureHunting();
    }

    @Override
    protected void showLocation(AMapLocation location) {
        // The panel gets every location update, both as its stored position and as a change event.
        mIndoorRunPanel.setCurLocation(location);
        mIndoorRunPanel.onLocationChange(location);
    }

    @Override
    protected void showPointStatus(OrunPointModel point) {
        mIndoorRunPanel.updateTaskStatus(point);
    }

    @Override
    protected void updatePointStatus() {
        mIndoorRunPanel.updateTaskStatus(null);
    }

    @Override
    protected void doMarkerClick(Marker marker, OrunPointModel pointModel) {
    }

    @Override
    protected void moveToNextPoint(List<OrunPointModel> pointModels, OrunPointModel point, RunMapMoveType moveType) {
    }

    @Override
    protected OrunPointModel getWillClockPoint() {
        // Null until the points are loaded.
        return mOrunPointBeen == null ? null : RunProcessorUnit.getNextCPIndoorAcsRun(mOrunPointBeen);
    }

    // ============================================================================================ 打卡

    @Override
    protected boolean handleStatusBeforeClock(OrunPointModel willClockPoint) {
        // A point already clocked (state 1) only shows a toast and is refused.
        if (willClockPoint.statusModel.state == 1) {
            CommonUtils.showToastCenter(getContext(), getString(R.string.has_clocked), R.color.white, null, R.color.color_ccffffff);
            return false;
        }
        // Clocking is allowed when there is no media audit record, or when its audit is not in
        // progress.
        return willClockPoint.nullAuditBean() || willClockPoint.statusModel.mediaAuditBean.auditStatus != Constant.CP_MEDIA_AUDIT_ING;// 审核中
    }

    /**
     * 打卡校验结果（同其他跑步页），GPS 打卡点先在定位地图上确认位置
     */
    private class IndoorClockCheck extends IndoorClockCheckCallBack<OrunPointModel> {
        @Override
        public void canClock(OrunPointModel model) {
            mClockCheckCallback.canClock(model);
        }

        @Override
        public void canNotClock(OrunPointModel model) {
            mClockCheckCallback.canNotClock(model);
        }

        @Override
        public void qrAssistsClock(OrunPointModel model) {
            mClockCheckCallback.qrAssistsClock(model);
        }

        @Override
        public <T> void onMediaFileUploadAccess(T data) {
            mClockCheckCallback.onMediaFileUploadAccess(data);
        }

        @Override
        public <T> void onGpsClock(T t) {
            // Payloads that are not points are ignored and no map is opened.
            if (!(t instanceof OrunPointModel)) return;
            // Kept so onActivityResult() knows which point the map confirmation belongs to.
            mGpsClockPoint = (OrunPointModel) t;
            Intent intent = new Intent(getContext(), MainFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ROUTING, LocationMapFragment._ROUTING);
            bundle.putParcelable(Constant.MODEL, mGpsClockPoint);
            bundle.putParcelable("resource_info", mRunDataProcessor.getSourceInfoModel());
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_GPS_CLOCK);
        }
    }

    /**
     * 签到成功后报数开始寻宝；终点由 {@link #endNormal()} 结束
     */
    @Override
    protected void clockSuccess(List<OrunPointModel> pointModels, OrunPointModel clockedPoint, ResultModel clockResultModel) {
        destroyDialog(mRunClockingDialog);
        String type = clockedPoint.getType();
        int[] pointsArr = mRunDataProcessor.getPointsArr();
        // The second argument is true only when pointsArr[0] equals the point count minus 4; with
        // 10 points it is true when pointsArr[0] is 6.
        RunVoiceHandler.getInstance(getContext()).playRunVoices(type, pointsArr[0] == pointModels.size() - 4);
        // Type "1" is the sign-in, type "2" shows no popup here, and every other type gets the
        // success dialog.
        if (TextUtils.equals("1", type)) {
            mIndoorRunPanel.signSuccess();
            // The start announcement and task start wait one second after the sign-in view. The
            // isFinishing() check stops a closed page from being touched when the timer fires.
            RxUtils.timer(1000, new CallBack<Long>() {
                @Override
                public void doBack(Long data) {
                    if (isFinishing()) return;
                    RunVoiceHandler.getInstance(getContext()).playIndoorStartSign(runSourceInfoModel, mOrunPointBeen, getPackageName());
                    mIndoorRunPanel.startTreasureHunting();
                }
            });
        } else if (!TextUtils.equals("2", type)) {
            showClockSuccessPop(clockedPoint, clockResultModel);
        }
        // Runs for every point type, including sign-in.
        saveLastClock(clockedPoint);
    }

    @Override
    protected void showClockSuccessPop(final OrunPointModel clockedPoint, final ResultModel resultModel) {
        final RunClockAboutDialog dialog = new RunClockAboutDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setUpClockSuccessView(clockedPoint, mRunDataProcessor.getSuccessMsg(), 0);
        dialog.setOnSureClickListener(new RunClockAboutDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                destroyDialog(dialog);
                mIndoorRunPanel.updateTaskStatus(clockedPoint);
                // With no result data the reward step is skipped, but the task status above is
                // already refreshed.
                if (resultModel == null || resultModel.getData() == null) return;
                // A callback or parse failure is only logged, so the reward below is still shown.
                try {
                    if (resultModel.getCallback() != null && !resultModel.getCallback().isJsonNull())
                        showCbkDialog(resultModel.getCallback().toString());
                    ReqClockModel clockModel = gson.fromJson(resultModel.getData(), ReqClockModel.class);
                    if (clockModel != null && clockModel.getTask() != null && !clockModel.getTask().isEmpty()) {
                        mIndoorRunPanel.startJiZoom();// 获得拼图碎片，背包提示
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showReward(resultModel);
            }
        });
        // Not shown if the page is closing, since the dialog needs a live window.
        if (!isFinishing()) dialog.show();
    }

    // ============================================================================================ 面板操作

    @Override
    public <T> void doClock(T pointModel) {
        if (pointModel instanceof OrunPointModel) clock((OrunPointModel) pointModel, false);
    }

    @Override
    public <T> void lookUpTask(T pointModel) {
        if (pointModel instanceof OrunPointModel) mRunClockHelper.handleTaskClock((OrunPointModel) pointModel);
    }

    @Override
    public <T> void sign(T pointModel) {
        // Sign-in is accepted only before the run starts; later taps are ignored.
        if (pointModel instanceof OrunPointModel && mRunDataProcessor != null && !mRunDataProcessor.hasStart())
            signInquiry((OrunPointModel) pointModel);
    }

    @Override
    public void openBag() {
        openBackpack();
    }

    @Override
    public void exitRun() {
        onKeyBack();
    }

    @Override
    public void clockProcess() {
        lookUpClockProgress();
    }

    @Override
    public <T> void actionReport(T t) {
        // A missing point or processor unit shows the same error toast and sends nothing.
        if (!(t instanceof OrunPointModel) || mRunProcessorUnit == null) {
            CommonUtils.showToast(getContext(), R.string.error_report_point);
            return;
        }
        RunErrorReportModel report = mRunDataProcessor.getRunErrorReportData((OrunPointModel) t);
        mRunProcessorUnit.reportError(new ShotModel<RunErrorReportModel>(report, mRootView), null);
    }

    // ============================================================================================ 跑步消息

    @Override
    public void msgNormal(String msg) {
        // Empty messages are dropped. Common and personal notices below reuse this, so all three
        // show as a single toast.
        if (!TextUtils.isEmpty(msg)) SingleToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void msgComNotice(String msg) {
        msgNormal(msg);
    }

    @Override
    public void msgPerNotice(String msg) {
        msgNormal(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for a point saved by onGpsClock() is handled; a cancelled map
        // screen leaves the point unclocked.
        if (requestCode == REQUEST_GPS_CLOCK && resultCode == Activity.RESULT_OK && data != null && mGpsClockPoint != null) {
            AMapLocation location = data.getParcelableExtra("location");
            if (location != null) mRunDataProcessor.setLocation(location);
            ((IndoorThClockHelper) mRunClockHelper).handleClock(mGpsClockPoint, location, mRunDataProcessor.getPointScope(mGpsClockPoint));
        }
    }
}
