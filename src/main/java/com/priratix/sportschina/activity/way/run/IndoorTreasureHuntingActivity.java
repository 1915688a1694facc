package com.priratix.sportschina.activity.way.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.XXTEA;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.controler.IndoorThClockHelper;
import com.priratix.sportschina.controler.PresentHelper;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunEngine;
import com.priratix.sportschina.controler.RunInspector;
import com.priratix.sportschina.controler.RunMessageChatRoom;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.RunWindowManager;
import com.priratix.sportschina.controler.TreasureHuntDirector;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.fragment.LocationMapFragment;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ITimingStatusCallback;
import com.priratix.sportschina.ibiz.IndoorClockCheckCallBack;
import com.priratix.sportschina.ibiz.ResReqResultCallback;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.PresentDetailModel;
import com.priratix.sportschina.model.ReqClockModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.model.RunResourceBean;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.StringUtil;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.RunClockAboutDialog;
import com.priratix.sportschina.view.dialog.SimpleSelectDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.priratix.sportschina.view.panel.IndoorRunPanel;
import com.priratix.sportschina.view.popup.QrAssistsClockPop;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 室内寻宝（envType 1，线路带室内背景图）：任务面板 IndoorRunPanel 上按任务打卡，
 * 打卡方式由 IndoorThClockHelper 处理，GPS 打卡点打开定位地图（LocationMapFragment）确认位置。
 * Intent 参数 Constant.STRING：lineId|registerId|isEnd|runType|envType（由 TreasureHuntDirector 解析）。
 */
