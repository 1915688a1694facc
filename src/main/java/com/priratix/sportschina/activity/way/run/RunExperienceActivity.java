/*
 * Drives the experience mode of the run screen; the backpack cannot be opened and no start point
 * is drawn. Once a location fix exists, it fetches the course resources, numbers the points and
 * draws them on the map. A sign attempt is checked against the player's position. When it passes,
 * the point is clocked from local time and local state, with no server round trip. Clocking the
 * last point uploads the experience score and opens a finish dialog. Leaving early through the
 * confirm dialog skips the upload, and closing either dialog finishes the activity.
 */
package com.priratix.sportschina.activity.way.run;

import android.content.DialogInterface;
import android.graphics.Color;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.RunExpDirector;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ResReqResultCallback;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunReportModel;
import com.priratix.sportschina.model.RunResourceBean;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.StringUtil;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.MultiSelectDialog;
import com.priratix.sportschina.view.dialog.RunFinishDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 跑步 - 体验版
 */
public class RunExperienceActivity extends AbsScoreActivity {

    @Override
    protected void reqServer() {
        if (mRunTableModel != null) {
            // Polls every 500 ms. The callback passes itself to a fresh timer, so it keeps waiting
            // until mLocation is set, and only then fetches resources. Nothing happens when
            // mRunTableModel is null.
            RxUtils.timer(500l, new CallBack<Long>() {
                @Override
                public void doBack(Long data) {
                    if (mLocation != null) {

                        reqResource();

                    } else {
                        RxUtils.timer(500l, this);
                    }
                }
            });
        }
    }

    private void reqResource() {
        // Only success is handled here. Its bundle supplies both the source info and the point
        // list that doInit needs.
        runNetWorkHelper.reqResourceZip(this, mLocation, mRunTableModel, new ResReqResultCallback() {

            @Override
            public void requestSuccess(RunResourceBean bean, boolean isNeedPrepare) {
                RunSourceInfoModel sourceInfoModel = bean.getRunSourceInfoModel();
                List<OrunPointModel> positionModels = bean.getRunPointBeen();
                doInit(sourceInfoModel, positionModels);
            }
        });
    }

    @Override
    protected void doInit(RunSourceInfoModel sourceInfoModel, List<OrunPointModel> orunPointBeen) {
        // The check is on the field mOrunPointBeen, not on the incoming list. When it is set, each
        // incoming point gets its position as a string order before the base class stores the
        // points. For example, three points become "0", "1" and "2".
        if (mOrunPointBeen != null) {
            for (int i = 0; i < orunPointBeen.size(); i++) {
                orunPointBeen.get(i).setOrder(i + "");
            }
        }
        super.doInit(sourceInfoModel, orunPointBeen);
    }

    @Override
    protected void initMapElement() {
        mMapWorker.runStarted();
        mMapWorker.setData(mOrunPointBeen);
        mMapWorker.drawPoints();
        // The map's first state comes from the range scope of the point at index 0. This assumes
        // the point list is not empty.
        int state = RunProcessorUnit.getPointScope(mOrunPointBeen.get(0), runSourceInfoModel);
        mMapWorker.updateLocation(null, -1, state, runSourceInfoModel.getRotate_degree());
    }

    @Override
    public void openBackpack() {
        //不可打开背包
    }

    /**
     * 打卡
     */
    @Override
    public void startSign() {
        // Returns early when no run points are loaded, so the lookups below never see an empty
        // list.
        if (mRunDataProcessor.nullRunPointList()) return;
        OrunPointModel orunPointModel = mRunDataProcessor.getSP();
        int state = RunProcessorUnit.getPointScope(orunPointModel, mRunDataProcessor.getSourceInfoModel());
        mMapWorker.updateLocation(null, -1, state, mRunDataProcessor.getRotateDegree());
        // The clock helper decides, from the point, the current location and the scope state just
        // computed, whether this point may be clocked now.
        boolean tst = mRunClockHelper.canClockCurPoint(orunPointModel, mLocation, state);
        if (tst) {
            signInquiry(orunPointModel);
        } else {
            // On failure it shows the processor's fail message with a randomly chosen tip, then
            // replays the start-sign voice prompt.
            CommonUtils.showToastCenter(getContext(), mRunDataProcessor.getFailMsg(), R.color.white,
                            StringUtil.getRandomString(mRunDataProcessor.getFailTips()), R.color.color_ccffffff);
            RunVoiceHandler.getInstance(getContext()).playArrayStartSign();
        }
    }

