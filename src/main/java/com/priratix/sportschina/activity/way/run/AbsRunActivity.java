package com.priratix.sportschina.activity.way.run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.XXTEA;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.circle.CameraVideoActivity;
import com.priratix.sportschina.cluster.MarkerBag;
import com.priratix.sportschina.controler.AbsClockHelper;
import com.priratix.sportschina.controler.BaseMapUnit;
import com.priratix.sportschina.controler.BaseRunDirector;
import com.priratix.sportschina.controler.PresentHelper;
import com.priratix.sportschina.controler.RunClockHelper;
import com.priratix.sportschina.controler.RunDataProcessor;
import com.priratix.sportschina.controler.RunEngine;
import com.priratix.sportschina.controler.RunInspector;
import com.priratix.sportschina.controler.RunMapUnit;
import com.priratix.sportschina.controler.RunMessageChatRoom;
import com.priratix.sportschina.controler.RunNetWorkHelper;
import com.priratix.sportschina.controler.RunOperateHelper;
import com.priratix.sportschina.controler.RunOutDirector;
import com.priratix.sportschina.controler.RunProcessorUnit;
import com.priratix.sportschina.controler.RunWindowManager;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.controler.mapworker.MapWorker;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.exception.RunResourceException;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.ibiz.ILoctionLogShowListener;
import com.priratix.sportschina.ibiz.ITimingStatusCallback;
import com.priratix.sportschina.ibiz.MapOverviewListener;
import com.priratix.sportschina.ibiz.ResReqResultCallback;
import com.priratix.sportschina.ibiz.RunPrepareAListener;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.PathDotModel;
import com.priratix.sportschina.model.PresentDetailModel;
import com.priratix.sportschina.model.RedPackModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.model.RunMapMoveType;
import com.priratix.sportschina.model.RunResourceBean;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.StringUtil;
import com.priratix.sportschina.view.dialog.CommonSimpleDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.dialog.OpenMoneyRedPacketDialog;
import com.priratix.sportschina.view.dialog.RunClockingDialog;
import com.priratix.sportschina.view.dialog.RunSettingDialog;
import com.priratix.sportschina.view.dialog.SimpleSelectDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.priratix.sportschina.view.panel.OverviewPanel;
import com.priratix.sportschina.view.panel.RunAboutPanel;
import com.priratix.sportschina.view.panel.RunCommonPanel;
import com.priratix.sportschina.view.panel.RunPersonalPanel;
import com.priratix.sportschina.view.popup.QrAssistsClockPop;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 户外跑步页面基类（地图跑）。
 * <p>
 * 流程：{@link #prepare()} 由跑步指挥官解析 Intent 中的跑步参数（Constant.STRING：lineId|registerId|isEnd|runType|envType）
 * → {@link #configureData()} 配置角色与面板 → 跑前检查 → {@link #reqServer()} 请求线路资源 → {@link #doInit}
 * → 未开始时等待起点签到（{@link #startSign()}），已开始时同步服务器时间后恢复跑步（{@link #setUpRun()}）
 * → 点击点位打卡（{@link #clock}）→ 终点打卡完成或中途退出（{@link #showEnd(boolean)}）。
 * <p>
 * 打卡顺序、得分等规则由子类实现（AbsScoreActivity 记分跑，AbsAccessActivity 顺序打卡跑）。
 */
public abstract class AbsRunActivity extends ARunMapActivity implements RunPrepareAListener,
        RunAboutPanel.RunOperationHelper, MapOverviewListener, ILoctionLogShowListener,
        RunMessageChatRoom.IMessageHandle {

    public static final String TAG = "AbsRunActivity";

    private static final int ERROR_LOOPER_TIME = 2;
    /**
     * Request code for the camera screen. Results reach mRunProcessorUnit through
     * onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 2003;

    // ============================================================================================ 跑步角色

    protected BaseRunDirector mRunDirector;
    protected RunDataProcessor mRunDataProcessor;
    protected RunProcessorUnit mRunProcessorUnit;
    protected RunTableModel mRunTableModel;
    protected RunNetWorkHelper runNetWorkHelper;
    protected RunWindowManager mRunWindowManager;
    protected AbsClockHelper mRunClockHelper;
    protected SportChinaHelper dataBaseHelper;
    protected MapWorker mMapWorker;

    // ============================================================================================ 数据

    protected RunSourceInfoModel runSourceInfoModel;
    protected List<OrunPointModel> mOrunPointBeen;
    /**
     * 上一个打卡点
     */
    protected OrunPointModel lastClockPoint;
    /**
     * 当前选中（将要打卡）的点位
     */
    protected Marker selectedMarker;
    protected AMapLocation mLocation;

    // ============================================================================================ 视图

    protected RunAboutPanel mRunAboutPanel;
    protected RunPersonalPanel mPersonalPanel;
    protected RunCommonPanel mRunCommonPanel;
    protected OverviewPanel mOverviewPanel;
    protected RunClockingDialog mRunClockingDialog;

    private boolean mResourceReady;
    private boolean mShowLocationLog;
    /**
     * Retry budget for runOver failures, reset to ERROR_LOOPER_TIME after it runs out.
     */
    private int curErrorLoopTime = ERROR_LOOPER_TIME;
    private float mAngle;
    /**
     * 上一个记入轨迹的位置
     */
    private PathDotModel mLastPath;
    private CompositeDisposable mDisposable = new CompositeDisposable();

    // ============================================================================================ 生命周期

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on by default. The setting dialog can clear or restore this flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prepare();
        // prepare() returns early when the Intent has no usable run data, and the callback then
        // leaves mRunDataProcessor null. checkRun() below uses mRunProcessorUnit, which is only
        // set inside that callback, so this guard must run first.
        if (isFinishing() || mRunDirector == null || mRunDataProcessor == null) return;
        // Only RunOutDirector supports the idle callback. It recentres only during a run and
        // outside the overview.
        if (mRunDirector instanceof RunOutDirector) ((RunOutDirector) mRunDirector).setOperateListener(new RunOperateHelper.RunOperateListener() {
            @Override
            public void onRunNoOperate() {
                // 一段时间无操作后地图回到自己的位置
                if (mRunDataProcessor.hasStart() && (mMapWorker == null || !mMapWorker.isOverview()))
                    locationSelf(RunMapMoveType.SELF);
            }
        });
        checkRun();
    }

    @Override
    protected void configEngine() {
        RunEngine.EngineOption option = new RunEngine.EngineOption.Builder()
                .addMapLocationListener(mAMapLocationListener)
                .addSensorListener(mSensorEventListener)
                .addGpsMonitorCallback(new CallBack<Integer>() {
                    @Override
                    public void doBack(Integer count) {
                        // The signal level shown on the map is derived from the GPS count.
                        if (mMapWorker != null) mMapWorker.updateGpsSignal(RunProcessorUnit.getGpsLevel(count));
                    }
                })
                .build();
        mRunEngine = new RunEngine(getActivity());
        mRunEngine.openEngine(option);
    }

    @Override
    public BaseMapUnit settingMapUnit(MapView mapView) {
        RunMapUnit unit = new RunMapUnit(mapView);
        mMapWorker = new MapWorker(getContext(), unit.getAMap());
        unit.createMapWorker(mMapWorker);
        unit.setOnMarkerClickListener(mOnMarkerClickListener);
        return unit;
    }

    /**
     * 创建跑步指挥官并开始准备（解析跑步参数，准备完成后回调 {@link #mPrepareCallback}）
     */
    protected void prepare() {
        mRunDirector = new RunOutDirector(this);
        mRunDirector.setPrepareCallback(mPrepareCallback);
        mRunDirector.runPrepare();
    }

    protected CallBack<RunDataProcessor> mPrepareCallback = new CallBack<RunDataProcessor>() {
        @Override
        public void doBack(RunDataProcessor data) {
            // Rejects a result without a lineId. The processor stays null, so onCreate stops
            // before checkRun.
            if (isFinishing() || data == null || data.getRunTableModel() == null
                    || TextUtils.isEmpty(data.getRunTableModel().lineId)) return;
            mRunDataProcessor = data;
            mRunTableModel = data.getRunTableModel();
            // The director observes the lifecycle only once valid run data exists.
            getLifecycle().addObserver(mRunDirector);
            mRunDirector.setAuditSuccessCallback(mAuditSuccessCallback);
            mRunDirector.setTeamPointCallBack(mTeamPointCallback);
            mRunProcessorUnit = new RunProcessorUnit(AbsRunActivity.this, mRunDataProcessor);
            mRunDirector.setRunProcessor(mRunProcessorUnit);
            mRunDirector.setTimingStatusCallback(mTimingStatusCallback);
            configureData();
        }
    };

    /**
     * 配置跑步角色与面板
     */
    protected void configureData() {
        dataBaseHelper = SportChinaHelper.getHelper();
        runNetWorkHelper = new RunNetWorkHelper(CommonUtils.getRunLinePathByLineId(getContext(), mRunTableModel.lineId));
        mRunWindowManager = new RunWindowManager(this);
        // The clock helper needs mRunDataProcessor, which the prepare callback sets before calling
        // configureData.
        mRunClockHelper = newClockHelper();
        mRunClockingDialog = new RunClockingDialog(this, getString(R.string.map_way_clock));
        mRunClockingDialog.setCanceledOnTouchOutside(false);
        if (mMapWorker != null) mMapWorker.initType(mRunTableModel.runType);
        addPanels();
    }

    /**
     * 打卡处理角色
     */
    protected AbsClockHelper newClockHelper() {
        return new RunClockHelper(this, mRunDataProcessor, mClockCheckCallback);
    }

    /**
     * 地图之上的操作面板
     */
    protected void addPanels() {
        mRunAboutPanel = new RunAboutPanel(this);
        mRunAboutPanel.addRunOperationHelper(this);
        mRunAboutPanel.setActionCallback(this);
        mRunAboutPanel.setILoctionLogShowListener(this);
        mRootView.addView(mRunAboutPanel);

        mPersonalPanel = new RunPersonalPanel(this);
        mPersonalPanel.setRunPrepareAListener(this);
        mRootView.addView(mPersonalPanel);

        // Added last and sized to match the parent, so it sits above the earlier panels.
        mRunCommonPanel = new RunCommonPanel(this);
        mRunCommonPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView.addView(mRunCommonPanel);
    }

    /**
     * 刷新操作面板
     */
    protected void updateRunAbout(RunAboutPanel panel, RunDataProcessor processor) {
        if (panel == null) return;
        try {
            panel.reUpdatePanel(processor);
        } catch (RunResourceException e) {
            e.printStackTrace();
            SingleToastUtils.showToast(getContext(), getString(R.string.line_error));
        }
    }

    /**
     * 跑前检查：设备、本地数据，通过后请求资源
     */
    protected void checkRun() {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            mRunProcessorUnit.checkBeforeRun(new RunInspector.RunCheckBack() {
                @Override
                public void allRight() {
                    reqServer();
                }

                @Override
                public void deviceNotAgree() {
                    // A device that fails the check cancels the run on the server (state "1") and
                    // closes the page without a result screen.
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
            // With no network, resources are never requested, so the page stays uninitialised.
            mRunWindowManager.noNetConnectHandle();
        }
    }

    /**
     * 请求线路资源（/sport/api/orun_resource），存库后初始化
     */
    protected void reqServer() {
        showProgressDialog();
        runNetWorkHelper.reqResourceZip(this, mRunTableModel, new ResReqResultCallback() {
            @Override
            public void requestSuccess(RunResourceBean bean, boolean hasResourceUpdate) {
                dismissDialog();
                if (isFinishing() || bean == null) return;
                final RunSourceInfoModel sourceInfoModel = bean.getRunSourceInfoModel();
                // If the line's run or environment type differs from the registration, nothing is
                // saved. The user is asked to sync the mode instead.
                if (sourceInfoModel != null && runModeChanged(sourceInfoModel)) {
                    showSyncRunModeDialog();
                    return;
                }
                saveAndInit(sourceInfoModel, bean.getRunPointBeen());
            }
        }, null);
    }

    /**
     * 线路的跑步类型/环境与报名时不同
     */
    private boolean runModeChanged(RunSourceInfoModel sourceInfoModel) {
        return !TextUtils.equals(sourceInfoModel.getRun_type(), mRunTableModel.runType)
                || !TextUtils.equals(sourceInfoModel.getEnv_type(), mRunTableModel.envType);
    }

    private void showSyncRunModeDialog() {
        mRunWindowManager.syncRunModeDialog(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                RunNetWorkHelper.reqSyncRunMode(mRunTableModel.registerId, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        // Both success and failure finish with RESULT_OK. The caller reloads
                        // either way.
                        super.onSuccess(resultModel);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel resultModel) {
                        super.onFailure(e, resultModel);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 点位与资源存入本地库（供断点恢复），再从库中读出点位初始化
     */
    private void saveAndInit(final RunSourceInfoModel sourceInfoModel, List<OrunPointModel> points) {
        // A null point list goes straight to doInit, which treats it as a line error and closes
        // the page.
        if (points == null) {
            doInit(sourceInfoModel, null);
            return;
        }
        final String lineId = mRunTableModel.lineId;
        mDisposable.add(Flowable.just(points).map(new Function<List<OrunPointModel>, List<OrunPointModel>>() {
            @Override
            public List<OrunPointModel> apply(List<OrunPointModel> list) throws Exception {
                // Old points and source info for this line are deleted before saving, so the
                // database holds exactly one copy per lineId.
                SportChinaHelper helper = SportChinaHelper.getHelper();
                helper.delPointList(lineId);
                helper.delRunSourceInfo(lineId);
                helper.saveDotInfo(list, lineId);
                helper.saveRunSourceInfo(lineId, new Gson().toJson(sourceInfoModel));
                // Points are read back from the database so that later status updates use the
                // stored rows. If the read-back is empty, the server list is used instead.
                List<OrunPointModel> saved = helper.getPointList(lineId);
                return saved == null || saved.isEmpty() ? list : saved;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<OrunPointModel>>() {
            @Override
            public void accept(List<OrunPointModel> list) {
                if (!isFinishing()) doInit(sourceInfoModel, list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                if (!isFinishing()) lineError();
            }
        }));
    }

    private void lineError() {
        SingleToastUtils.showToast(getContext(), getString(R.string.line_error));
        finish();
    }

    /**
     * 资源到达：第一次完整初始化，之后（资源更新消息）只刷新点位
     */
    protected void doInit(RunSourceInfoModel sourceInfoModel, List<OrunPointModel> orunPointBeen) {
        if (sourceInfoModel == null || orunPointBeen == null || orunPointBeen.isEmpty()) {
            lineError();
            return;
        }
        // Only the first successful load does full initialisation. Later calls come from
        // updateResources() when a resource-update message arrives.
        boolean first = !mResourceReady;
        runSourceInfoModel = sourceInfoModel;
        mOrunPointBeen = orunPointBeen;
        mRunDataProcessor.setRunSourceInfo(sourceInfoModel).setRunPoints(orunPointBeen);
        // Runs after the processor has the new source info and points, so the subclass check sees
        // the same data. A failed check ends the page.
        if (!doLineCheck(sourceInfoModel, orunPointBeen)) {
            lineError();
            return;
        }
        mRunDataProcessor.recoverSyncData();
        if (mMapWorker != null) mMapWorker.setData(mOrunPointBeen);
        // The IM config is set up only once, even if resources are reloaded.
        if (first) {
            mResourceReady = true;
            mRunDirector.doIMConfig(null);// 本页面处理跑步消息
        }

        doUpdateInit(sourceInfoModel, orunPointBeen, first);

        // Map setup and start or resume happen only on the first load. A reload while running only
        // redraws the points in doUpdateInit.
        if (!first) return;
        initMapElement();
        if (mRunDataProcessor.hasStart()) {
            synServerTime(null);// 恢复跑步
        } else if (needDrawStartPoint()) {
            RunVoiceHandler.getInstance(getContext()).playArrayStartSign();
        }
    }

    /**
     * 资源初始化/更新后的界面刷新
     *
     * @param isCacheOrEarly true-第一次初始化 false-跑步中资源更新
     */
    protected void doUpdateInit(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points, boolean isCacheOrEarly) {
        updateRunAbout(mRunAboutPanel, mRunDataProcessor);
        // Redraws markers only for a reload during a run. On first load, setUpRun or the sign-in
        // flow draws them.
        if (!isCacheOrEarly && mRunDataProcessor.hasStart()) {
            // 资源更新：重绘点位
            mMapWorker.clearMarkers();
            mMapWorker.runStarted();
            mMapWorker.drawPoints();
            updatePointStatus();
        }
    }

    /**
     * 初始化地图元素：定位范围、未开始时移动到起点
     */
    protected void initMapElement() {
        OrunPointModel sp = mRunDataProcessor.getSP();
        if (mLocation != null) {
            mMapWorker.updateLocation(mLocation, -1, RunProcessorUnit.getPointScope(sp, runSourceInfoModel), runSourceInfoModel.getRotate_degree());
        }
        if (!mRunDataProcessor.hasStart() && needDrawStartPoint()) {
            try {
                // Any exception from a missing start point is swallowed, so the map simply is not
                // moved.
                mMapWorker.locationPosition(sp.lat, sp.lng, RunMapMoveType.INIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否显示起点（未开始时）
     */
    protected boolean needDrawStartPoint() {
        return true;
    }

    /**
     * 同步服务器时间。startPoint 不为空时为起点签到，为空时恢复跑步
     */
    protected void synServerTime(final OrunPointModel startPoint) {
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/server_time", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                if (isFinishing()) return;
                try {
                    // Falls back to the device clock when the server time cannot be parsed, so
                    // sign-in or resume still proceeds.
                    mRunDataProcessor.initStartTime(gson.fromJson(resultModel.getData(), Long.class));
                } catch (Exception e) {
                    mRunDataProcessor.initStartTime(System.currentTimeMillis());
                }
                // A non-null startPoint means this is the start-point sign-in. Null means resuming
                // a run that already started.
                if (startPoint != null) {
                    mRunClockHelper.clocking(startPoint, mLocation, RunProcessorUnit.getPointScope(startPoint, runSourceInfoModel));
                } else {
                    RunProcessorUnit.logContinueRun(getContext(), mRunTableModel);
                    startTiming(false);
                    getJImGroup();
                    setUpRun();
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

    /**
     * 开始计时。needReCountTime 为 false（恢复跑步）时已用时间 = 当前服务器时间 - 起点打卡时间
     */
    protected void startTiming(boolean needReCountTime) {
        // On resume, the server time just stored by synServerTime is the start time. Pass time
        // becomes serverNow - ctime, then the start time is moved back to ctime. For example,
        // server 1,000,600,000 ms and ctime 1,000,000,000 ms give 600,000 ms (10 minutes) already
        // run.
        if (!needReCountTime) {
            OrunPointModel sp = mRunDataProcessor.getSP();
            if (sp != null && sp.statusModel != null && sp.statusModel.ctime > 0) {
                // Must read getStartTime() before initStartTime() overwrites it. Swapping these
                // two lines makes the pass time zero. Without a positive ctime, the start time
                // stays at server time.
                mRunDataProcessor.updatePassTime(mRunDataProcessor.getStartTime() - sp.statusModel.ctime);
                mRunDataProcessor.initStartTime(sp.statusModel.ctime);
            }
        }
        mRunDirector.runStart();
    }

    protected void stopCountTime() {
        if (mRunProcessorUnit != null) mRunProcessorUnit.stopRunTiming();
    }

    protected void getJImGroup() {
        mRunProcessorUnit.getJImGroup(new CallBack<ResultModel>() {
            @Override
            public void doBack(ResultModel data) {
                CommonUtils.showErrorResult(getContext(), data);
            }
        });
    }

    /**
     * 跑步开始（签到完成或恢复跑步）：切换到跑步中的界面
     */
    protected void setUpRun() {
        mMapWorker.runStarted();
        if (mPersonalPanel != null) mPersonalPanel.setVisibility(View.GONE);
        updateRunAbout(mRunAboutPanel, mRunDataProcessor);
        if (mRunCommonPanel != null) mRunCommonPanel.start();
        initLastClock();
        updatePointStatus();
    }

    /**
     * 找出上一个打卡点
     */
    protected void initLastClock() {
        if (mOrunPointBeen != null) lastClockPoint = RunProcessorUnit.getLastClockPoint(mOrunPointBeen);
    }

    // ============================================================================================ 签到

    /**
     * 起点签到询问
     */
    @Override
    public void startSign() {
        if (mRunDataProcessor == null || mRunDataProcessor.nullRunPointList()) return;
        OrunPointModel sp = mRunDataProcessor.getSP();
        // State 1 means the start point is already signed, so no dialog is shown.
        if (sp.statusModel != null && sp.statusModel.state == 1) return;
        signInquiry(sp);
    }

    protected void signInquiry(final OrunPointModel pointModel) {
        MessageDialog dialog = new MessageDialog(getContext(), getString(R.string.start_movement), getString(R.string.please_wait));
        dialog.setTitle("");
        dialog.setConfirmTextAndColor(getString(R.string.start_movement), getResources().getColor(R.color.theme_color));
        dialog.setMessage(getString(R.string.is_sure_sign));
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                synServerTime(pointModel);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * 签到完成：标记跑步已开始，切换界面并播报线路信息
     */
    @Override
    public void endSign() {
        // Marks the local table model as started once sign-in completes.
        if (mRunTableModel != null) mRunTableModel.isEnd = 1;
        setUpRun();
        if (runSourceInfoModel != null && mOrunPointBeen != null)
            RunVoiceHandler.getInstance(getContext()).playLinesSize(runSourceInfoModel, mOrunPointBeen, getPackageName());
    }

    @Override
    public void exit() {
        onKeyBack();
    }

    /**
     * 导航去终点
     */
    @Override
    public void guideDest() {
        if (mRunDataProcessor == null || mRunDataProcessor.nullRunPointList()) return;
        OrunPointModel ep = mRunDataProcessor.getEP();
        mRunWindowManager.guideThirdAppHandle(ep.lng, ep.lat, ep.getTitle());
    }

    @Override
    public <T> void locationSelf(T p) {
        if (mLocation == null || mMapWorker == null) return;
        // Any argument that is not a RunMapMoveType moves the map as SELF.
        RunMapMoveType type = p instanceof RunMapMoveType ? (RunMapMoveType) p : RunMapMoveType.SELF;
        mMapWorker.locationPosition(String.valueOf(mLocation.getLatitude()), String.valueOf(mLocation.getLongitude()), type);
    }

    // ============================================================================================ 打卡

    /**
     * 点位打卡
     *
     * @param special true-远程打卡（管理员代打），不校验位置
     */
    protected void clock(final OrunPointModel pointModel, final boolean special) {
        if (pointModel == null || pointModel.statusModel == null) return;
        if (!handleStatusBeforeClock(pointModel)) return;
        // A remote clock skips the location check and the end-point confirmation.
        if (special) {
            mRunClockHelper.achieveClock(pointModel);
            return;
        }
        // Type "2" is the end point. It needs confirmation unless onlyNClockLastPoint() is true;
        // every other type clocks at once.
        if (!TextUtils.equals("2", pointModel.getType()) || mRunDataProcessor.onlyNClockLastPoint()) {
            clocking(pointModel);
            return;
        }
        // 终点：确认后再打
        final CommonSimpleDialog dialog = new CommonSimpleDialog.Builder(getContext())
                .setCancelColor(getResources().getColor(R.color.color_4990e2))
                .setConfirm(getString(R.string.sure))
                .setConfirmColor(getResources().getColor(R.color.theme_color))
                .setTitle(getString(R.string.prompt)).setTitleBold(true)
                .setMsg(getString(R.string.end_movement_prompt))
                .build();
        dialog.setDialogActionListener(new CommonSimpleDialog.DialogActionListener() {
            @Override
            public <T> void confirm(T data) {
                dialog.dismiss();
                clocking(pointModel);
            }

            @Override
            public <T> void cancel(T data) {
                super.cancel(data);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) dialog.show();
    }

    private void clocking(OrunPointModel pointModel) {
        mRunClockHelper.clocking(pointModel, mLocation, RunProcessorUnit.getPointScope(pointModel, runSourceInfoModel));
    }

    protected ClockCheckCallback<OrunPointModel> mClockCheckCallback = new ClockCheckCallback<OrunPointModel>() {
        @Override
        public void canClock(OrunPointModel model) {
            // Type "1" is the start point. Its sign-in is always sent to the server, even without
            // a network.
            toClock(model, TextUtils.equals("1", model.getType()));
        }

        @Override
        public void canNotClock(OrunPointModel model) {
            if (!mRunDataProcessor.nullRunSourceInfo()) {
                CommonUtils.showToastCenter(getContext(), mRunDataProcessor.getFailMsg(), R.color.white,
                        StringUtil.getRandomString(mRunDataProcessor.getFailTips()), R.color.color_ccffffff);
            }
            // A failed start-point check only replays the sign prompt. Other points go through
            // clockFail.
            if (TextUtils.equals("1", model.getType())) {
                RunVoiceHandler.getInstance(getContext()).playArrayStartSign();
            } else {
                clockFail(mOrunPointBeen, model);
            }
        }

        @Override
        public void qrAssistsClock(final OrunPointModel model) {
            // The QR fallback is offered only when the point carries failed_plans.
            if (isFinishing() || model.failed_plans == null) return;
            QrAssistsClockPop pop = new QrAssistsClockPop(getContext());
            pop.setCallBack(new CallBack() {
                @Override
                public void doBack(Object data) {
                    mRunClockHelper.handleScanClock(model, model.failed_plans.qrcode);
                }
            });
            pop.showAtLocation(getWindow().getDecorView(), android.view.Gravity.NO_GRAVITY, 0, 0);
        }

        @Override
        public <T> void onMediaFileUploadAccess(T data) {
            if (!(data instanceof OrunPointModel)) return;
            OrunPointModel model = (OrunPointModel) data;
            // An uploaded photo or video puts the point under audit and refreshes its marker.
            mRunDataProcessor.addAuditingP(model);
            showPointStatus(model);
        }
    };

    /**
     * 刷新点位的打卡/审核状态
     */
    protected void showPointStatus(OrunPointModel point) {
        if (mMapWorker != null) mMapWorker.updatePoint(mOrunPointBeen.indexOf(point));
    }

    /**
     * 通过校验，记录打卡并上报
     *
     * @param underChecking true-起点签到
     */
    protected void toClock(OrunPointModel pointModel, boolean underChecking) {
        if (!isFinishing()) mRunClockingDialog.show();
        // The local status is saved before the request. reqClock's failure branch rolls the state
        // back to 0.
        saveClockPointStatus(pointModel, mLocation);
        if (underChecking) {
            reqClock(pointModel, true);
        } else if (CommonUtils.isNetworkAvailable(getContext())) {
            reqClock(pointModel, false);
        } else {
            // 无网络时本地记录，视为打卡成功，由后台任务同步
            clockSuccess(mOrunPointBeen, pointModel, null);
            if (TextUtils.equals("2", pointModel.getType())) endNormal();
        }
    }

    protected void saveClockPointStatus(OrunPointModel pointModel, AMapLocation location) {
        RunProcessorUnit.saveClockPointStatus(pointModel, location, mRunTableModel);
    }

    /**
     * 打卡请求 /sport/api/orun_clock
     */
    private void reqClock(final OrunPointModel pointModel, final boolean sign) {
        String taskId = "";
        List<RunJigsawTaskModel> tasks = mRunDataProcessor.getJigsawTask();
        // Only the first jigsaw task's id is sent. It is an empty string when there are no tasks.
        if (tasks != null && !tasks.isEmpty() && tasks.get(0) != null) taskId = tasks.get(0).task_id;
        RunNetWorkHelper.reqClock(getRunPointDataInfo(mOrunPointBeen, pointModel), mRunTableModel, taskId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (isFinishing()) return;
                // A successful sign-in marks the run as started and starts timing from now, with
                // no pass-time adjustment. It then joins the IM group.
                if (sign) {
                    mRunDataProcessor.searchTeamPoint();
                    mRunDataProcessor.updateRunStatus(true);
                    startTiming(true);
                    getJImGroup();
                }
                // Team points leave the pending team list once this member clocks them.
                if (pointModel.getIs_team() == 1) mRunDataProcessor.removeTeamPoint(pointModel);
                pointModel.statusModel.isClock = 1;
                clockSuccess(mOrunPointBeen, pointModel, resultModel);
                if (TextUtils.equals("2", pointModel.getType())) endNormal();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                if (pointModel.statusModel != null) {
                    // Resets the point to state 0 and persists that, even if the page is
                    // finishing, so the point can be clocked again.
                    pointModel.statusModel.state = 0;
                    dataBaseHelper.updateRunPointStatus(pointModel.statusModel, mRunTableModel.registerId);
                }
                if (isFinishing()) return;
                SingleToastUtils.showToast(getContext(), resultModel == null || TextUtils.isEmpty(resultModel.getError_msg())
                        ? mRunDataProcessor.getFailMsg() : resultModel.getError_msg());
                clockFail(mOrunPointBeen, pointModel);
            }
        });
    }

    /**
     * 终点打卡完成
     */
    protected void endNormal() {
        // Timing stops before the "2" message goes to the group and the end screen shows.
        stopCountTime();
        mRunProcessorUnit.sendToIMGroup("2");
        showEnd(true);
    }

    /**
     * 审核结果：通过则完成打卡，未通过刷新点位
     */
    private CallBack<OrunPointModel> mAuditSuccessCallback = new CallBack<OrunPointModel>() {
        @Override
        public void doBack(OrunPointModel data) {
            // The database is updated before acting on the result. A pass completes the clock only
            // when state is still 0, so an already clocked point is not achieved twice.
            if (data == null || data.nullAuditBean() || isFinishing()) return;
            dataBaseHelper.updateRunPointStatus(data.statusModel, mRunTableModel.registerId);
            if (data.statusModel.mediaAuditBean.auditStatus == Constant.CP_MEDIA_AUDIT_PASS) {
                if (data.statusModel.state == 0) mRunClockHelper.achieveClock(data);
            } else if (data.statusModel.mediaAuditBean.auditStatus == Constant.CP_MEDIA_AUDIT_REFUSE) {
                showPointStatus(data);
            }
        }
    };

    /**
     * 组队点被队友完成
     */
    private CallBack<OrunPointModel> mTeamPointCallback = new CallBack<OrunPointModel>() {
        @Override
        public void doBack(OrunPointModel data) {
            if (data != null && !isFinishing()) mRunClockHelper.achieveClock(data);
        }
    };

    // ============================================================================================ 计时

    private ITimingStatusCallback<String> mTimingStatusCallback = new ITimingStatusCallback<String>() {
        @Override
        public void timingNormal(String time) {
            if (mRunAboutPanel != null) mRunAboutPanel.updateTiming(time);
        }

        @Override
        public void timingLastFive(String time) {
            if (mRunAboutPanel != null) mRunAboutPanel.countDownTimeLastFive(time);
        }

        @Override
        public void timingBeyond(long countdownTime, String time) {
            if (mRunAboutPanel != null) mRunAboutPanel.beyondTime(countdownTime, time);
        }
    };

    // ============================================================================================ 地图

    private AMap.OnMarkerClickListener mOnMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            Object model = null;
            try {
                MarkerBag bag = (MarkerBag) marker.getObject();
                if (bag != null) model = bag.getModel();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            // Anything that is not a run point, such as a cluster, goes to the map worker. Every
            // path returns true, so the map's default marker handling never runs.
            if (!(model instanceof OrunPointModel)) {
                if (mMapWorker != null) mMapWorker.onMarkerClick(marker);// 聚合点展开
                return true;
            }
            if (mRunDataProcessor == null || mRunDataProcessor.nullRunPointList()) return true;
            OrunPointModel pointModel = (OrunPointModel) model;
            // Before the start, only the start point reacts, by opening sign-in.
            if (!mRunDataProcessor.hasStart()) {
                if (TextUtils.equals("1", pointModel.getType())) {
                    startSign();
                } else {
                    SingleToastUtils.showToast(getContext(), "请先进行起点打卡");
                }
                return true;
            }
            doMarkerClick(marker, pointModel);
            return true;
        }
    };

    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A fix at exactly (0, 0) is dropped as invalid.
            if (location == null || (location.getLatitude() == 0d && location.getLongitude() == 0d)) return;
            mLocation = location;
            if (mRunDataProcessor != null) mRunDataProcessor.setLocation(location);
            // The path is recorded only after the start. The returned dot becomes mLastPath, so
            // each save is made relative to the previous one.
            if (mRunDataProcessor != null && mRunDataProcessor.hasStart())// 跑步中记录轨迹
                mLastPath = mRunProcessorUnit.saveMovementData(mLastPath, mRunProcessorUnit.newPathModel(location, mRunTableModel.registerId), lastClockPoint);
            showLocation(location);
            // Once the log is opened, it refreshes on every fix with show type 2.
            if (mShowLocationLog) showLocationLogContent(2);
        }
    };

    /**
     * 显示当前位置
     */
    protected void showLocation(AMapLocation location) {
        if (mMapWorker != null) mMapWorker.updateLocation(location, -1, -1, -1);
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ORIENTATION) return;
            float angle = event.values[0];
            // Heading changes under 2 degrees are ignored to limit redraws. A wrap such as 359 to
            // 1 counts as 358 and does update.
            if (Math.abs(mAngle - angle) < 2) return;
            mAngle = angle;
            if (mRunAboutPanel != null) mRunAboutPanel.updateGyro(angle);
            if (mMapWorker != null && mLocation != null) {
                // Adds the screen rotation and wraps into [0, 360). For example, 350 plus a
                // rotation term of 90 gives 80.
                float bearing = (angle + MapWorker.getScreenRotationOnPhone(getContext())) % 360f;
                mMapWorker.updateLocation(null, bearing, -1, -1);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void switchOverview(boolean isOverview) {
        if (mMapWorker == null) return;
        mMapWorker.openOverview(isOverview);
        if (isOverview) {
            // The overview panel is created once on first use and then only shown or hidden.
            if (mOverviewPanel == null) {
                mOverviewPanel = new OverviewPanel(this);
                mOverviewPanel.setActionCallback(this);
                mRootView.addView(mOverviewPanel);
            }
            mOverviewPanel.setVisibility(View.VISIBLE);
            if (mRunAboutPanel != null) mRunAboutPanel.setVisibility(View.GONE);
        } else {
            if (mOverviewPanel != null) mOverviewPanel.setVisibility(View.GONE);
            if (mRunAboutPanel != null) mRunAboutPanel.setVisibility(View.VISIBLE);
            // Leaving the overview recentres the map with the BEFORE move type.
            locationSelf(RunMapMoveType.BEFORE);
        }
    }

    // ============================================================================================ 操作面板

    @Override
    public void endRun() {
        endElse(null);
    }

    @Override
    public void openBackpack() {
        if (mRunDirector != null) mRunDirector.openBackpack();
    }

    @Override
    public void takePhoto() {
        Intent mediaIntent = new Intent(getContext(), CameraVideoActivity.class);
        mediaIntent.putExtra(Constant.CAMERA, 257);
        mediaIntent.putExtra(Constant.TYPE, 1);
        IntentUtils.instance().intent(mediaIntent).startSingleActivityForResult(getContext(), REQUEST_TAKE_PHOTO);
    }

    @Override
    public void lookUpClockProgress() {
        if (mRunDataProcessor != null) RunWindowManager.lockUpClockProcess(this, mRunDataProcessor);
    }

    @Override
    public void openSetting() {
        if (mRunDirector instanceof RunOutDirector)
            ((RunOutDirector) mRunDirector).openSettingDialog(mSettingClickListener);
    }

    private RunSettingDialog.OnItemClickListener mSettingClickListener = new RunSettingDialog.OnItemClickListener() {
        @Override
        public <T> void actionReport(T t) {
            OrunPointModel point = getWillClockPoint();
            if (point == null) {
                CommonUtils.showToast(getContext(), R.string.error_report_point);
            } else {
                mRunProcessorUnit.reportError(new ShotModel<RunErrorReportModel>(mRunDataProcessor.getRunErrorReportData(point),
                        mRootView, mBaseMapUnit.getAMap(), 0, 0), null);
            }
        }

        @Override
        public void switchMap3D(boolean open) {
            mMapWorker.openClose3d(open);
        }

        @Override
        public void switchMapSatellite(boolean open) {
            mMapWorker.switchMapMode(open ? 2 : 1);
        }

        @Override
        public void switchNightMode(boolean open) {
            mRunAboutPanel.openNight(open);
        }

        @Override
        public void switchKeepScreenOn(boolean open) {
            if (open) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }

        @Override
        public void switchVoice(boolean open) {
            RunVoiceHandler.getInstance(getContext()).openOrCloseVoice(open);
        }

        @Override
        public void popNoviceGuide() {
            RunProcessorUnit.showTeachVideo(null, AbsRunActivity.this);
        }

        @Override
        public void exitRun() {
            showMiddleEndDialog();
        }
    };

    @Override
    public void showLocationLog(int posIndex) {
        mShowLocationLog = true;
        showLocationLogContent(1);
    }

    private void showLocationLogContent(int showType) {
        if (mRunProcessorUnit == null) return;
        OrunPointModel point = getWillClockPoint();
        // The range is 0 when there is no next point or no source info.
        int range = point == null || runSourceInfoModel == null ? 0 : RunProcessorUnit.getPointScope(point, runSourceInfoModel);
        String log = mRunProcessorUnit.makeString(point, mRunTableModel, mLocation, range, userModel, getContext());
        mRunProcessorUnit.showDebugLog(mRootView, log, showType);
    }

    @Override
    protected void handleScreenShot(String screenShotPath) {
        if (mRunWindowManager != null && mRunTableModel != null)
            mRunWindowManager.screenShotHandle(screenShotPath, mRunTableModel.lineId);
    }

    // ============================================================================================ 跑步消息

    @Override
    public void updateResources() {
        reqServer();
    }

    @Override
    public void remoteClock(String content) {
        try {
            if (TextUtils.isEmpty(content)) return;
            // Format is id|pointIndex|teamFlag. A teamFlag of "1" matches the team id; otherwise
            // the user id is matched. A missing field or bad number is caught below.
            String[] contents = content.split("[|]");
            boolean mine;
            if (contents.length >= 3 && TextUtils.equals(contents[2], "1")) {// 组队模式
                mine = TextUtils.equals(contents[0], mRunDataProcessor.getTeamId());
            } else {
                mine = String.valueOf(mRunDataProcessor.getUserModel().getUid()).equals(contents[0]);
            }
            if (!mine) return;
            OrunPointModel point = mRunDataProcessor.getPoint(Integer.parseInt(contents[1]));
            // Only points still in state 0 are clocked remotely.
            if (point != null && !point.nullStatusBean() && point.statusModel.state == 0) {
                clock(point, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void auditPass(String schema) {
        mRunDirector.reqAuditStatusImmediately();
    }

    @Override
    public void auditRefuse(String content) {
        if (TextUtils.isEmpty(content)) return;
        try {
            // The first field is the user id. Only a refusal for this user triggers an audit
            // refresh, while auditPass refreshes for any message.
            int uid = Integer.valueOf(content.split("\\|")[0]);
            if (uid == mRunDataProcessor.getUserModel().getUid()) mRunDirector.reqAuditStatusImmediately();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelORun(String groupid) {
        SingleSelectDialog dialog = new SingleSelectDialog(getContext());
        dialog.setMessage(getString(R.string.cancel_orun));
        dialog.setConfirmTextAndColor(getString(R.string.ok), Color.BLACK);
        dialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                endElse(getString(R.string.cancel_orun_reason));
            }
        });
    }

    @Override
    public void openRedPack(String content) {
        try {
            if (TextUtils.isEmpty(content)) return;
            String[] contents = content.split("[|]");
            // Expects exactly two fields, uid|json, and only the named user sees the red packet.
            if (contents.length != 2 || TextUtils.isEmpty(contents[1])) return;
            if (String.valueOf(mRunDataProcessor.getUserModel().getUid()).equals(contents[0])) {
                OpenMoneyRedPacketDialog dialog = new OpenMoneyRedPacketDialog(getContext());
                dialog.setData(gson.fromJson(contents[1], RedPackModel.class));
                CommonUtils.showDialog(dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void msgNormal(String msg) {
        if (mRunCommonPanel != null) mRunCommonPanel.msgNormal(msg);
    }

    @Override
    public void msgComNotice(String msg) {
        if (mRunCommonPanel != null) mRunCommonPanel.msgComNotice(msg);
    }

    @Override
    public void msgPerNotice(String msg) {
        if (mRunCommonPanel != null) mRunCommonPanel.msgPerNotice(msg);
    }

    // ============================================================================================ 结束

    /**
     * 返回键：已开始时确认退出，未开始时直接关闭
     */
    protected void onKeyBack() {
        // Once started, leaving needs confirmation. Before that, the page closes at once.
        if (mRunDataProcessor != null && mRunDataProcessor.hasStart()) {
            showMiddleEndDialog();
        } else {
            finish();
        }
    }

    /**
     * 中途退出确认（可选退出原因）
     */
    protected void showMiddleEndDialog() {
        // Without the window manager or processor, the page just closes.
        if (mRunWindowManager == null || mRunDataProcessor == null) {
            finish();
            return;
        }
        // A null reason list is replaced with an empty one before the dialog is built.
        List<String> reasons = mRunDataProcessor.getCancelReason();
        mRunWindowManager.showMiddleEndDialog(getContext(), mRunDataProcessor.onlyNClockLastPoint(),
                reasons == null ? new ArrayList<String>() : reasons, new SimpleSelectDialog.Callback() {
                    @Override
                    public void onSure(List<SelectionModel> models) {
                        // No selected reason sends a null reason. Otherwise reasons are joined
                        // with a trailing ";", for example "A;B;".
                        if (models == null || models.isEmpty()) {
                            endElse(null);
                            return;
                        }
                        StringBuilder builder = new StringBuilder();
                        for (SelectionModel model : models) {
                            builder.append(model.content).append(";");
                        }
                        endElse(builder.toString());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 中途结束
     */
    private void endElse(String reason) {
        dismissDialog();
        stopCountTime();
        // Offline, a mid-run exit just closes the page and never reports the cancel.
        if (CommonUtils.isNetworkAvailable(getContext())) {
            runOver(false, null, reason);
        } else {
            finish();
        }
    }

    /**
     * 取消跑步 /sport/api/orun_cancel，失败时延时重试
     *
     * @param alreadyOver true-直接关闭页面 false-进入成绩页
     * @param state       结束时所处阶段
     * @param des         退出原因
     */
    protected void runOver(final boolean alreadyOver, final String state, final String des) {
        showProgressDialog();
        RunNetWorkHelper.runOver(getContext(), mRunTableModel.registerId, mRunTableModel.lineId, state, des, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                dismissDialog();
                // The registerId is read on the main thread. Clearing the database happens on a
                // separate thread.
                final String registerId = mRunTableModel.registerId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RunProcessorUnit.clearRunAboutDb(registerId);
                    }
                }).start();
                // "-99" announces a cancelled run to the group; endNormal sends "2" for a finished
                // one.
                if (mRunProcessorUnit != null) mRunProcessorUnit.sendToIMGroup("-99");
                if (alreadyOver) {
                    finish();
                } else {
                    showEnd(false);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                if (isFinishing()) return;
                // Retries cancellation every 3 s. The counter starts at 2 and is checked with >=
                // 0, so values 2, 1 and 0 each retry. That gives 3 retries and 4 attempts in total
                // before giving up.
                if (curErrorLoopTime >= 0) {
                    curErrorLoopTime--;
                    RxUtils.timer(3000L, new CallBack<Long>() {
                        @Override
                        public void doBack(Long data) {
                            if (!isFinishing()) runOver(alreadyOver, state, des);
                        }
                    });
                } else {
                    dismissDialog();
                    // Resets the retry budget so a later endElse/runOver call gets the full 3
                    // retries again. The progress dialog is dismissed only here, so it stays up
                    // across retries.
                    curErrorLoopTime = ERROR_LOOPER_TIME;
                    if (resultModel != null && !TextUtils.isEmpty(resultModel.getError_msg()))
                        SingleToastUtils.showToast(getContext(), resultModel.getError_msg());
                }
            }
        });
    }

    // ============================================================================================ 弹窗

    protected void showCbkDialog(String cbk) {
        CommonUtils.showCbkDialog(getSupportFragmentManager(), cbk);
    }

    /**
     * 打卡奖励
     */
    protected void showReward(ResultModel resultModel) {
        try {
            // The reward is read from data.reward. A missing or malformed reward is swallowed and
            // no dialog is shown.
            String strReward = resultModel.getData().getAsJsonObject().getAsJsonObject("reward").toString();
            PresentDetailModel model = gson.fromJson(strReward, PresentDetailModel.class);
            if (model != null && !isFinishing()) new PresentHelper(this).showPresentDialog(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ============================================================================================ 系统事件

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the director first and is still dispatched normally.
        if (mRunDirector instanceof RunOutDirector) ((RunOutDirector) mRunDirector).handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed so it goes through onKeyBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRunProcessorUnit != null) mRunProcessorUnit.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops the pending database read from calling doInit after destroy.
        stopCountTime();
        mDisposable.dispose();
        if (mRunClockHelper != null) mRunClockHelper.destroy();
        if (mRunProcessorUnit != null) {
            try {
                mRunProcessorUnit.removeIMConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRunProcessorUnit.showDebugLog(mRootView, null, 0);
        }
        if (mRunWindowManager != null) mRunWindowManager.unRegister();
        destroyDialog(mRunClockingDialog);
        super.onDestroy();
    }

    // ============================================================================================ 子类实现的跑步规则

    /**
     * 线路校验（类型与点位是否匹配）
     */
    protected abstract boolean doLineCheck(RunSourceInfoModel runSourceInfoModel, List<OrunPointModel> points);

    /**
     * 打卡前的状态判断
     *
     * @return 是否可以打卡
     */
    protected abstract boolean handleStatusBeforeClock(OrunPointModel willClockPoint);

    /**
     * 打卡成功弹窗
     */
    protected abstract void showClockSuccessPop(OrunPointModel clockedPoint, ResultModel resultModel);

    /**
     * 跑步中点击地图上的点位
     */
    protected abstract void doMarkerClick(Marker marker, OrunPointModel pointModel);

    /**
     * 将要打卡的点位
     */
    protected abstract OrunPointModel getWillClockPoint();

    protected abstract void clockSuccess(List<OrunPointModel> pointModels, OrunPointModel clockedPoint, ResultModel clockResultModel);

    /**
     * 打卡失败
     */
    protected void clockFail(List<OrunPointModel> pointModels, OrunPointModel clickedPoint) {
        // Closes the clocking dialog that toClock opened.
        destroyDialog(mRunClockingDialog);
        RunVoiceHandler.getInstance(getContext()).playClockFail();
    }

    /**
     * 打卡上报的加密跑步数据
     */
    protected String getRunPointDataInfo(List<OrunPointModel> pointModels, OrunPointModel clockedPoint) {
        // The run data is XXTEA-encrypted before it goes into the clock request.
        return XXTEA.encrypt(RunProcessorUnit.getRunData(clockedPoint, mRunDataProcessor));
    }

    /**
     * 记下最后打卡的点（存库，供断点恢复）
     */
    protected void saveLastClock(final OrunPointModel clockedPoint) {
        // The previous last point and registerId are captured before the thread starts.
        // lastClockPoint changes immediately, not after the write.
        final OrunPointModel last = lastClockPoint;
        final String registerId = mRunTableModel.registerId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The previous point's lastClock flag is cleared, so only one point is stored as
                // last, unless it is the same point.
                if (last != null && last != clockedPoint) {
                    last.statusModel.lastClock = 0;
                    dataBaseHelper.updateRunPointStatus(last.statusModel, registerId);
                }
                dataBaseHelper.updateRunPointStatus(clockedPoint.statusModel, registerId);
            }
        }).start();
        lastClockPoint = clockedPoint;
    }

    /**
     * 按移动方式移动地图到点位
     */
    protected abstract void moveToNextPoint(List<OrunPointModel> pointModels, OrunPointModel point, RunMapMoveType moveType);

    /**
     * 更新打卡进度
     */
    protected abstract void updatePointStatus();

    /**
     * 结束：true-完成比赛 false-中途退出
     */
    protected void showEnd(boolean isCompleteMoon) {
        if (isCompleteMoon)
            mRunDirector.runComplete();
        else
            mRunDirector.runMiddleExit();
    }
}