public class IndoorTreasureHuntingActivity extends BaseActivity implements IndoorRunPanel.IndoorOperateListener,
        RunMessageChatRoom.IMessageHandle {

    private static final int REQUEST_GPS_CLOCK = 0xE6;
    private static final int ERROR_LOOPER_TIME = 2;

    private FrameLayout mRootView;
    private IndoorRunPanel mIndoorRunPanel;

    private TreasureHuntDirector mDirector;
    private RunDataProcessor mDataProcessor;
    private RunProcessorUnit mRunProcessorUnit;
    private RunTableModel mRunTableModel;
    private RunNetWorkHelper mRunNetWorkHelper;
    private RunWindowManager mRunWindowManager;
    private IndoorThClockHelper mClockHelper;
    private RunEngine mRunEngine;

    private AMapLocation mLocation;
    private OrunPointModel mGpsClockPoint;
    private boolean mResourceReady;
    private boolean mShowLocationLog;
    private int curErrorLoopTime = ERROR_LOOPER_TIME;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_indoor_treasure_hunting;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mRootView = (FrameLayout) findViewById(R.id.rootView);
        mIndoorRunPanel = new IndoorRunPanel(this);
        mIndoorRunPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndoorRunPanel.setIndoorOperateListener(this);
        mRootView.addView(mIndoorRunPanel);

        mRunEngine = new RunEngine(this);
        mRunEngine.openEngine(new RunEngine.EngineOption.Builder().addMapLocationListener(mLocationListener).build());

        mDirector = new TreasureHuntDirector(this);
        mDirector.setPrepareCallback(mPrepareCallback);
        mDirector.runPrepare();
    }

    @Override
    protected void setEvent() {
        if (isFinishing() || mDataProcessor == null) return;
        checkRun();
    }

    private CallBack<RunDataProcessor> mPrepareCallback = new CallBack<RunDataProcessor>() {
        @Override
        public void doBack(RunDataProcessor data) {
            if (isFinishing() || data == null || data.getRunTableModel() == null
                    || TextUtils.isEmpty(data.getRunTableModel().lineId)) return;
            mDataProcessor = data;
            mRunTableModel = data.getRunTableModel();
            getLifecycle().addObserver(mDirector);
            mDirector.setAuditSuccessCallback(mAuditSuccessCallback);
            mDirector.setTeamPointCallBack(mTeamPointCallback);
            mRunProcessorUnit = new RunProcessorUnit(IndoorTreasureHuntingActivity.this, mDataProcessor);
            mDirector.setRunProcessor(mRunProcessorUnit);
            mDirector.setTimingStatusCallback(mTimingStatusCallback);
            mRunNetWorkHelper = new RunNetWorkHelper(CommonUtils.getRunLinePathByLineId(getContext(), mRunTableModel.lineId));
            mRunWindowManager = new RunWindowManager(IndoorTreasureHuntingActivity.this);
            mClockHelper = new IndoorThClockHelper(IndoorTreasureHuntingActivity.this, mDataProcessor, mClockCallback);
            mIndoorRunPanel.initUpdatePanel(mDataProcessor);
        }
    };

    // ============================================================================================ 资源

    private void checkRun() {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            mRunProcessorUnit.checkBeforeRun(new RunInspector.RunCheckBack() {
                @Override
                public void allRight() {
                    reqResource();
                }

                @Override
                public void deviceNotAgree() {
                    runOver(true, "1", null);
                }

                @Override
                public void dataMiss() {
                    mRunWindowManager.dataMissHandle(new CallBack<String>() {
                        @Override
                        public void doBack(String data) {
                            runOver(true, null, null);
                        }
                    });
                }
            });
        } else {
            mRunWindowManager.noNetConnectHandle();
        }
    }

    private void reqResource() {
        showProgressDialog();
        mRunNetWorkHelper.reqResourceZip(this, mRunTableModel, new ResReqResultCallback() {
            @Override
            public void requestSuccess(RunResourceBean bean, boolean hasResourceUpdate) {
                dismissDialog();
                if (isFinishing() || bean == null) return;
                final RunSourceInfoModel info = bean.getRunSourceInfoModel();
                final List<OrunPointModel> points = bean.getRunPointBeen();
                if (info == null || points == null || points.isEmpty()) {
                    lineError();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SportChinaHelper helper = SportChinaHelper.getHelper();
                        String lineId = mRunTableModel.lineId;
                        helper.delPointList(lineId);
                        helper.delRunSourceInfo(lineId);
                        helper.saveDotInfo(points, lineId);
                        helper.saveRunSourceInfo(lineId, new Gson().toJson(info));
                        List<OrunPointModel> saved = helper.getPointList(lineId);
                        final List<OrunPointModel> list = saved == null || saved.isEmpty() ? points : saved;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) onResourceGet(info, list);
                            }
                        });
                    }
                }).start();
            }
        }, null);
    }

    private void lineError() {
        SingleToastUtils.showToast(getContext(), getString(R.string.line_error));
        finish();
    }

    private void onResourceGet(RunSourceInfoModel info, List<OrunPointModel> points) {
        if (mResourceReady) {// 跑步中资源更新：面板已按点位建好，只更新线路信息并刷新任务状态
            mDataProcessor.setRunSourceInfo(info);
            if (mDataProcessor.hasStart()) mIndoorRunPanel.updateTaskStatus(null);
            return;
        }
        mDataProcessor.setRunSourceInfo(info).setRunPoints(points);
        mDataProcessor.recoverSyncData();
        mResourceReady = true;
        mIndoorRunPanel.setupIndoorTreasureHunting(info, points);
        mDirector.doIMConfig(null);
        if (mDataProcessor.hasStart()) synServerTime(null);
    }

    // ============================================================================================ 签到与计时

    private void signInquiry(final OrunPointModel model) {
        MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.start_movement), getString(R.string.please_wait));
        dialog.setTitle("");
        dialog.setConfirmTextAndColor(getString(R.string.start_movement), getResources().getColor(R.color.theme_color));
        dialog.setMessage(getString(R.string.is_sure_sign));
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                synServerTime(model);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * 同步服务器时间：startPoint 不为空时签到，为空时恢复跑步
     */
    private void synServerTime(final OrunPointModel startPoint) {
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/server_time", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                if (isFinishing()) return;
                try {
                    mDataProcessor.initStartTime(gson.fromJson(resultModel.getData(), Long.class));
                } catch (Exception e) {
                    mDataProcessor.initStartTime(System.currentTimeMillis());
                }
                if (startPoint != null) {
                    mClockHelper.clocking(startPoint, mLocation, mDataProcessor.getPointScope(startPoint));
                } else {
                    RunProcessorUnit.logContinueRun(getContext(), mRunTableModel);
                    startTiming(false);
                    getJImGroup();
                    mIndoorRunPanel.continueTreasureHunting();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                CommonUtils.showErrorResult(getContext(), resultModel);
            }
        });
    }

    private void startTiming(boolean needReCountTime) {
        if (!needReCountTime) {
            OrunPointModel sp = mDataProcessor.getSP();
            if (sp != null && sp.statusModel != null && sp.statusModel.ctime > 0) {
                mDataProcessor.updatePassTime(mDataProcessor.getStartTime() - sp.statusModel.ctime);
                mDataProcessor.initStartTime(sp.statusModel.ctime);
            }
        }
        mDirector.runStart();
    }

    private void getJImGroup() {
        mRunProcessorUnit.getJImGroup(new CallBack<ResultModel>() {
            @Override
            public void doBack(ResultModel data) {
                CommonUtils.showErrorResult(getContext(), data);
            }
        });
    }

    private ITimingStatusCallback<String> mTimingStatusCallback = new ITimingStatusCallback<String>() {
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
    };

    // ============================================================================================ 打卡

    private void clock(OrunPointModel model, boolean remote) {
        if (model == null || model.nullStatusBean()) return;
        if (model.statusModel.state == 1) {
            CommonUtils.showToastCenter(getContext(), getString(R.string.has_clocked), R.color.white, null, R.color.color_ccffffff);
            return;
        }
        if (!model.nullAuditBean() && model.statusModel.mediaAuditBean.auditStatus == 0) return;// 审核中
        if (remote) {
            mClockHelper.achieveClock(model);
        } else {
            mClockHelper.clocking(model, mLocation, mDataProcessor.getPointScope(model));
        }
    }

    private IndoorClockCheckCallBack<OrunPointModel> mClockCallback = new IndoorClockCheckCallBack<OrunPointModel>() {
        @Override
        public void canClock(OrunPointModel model) {
            toClock(model, TextUtils.equals("1", model.getType()));
        }

        @Override
        public void canNotClock(OrunPointModel model) {
            if (TextUtils.equals("1", model.getType())) {
                RunVoiceHandler.getInstance(getContext()).playArrayStartSign();
            } else {
                RunVoiceHandler.getInstance(getContext()).playClockFail();
            }
            if (!mDataProcessor.nullRunSourceInfo())
                CommonUtils.showToastCenter(getContext(), mDataProcessor.getFailMsg(), R.color.white,
                        StringUtil.getRandomString(mDataProcessor.getFailTips()), R.color.color_ccffffff);
        }

        @Override
        public void qrAssistsClock(final OrunPointModel model) {
            if (isFinishing() || model.failed_plans == null) return;
            QrAssistsClockPop pop = new QrAssistsClockPop(getContext());
            pop.setCallBack(new CallBack() {
                @Override
                public void doBack(Object data) {
                    mClockHelper.handleScanClock(model, model.failed_plans.qrcode);
                }
            });
            pop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }

        @Override
        public <T> void onMediaFileUploadAccess(T data) {
            if (!(data instanceof OrunPointModel)) return;
            mDataProcessor.addAuditingP((OrunPointModel) data);
            mIndoorRunPanel.updateTaskStatus((OrunPointModel) data);
        }

        @Override
        public <T> void onGpsClock(T t) {
            if (t instanceof OrunPointModel) showGpsMap((OrunPointModel) t);
        }
    };

    /**
     * GPS 打卡点：打开定位地图，返回确认时的位置后校验
     */
    private void showGpsMap(OrunPointModel model) {
        mGpsClockPoint = model;
        Intent intent = new Intent(getContext(), MainFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ROUTING, LocationMapFragment._ROUTING);
        bundle.putParcelable(Constant.MODEL, model);
        bundle.putParcelable("resource_info", mDataProcessor.getSourceInfoModel());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_GPS_CLOCK);
    }

    private synchronized void toClock(OrunPointModel model, boolean isSign) {
        RunProcessorUnit.saveClockPointStatus(model, mLocation, mRunTableModel);
        if (isSign || CommonUtils.isNetworkAvailable(getContext())) {
            reqClock(model, isSign);
        } else {
            clockSuccess(model, null);// 无网络时本地记录，由后台任务同步
        }
    }

    private void reqClock(final OrunPointModel model, final boolean sign) {
        showProgressDialog();
        String taskId = "";
        List<RunJigsawTaskModel> tasks = mDataProcessor.getJigsawTask();
        if (tasks != null && !tasks.isEmpty() && tasks.get(0) != null) taskId = tasks.get(0).task_id;
        String data = XXTEA.encrypt(RunProcessorUnit.getRunData(model, mDataProcessor));
        RunNetWorkHelper.reqClock(data, mRunTableModel, taskId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                if (isFinishing()) return;
                if (sign) {
                    mDataProcessor.searchTeamPoint();
                    mDataProcessor.updateRunStatus(true);
                    startTiming(true);
                    getJImGroup();
                    mIndoorRunPanel.signSuccess();
                }
                if (model.getIs_team() == 1) mDataProcessor.removeTeamPoint(model);
                model.statusModel.isClock = 1;
                clockSuccess(model, resultModel);
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                dismissDialog();
                if (model.statusModel != null) {
                    model.statusModel.state = 0;
                    SportChinaHelper.getHelper().updateRunPointStatus(model.statusModel, mDataProcessor.getRegisterId());
                }
                if (isFinishing()) return;
                SingleToastUtils.showToast(getContext(), resultModel == null || TextUtils.isEmpty(resultModel.getError_msg())
                        ? mDataProcessor.getFailMsg() : resultModel.getError_msg());
                RunVoiceHandler.getInstance(getContext()).playClockFail();
            }
        });
    }

    private void clockSuccess(final OrunPointModel model, final ResultModel resultModel) {
        String type = model.getType();
        int[] pointsArr = mDataProcessor.getPointsArr();
        RunVoiceHandler.getInstance(getContext()).playRunVoices(type, pointsArr[0] == mDataProcessor.pointSize() - 4);
        switch (type) {
            case "1":// 签到：报数后开始寻宝
                RxUtils.timer(1000, new CallBack<Long>() {
                    @Override
                    public void doBack(Long data) {
                        if (isFinishing()) return;
                        RunVoiceHandler.getInstance(getContext()).playIndoorStartSign(mDataProcessor.getSourceInfoModel(),
                                mDataProcessor.getRunPoints(), getPackageName());
                        mIndoorRunPanel.startTreasureHunting();
                    }
                });
                break;
            case "2":// 终点：比赛完成
                endNormal();
                break;
            default:
                showClockSuccessPop(model, resultModel);
                break;
        }
        final String registerId = mDataProcessor.getRegisterId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (OrunPointModel point : mDataProcessor.getRunPoints()) {
                    if (point != model && point.statusModel != null && point.statusModel.lastClock == 1) {
                        point.statusModel.lastClock = 0;
                        SportChinaHelper.getHelper().updateRunPointStatus(point.statusModel, registerId);
                    }
                }
                SportChinaHelper.getHelper().updateRunPointStatus(model.statusModel, registerId);
            }
        }).start();
    }

    private void showClockSuccessPop(final OrunPointModel model, final ResultModel resultModel) {
        final RunClockAboutDialog dialog = new RunClockAboutDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setUpClockSuccessView(model, mDataProcessor.getSuccessMsg(), 0);
        dialog.setOnSureClickListener(new RunClockAboutDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                dialog.dismiss();
                mIndoorRunPanel.updateTaskStatus(model);
                if (resultModel == null || resultModel.getData() == null) return;
                try {
                    if (resultModel.getCallback() != null && !resultModel.getCallback().isJsonNull())
                        CommonUtils.showCbkDialog(getSupportFragmentManager(), resultModel.getCallback().toString());
                    ReqClockModel clockModel = gson.fromJson(resultModel.getData(), ReqClockModel.class);
                    if (clockModel != null && clockModel.getTask() != null && !clockModel.getTask().isEmpty()) {
                        mIndoorRunPanel.startJiZoom();// 获得拼图碎片，背包提示
                    }
                    String reward = resultModel.getData().getAsJsonObject().getAsJsonObject("reward").toString();
                    PresentDetailModel present = gson.fromJson(reward, PresentDetailModel.class);
                    if (present != null) new PresentHelper(IndoorTreasureHuntingActivity.this).showPresentDialog(present);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!isFinishing()) dialog.show();
    }

    private CallBack<OrunPointModel> mAuditSuccessCallback = new CallBack<OrunPointModel>() {
        @Override
        public void doBack(OrunPointModel data) {
            if (data == null || data.nullAuditBean() || isFinishing()) return;
            SportChinaHelper.getHelper().updateRunPointStatus(data.statusModel, mDataProcessor.getRegisterId());
            if (data.statusModel.mediaAuditBean.auditStatus == 1) {
                if (data.statusModel.state == 0) mClockHelper.achieveClock(data);
            } else if (data.statusModel.mediaAuditBean.auditStatus == -1) {
                mIndoorRunPanel.updateTaskStatus(data);
            }
        }
    };

    private CallBack<OrunPointModel> mTeamPointCallback = new CallBack<OrunPointModel>() {
        @Override
        public void doBack(OrunPointModel data) {
            if (data != null && !isFinishing()) mClockHelper.achieveClock(data);
        }
    };

    // ============================================================================================ 面板操作

    @Override
    public <T> void doClock(T pointModel) {
        if (pointModel instanceof OrunPointModel) clock((OrunPointModel) pointModel, false);
    }

    @Override
    public <T> void lookUpTask(T pointModel) {
        if (pointModel instanceof OrunPointModel) mClockHelper.handleTaskClock((OrunPointModel) pointModel);
    }

    @Override
    public <T> void sign(T pointModel) {
        if (!(pointModel instanceof OrunPointModel) || mDataProcessor == null || mDataProcessor.hasStart()) return;
        signInquiry((OrunPointModel) pointModel);
    }

    @Override
    public void openBag() {
        if (mDirector != null) mDirector.openBackpack();
    }

    @Override
    public void exitRun() {
        onKeyBack();
    }

    @Override
    public void clockProcess() {
        if (mDataProcessor != null) RunWindowManager.lockUpClockProcess(this, mDataProcessor);
    }

    @Override
    public void endRun() {
        endElse(null);
    }

    @Override
    public <T> void actionReport(T t) {
        if (!(t instanceof OrunPointModel) || mRunProcessorUnit == null) {
            CommonUtils.showToast(getContext(), R.string.error_report_point);
            return;
        }
        RunErrorReportModel report = mDataProcessor.getRunErrorReportData((OrunPointModel) t);
        mRunProcessorUnit.reportError(new ShotModel<RunErrorReportModel>(report, mRootView), null);
    }

    @Override
    public void showLocationLog(int posIndex) {
        mShowLocationLog = true;
        showLocationLogContent(1);
    }

    private void showLocationLogContent(int showType) {
        if (mRunProcessorUnit == null) return;
        String log = mRunProcessorUnit.makeString(null, mRunTableModel, mLocation, 0, CommonUtils.getUserModel(), getContext());
        mRunProcessorUnit.showDebugLog(mRootView, log, showType);
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location == null || (location.getLatitude() == 0d && location.getLongitude() == 0d)) return;
            mLocation = location;
            if (mDataProcessor != null) mDataProcessor.setLocation(location);
            mIndoorRunPanel.setCurLocation(location);
            mIndoorRunPanel.onLocationChange(location);
            if (mShowLocationLog) showLocationLogContent(2);
        }
    };

    // ============================================================================================ 跑步消息

    @Override
    public void updateResources() {
        reqResource();
    }

    @Override
    public void remoteClock(String content) {
        try {
            if (TextUtils.isEmpty(content)) return;
            String[] contents = content.split("[|]");
            boolean mine = contents.length >= 3 && TextUtils.equals(contents[2], "1")
                    ? TextUtils.equals(contents[0], mDataProcessor.getTeamId())
                    : String.valueOf(mDataProcessor.getUserModel().getUid()).equals(contents[0]);
            if (mine) clock(mDataProcessor.getPoint(Integer.parseInt(contents[1])), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void auditPass(String schema) {
        mDirector.reqAuditStatusImmediately();
    }

    @Override
    public void auditRefuse(String schema) {
        mDirector.reqAuditStatusImmediately();
    }

    @Override
    public void cancelORun(String groupid) {
        SingleSelectDialog dialog = new SingleSelectDialog(getContext());
        dialog.setMessage(getString(R.string.cancel_orun));
        dialog.setConfirmTextAndColor(getString(R.string.ok), android.graphics.Color.BLACK);
        dialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                endElse(getString(R.string.cancel_orun_reason));
            }
        });
    }

    @Override
    public void openRedPack(String schema) {
    }

    @Override
    public void msgNormal(String msg) {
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

    // ============================================================================================ 结束

    private void onKeyBack() {
        if (mDataProcessor != null && mDataProcessor.hasStart() && mRunWindowManager != null) {
            List<String> reasons = mDataProcessor.getCancelReason();
            mRunWindowManager.showMiddleEndDialog(getContext(), mDataProcessor.onlyNClockLastPoint(),
                    reasons == null ? new ArrayList<String>() : reasons, new SimpleSelectDialog.Callback() {
                        @Override
                        public void onSure(List<SelectionModel> models) {
                            StringBuilder builder = new StringBuilder();
                            if (models != null) {
                                for (SelectionModel model : models) builder.append(model.content).append(";");
                            }
                            endElse(builder.length() == 0 ? null : builder.toString());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            finish();
        }
    }

    private void endNormal() {
        mRunProcessorUnit.stopRunTiming();
        mRunProcessorUnit.sendToIMGroup("2");
        mDirector.runComplete();
    }

    private void endElse(String reason) {
        dismissDialog();
        if (mRunProcessorUnit != null) mRunProcessorUnit.stopRunTiming();
        if (CommonUtils.isNetworkAvailable(getContext()) && mRunTableModel != null) {
            runOver(false, null, reason);
        } else {
            finish();
        }
    }

    /**
     * 取消跑步 /sport/api/orun_cancel，失败时延时重试
     */
    private void runOver(final boolean forceExit, final String state, final String reason) {
        showProgressDialog();
        RunNetWorkHelper.runOver(getContext(), mRunTableModel.registerId, mRunTableModel.lineId, state, reason, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                final String registerId = mRunTableModel.registerId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RunProcessorUnit.clearRunAboutDb(registerId);
                    }
                }).start();
                mRunProcessorUnit.sendToIMGroup("-99");
                if (forceExit) {
                    finish();
                } else {
                    mDirector.runMiddleExit();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                if (isFinishing()) return;
                if (curErrorLoopTime >= 0) {
                    curErrorLoopTime--;
                    RxUtils.timer(3000L, new CallBack<Long>() {
                        @Override
                        public void doBack(Long data) {
                            if (!isFinishing()) runOver(forceExit, state, reason);
                        }
                    });
                } else {
                    dismissDialog();
                    curErrorLoopTime = ERROR_LOOPER_TIME;
                    if (resultModel != null && !TextUtils.isEmpty(resultModel.getError_msg()))
                        SingleToastUtils.showToast(getContext(), resultModel.getError_msg());
                }
            }
        });
    }

    // ============================================================================================ 系统事件

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPS_CLOCK) {
            if (resultCode == Activity.RESULT_OK && data != null && mGpsClockPoint != null) {
                AMapLocation location = data.getParcelableExtra("location");
                if (location != null) mDataProcessor.setLocation(location);
                mClockHelper.handleClock(mGpsClockPoint, location, mDataProcessor.getPointScope(mGpsClockPoint));
            }
            return;
        }
        if (mRunProcessorUnit != null) mRunProcessorUnit.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mRunProcessorUnit != null) {
            mRunProcessorUnit.stopRunTiming();
            try {
                mRunProcessorUnit.removeIMConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRunProcessorUnit.showDebugLog(mRootView, null, 0);
        }
        if (mClockHelper != null) mClockHelper.destroy();
        if (mRunWindowManager != null) mRunWindowManager.unRegister();
        if (mRunEngine != null) mRunEngine.closeEngine();
        super.onDestroy();
    }
}