    protected void signInquiry(OrunPointModel pointModel) {
        // In this mode there is no inquiry step, so signing goes straight to the time setup and
        // the clock-in.
        synServerTime(pointModel);
    }

    @Override
    protected boolean needDrawStartPoint() {
        /** 此界面不显示起点 **/
        return false;
    }

    @Override
    protected void synServerTime(OrunPointModel pointModel) {
        // The device clock stands in for a server time sync. The clock-in runs before timing
        // starts, so the point is recorded first.
        mRunTableModel.initSysTime = System.currentTimeMillis();
        toClock(pointModel, true);
        startTiming(true);
    }

    @Override
    protected void toClock(OrunPointModel pointModel, boolean underChecking) {
        if (underChecking) {
            // Only a checked sign moves the personal panel into its sign period and ends signing;
            // the clock-in steps below run either way.
            mPersonalPanel.onSignPeriod();
            endSign();
        }
        mRunClockingDialog.show();
        // Status is saved and success is reported with a null result, because no server reply
        // exists in this mode.
        saveClockPointStatus(pointModel, null);
        clockSuccess(mOrunPointBeen, pointModel, null);
    }

    protected void showMiddleEndDialog() {
        final MultiSelectDialog willEndDialog = new MultiSelectDialog(getContext());
        // dialog每个角弧度
        willEndDialog.setBgTopBottomCorner(CommonUtils.dip2px(3), CommonUtils.dip2px(3), Color.WHITE);
        willEndDialog.setTitle(getString(R.string.is_end_cur_race));
        willEndDialog.setMessage(getString(R.string.end_movement_msg_normal));
        willEndDialog.setSureCancel(getString(R.string.end_movement_sure), getString(R.string.end_movement_cancel));
        // Taps outside cannot dismiss it, so the player must confirm or cancel. Cancel leaves the
        // run going, while confirm ends it as an early exit.
        willEndDialog.setCanceledOnTouchOutside(false);
        willEndDialog.show(new MultiSelectDialog.Callback() {

            @Override
            public void onSure(List<SelectionModel> selectedModels) {
                willEndDialog.dismiss();
                prepareToEnd(false);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void clockSuccess(final List<OrunPointModel> pts, OrunPointModel curModel, ResultModel resultModel) {
        destroyDialog(mRunClockingDialog);
        String pointType = curModel.getType();
        final int finalIndex = pts.size();
        // 分类型播放打卡语音
        int[] indexArr = mRunDataProcessor.getPointsArr();
        // This decides which voice clip plays. It is true when the first entry of the processor's
        // point array equals the point count minus 4; for 10 points, that entry must be 6.
        boolean lastEncryPoint = indexArr[0] == finalIndex - 4;
        RunVoiceHandler.getInstance(getContext()).playRunVoices(pointType, lastEncryPoint);
        // The run ends only when the clocked point is the last in the list. A point that is not
        // found gives -1, which falls through to the success popup.
        int pointIndex = pts.indexOf(curModel);
        if (pointIndex == pts.size() - 1) {
            // 最后一个打卡点
            prepareToEnd(true);
        } else {
            showClockSuccessPop(curModel, resultModel);
        }
    }

    private void prepareToEnd(boolean isFinish) {
        // The timer stops before the end flow, so the time recorded for the report is fixed.
        stopCountTime();
        mRunClockingDialog.setContentText(getResources().getString(R.string.finishing));
        dismissDialog();
        runServerFinish(isFinish);
    }

    private void runServerFinish(boolean isFinish) {
        if (isFinish) {
            // The end dialog opens whether the upload succeeds or fails, so a network error never
            // blocks the finish.
            RunNetWorkHelper.uploadExperienceScore(mRunDataProcessor, new SimpleHttpListener() {
                @Override
                public void onSuccess(ResultModel resultBean) {
                    super.onSuccess(resultBean);
                    showEndDialog(true);
                }

                @Override
                public void onFailure(Exception e, ResultModel resultBean) {
                    super.onFailure(e, resultBean);
                    showEndDialog(true);
                }
            });
        } else {
            showEndDialog(false);
        }
    }

    private void showEndDialog(boolean isFinish) {
        if (!isFinish) {
            RunVoiceHandler.getInstance(getContext()).playExitRun();
        } else {
            RunVoiceHandler.getInstance(getContext()).playRunFinish();
        }
        try {
            RunReportModel runReportModel = new RunReportModel();
            runReportModel.result_report = new RunReportModel.ResultReportBean();
            runReportModel.fid = Integer.valueOf(mRunDataProcessor.getRegisterId());
            runReportModel.result_report.run_type = mRunDataProcessor.getRunType();
            // Time over the limit is passed to the deduction; a run inside the limit gives a zero
            // or negative value. For example, 1,250,000 ms passed against a 1,200,000 ms limit
            // gives 50,000.
            long deductTime = mRunDataProcessor.getPassTime() - mRunDataProcessor.getLimitTime();
            // The score is the first element of the gained-score total minus the overtime
            // deduction. The deduction rate is parsed from the source info's text field.
            runReportModel.result_report.score = RunProcessorUnit.calGainTotalScore(mOrunPointBeen)[0] - RunProcessorUnit.calcDeductScore(deductTime, Integer.valueOf(mRunDataProcessor.getSourceInfoModel().getDeduct_score()));
            // Integer division drops the milliseconds, so 1,250,678 ms is formatted as 1,250,000.
            runReportModel.result_report.total_time = TimeUtils.formatGMTTime((mRunDataProcessor.getPassTime() / 1000) * 1000);
            RunFinishDialog runFinishDialog = new RunFinishDialog(getContext());
            runFinishDialog.setCanceledOnTouchOutside(false);
            if (isFinish) {
                runFinishDialog.setUpFinish(runSourceInfoModel, runReportModel);
            } else {
                runFinishDialog.setUpRunExit(mRunDataProcessor);
            }
            // Closing the finish or exit dialog closes the whole activity.
            runFinishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
            runFinishDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addEndMobDetect(isFinish);
    }

    private void addEndMobDetect(boolean isFinish) {
        if (isFinish) {
            // Success and exit are logged as separate events with values 1 and 2.
            MobclickAgent.onEventValue(getContext(), "experience_run_success", null, 1);
        } else {
            MobclickAgent.onEventValue(getContext(), "experience_run_exit", null, 2);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setEvent() {
    }

    @Override
    protected void runOver(boolean alreadyOver, String state, String des) {
        // All arguments are ignored, and every run-over case is shown as a non-finish end.
        showEnd(false);
    }

    @Override
    protected void prepare() {
        // This mode uses the experience director. The prepare callback must be set before
        // runPrepare, and a ClassCastException during setup is only logged.
        mRunDirector = new RunExpDirector(RunExperienceActivity.this);
        try {
            mRunDirector.setPrepareCallback(mPrepareCallback);
            mRunDirector.runPrepare();
        } catch (ClassCastException ce) {
            ce.printStackTrace();
        }
    }


    @Override
    protected void configureData() {
        super.configureData();
        // Runs after the base configuration, so the run panel shows the processor's freshly
        // configured data.
        updateRunAbout(mRunAboutPanel, mRunDataProcessor);
    }
}
