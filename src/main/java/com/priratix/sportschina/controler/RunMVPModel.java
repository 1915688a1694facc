/*
 * Runs one run session for its host activity. prepare builds a director, and when the director
 * reports back with a data processor, configRoles creates the window, processor and network
 * helpers. checkRun then validates the device and data, downloads the route resources, caches them
 * in the local database and loads them into the processor. continueRun syncs server time before
 * timing starts, and the exit paths report to the server with delayed retries. The onIM* handlers
 * react to chat-room messages, while subclasses supply clocking and audit handling; checkRun and
 * later calls depend on configRoles having run first.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.run.AbsRunActivity;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ITimingStatusCallback;
import com.priratix.sportschina.ibiz.ResReqResultCallback;
import com.priratix.sportschina.ibiz.RunLifeObserver;
import com.priratix.sportschina.ibiz.RunReportListener;
import com.priratix.sportschina.ibiz.ScreenShotCallback;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RedPackModel;
import com.priratix.sportschina.model.RunErrorReportModel;
import com.priratix.sportschina.model.RunResourceBean;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.SelectionModel;
import com.priratix.sportschina.model.ShotModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.OpenMoneyRedPacketDialog;
import com.priratix.sportschina.view.dialog.RunSettingDialog;
import com.priratix.sportschina.view.dialog.SimpleSelectDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/*这里大量涉及到observeOn主线程。流程：prepare-配置数据网络角色-检查-更新资源*/
public abstract class RunMVPModel extends BaseModel {

    protected Activity mActivity;
    /**
     * Always a RunTHDirector once prepare runs; openSetting relies on that concrete type for its
     * cast.
     */
    protected BaseRunDirector mDirector;
    protected RunLifeObserver mRunLifeObserver;
    /**
     * Null until the director's prepare callback fires, so every method reading it needs prepare
     * to have completed.
     */
    protected RunDataProcessor mDataProcessor;
    protected RunProcessorUnit mRunProcessorUnit;
    /**
     * Built in configRoles from the local path of the current line id; null before that.
     */
    private RunNetWorkHelper mRunNetWorkHelper;
    private RunWindowManager mRunWindowManager;
    private ITimingStatusCallback<String> mTimingStatusCallback;
    /**
     * Only read as a gate in the settings report action; this class never assigns it.
     */
    protected OrunPointModel curModel;
    /**
     * Set true once the server time request succeeds.
     */
    protected boolean startTiming;
    protected RunMessageChatRoom.IMessageHandle mIMessageHandle;
    /**
     * Retry budget for runOver failures; curErrorLoopTime counts it down and is reset after the
     * budget is spent.
     */
    private final int ERROR_LOOPER_TIME = 2;
    private int curErrorLoopTime = ERROR_LOOPER_TIME;
    protected RunReportListener mReportListener;
    protected Resources mResources;
    protected CallBack<OrunPointModel> mAuditRefuseBack;
    protected CallBack<OrunPointModel> mMediaUploadSucListener;
    /**
     * Not assigned in this class; the make-up clocking branch of synServerTime needs a subclass to
     * set it first.
     */
    protected AbsClockHelper mClockHelper;
    /**
     * Created lazily by the keep-screen-on switch and cleared when released, so a later switch-on
     * builds a fresh lock.
     */
    private PowerManager.WakeLock mKeepScreenOnLock;
    /**
     * Created in configRoles; holds the database caching subscription from updateResource.
     */
    protected CompositeDisposable mDisposable;
    /**
     * The activity must also be an AppCompatActivity and FragmentActivity, because prepare,
     * configRoles and several dialogs cast it.
     */
    public RunMVPModel(@NonNull Activity activity) {
        mActivity = activity;
        mResources = mActivity.getResources();
    }

    public void setRunLifeObserver(RunLifeObserver runLifeObserver) {
        this.mRunLifeObserver = runLifeObserver;
    }

    public void setReportListener(RunReportListener reportListener) {
        mReportListener =reportListener;
    }

    public void setAuditRefuseBack(CallBack<OrunPointModel> auditRefuseBack) {
        mAuditRefuseBack=auditRefuseBack;
    }

    public void setMediaUploadSucListener(CallBack<OrunPointModel> uploadSucListener) {
        mMediaUploadSucListener =uploadSucListener;
    }

    public void setTimingCallback(ITimingStatusCallback<String> callback) {
        mTimingStatusCallback = callback;
    }

    public void addIMessageHandler(RunMessageChatRoom.IMessageHandle handle) {
        this.mIMessageHandle = handle;
    }

    /**
     * Callbacks are set before runPrepare, so anything runPrepare reports reaches them; the
     * director is also registered as a lifecycle observer of the activity.
     */
    public void prepare() {
        mDirector = new RunTHDirector(mActivity);
        mDirector.setPrepareCallback(mPrepareCallback);
        mDirector.setAuditSuccessCallback(mAuditSuccessCallback);
        mDirector.setTeamPointCallBack(teamSuccessCallBack);
        mDirector.runPrepare();
        ((AppCompatActivity) mActivity).getLifecycle().addObserver(mDirector);
    }

    /**
     * configRoles runs before the observer is told, so an observer that calls checkRun from
     * onPrepareBack finds the helpers already built.
     */
    private CallBack<RunDataProcessor> mPrepareCallback = new CallBack<RunDataProcessor>() {
        @Override
        public void doBack(RunDataProcessor data) {
            mDataProcessor = data;
            configRoles();
            if (mRunLifeObserver != null) {
                mRunLifeObserver.onPrepareBack(mDataProcessor);
            }
        }
    };

    /**
     * A new CompositeDisposable replaces any earlier one, so a second prepare callback drops the
     * reference to older subscriptions.
     */
    protected void configRoles() {
        mDisposable=new CompositeDisposable();
        mRunWindowManager = new RunWindowManager((FragmentActivity) mActivity);
        mRunProcessorUnit = new RunProcessorUnit(mActivity, mDataProcessor);
        mDirector.setRunProcessor(mRunProcessorUnit);
        mDirector.setTimingStatusCallback(mTimingStatusCallback);
        mRunNetWorkHelper = new RunNetWorkHelper(CommonUtils.getRunLinePathByLineId(mActivity, mDataProcessor.getLineId()));
    }

    /**
     * Without a network connection no check is made and only the no-network window is shown; the
     * three check outcomes lead to a resource update, a forced server exit or the data-missing
     * dialog.
     */
    public void checkRun() {
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            mRunProcessorUnit.checkBeforeRun(new RunInspector.RunCheckBack() {
                @Override
                public void allRight() {
                    updateResource();
                }

                @Override
                public void deviceNotAgree() {
                    // forceExit true with phase "1": once the server accepts, the activity
                    // finishes instead of showing the mid-exit screen.
                    runOver(true, "1", null);
                }

                @Override
                public void dataMiss() {
                    try {
                        // Any exception from the dialog is printed and swallowed, so the check
                        // simply stops there.
                        mRunWindowManager.dataMissHandle(new CallBack<String>() {
                            @Override
                            public void doBack(String data) {
                                runOver(true, null, null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mRunWindowManager.noNetConnectHandle();
        }
    }

    /**
     * On success, a run mode that differs from the stored source info stops the flow with a sync
     * dialog; otherwise the points are cached and passed on.
     */
    private void updateResource() {
        this.mRunNetWorkHelper.reqResourceZip(mActivity, mDataProcessor.getRunTableModel(), new ResReqResultCallback() {
            @Override
            public void requestSuccess(RunResourceBean resource, boolean syn) {
                final RunSourceInfoModel runSourceInfoModel = resource.getRunSourceInfoModel();
                final List<OrunPointModel> pointModels = resource.getRunPointBeen();
                if (runModeCheck(runSourceInfoModel)) {
                    showSynDialog();
                } else {
                    // On an io thread the old point and source records for this line are deleted,
                    // the new ones saved, and the list read back from the database, so later code
                    // works on the stored rows.
                    Disposable disposable = Flowable.just(pointModels).map(new Function<List<OrunPointModel>, List<OrunPointModel>>() {
                        @Override
                        public List<OrunPointModel> apply(List<OrunPointModel> list) throws Exception {
                            if (list != null) {
                                SportChinaHelper.getHelper().delPointList(mDataProcessor.getLineId());
                                SportChinaHelper.getHelper().delRunSourceInfo(mDataProcessor.getLineId());
                                SportChinaHelper.getHelper().saveDotInfo(list, mDataProcessor.getLineId());
                                SportChinaHelper.getHelper().saveRunSourceInfo(mDataProcessor.getLineId(), new Gson().toJson(runSourceInfoModel));
                                list = SportChinaHelper.getHelper().getPointList(mDataProcessor.getLineId());

                            }
                            return list;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<OrunPointModel>>() {
                        @Override
                        public void accept(@NonNull List<OrunPointModel> list) throws Exception {
                            // The result arrives on the main thread; a null list shows the line
                            // error toast and closes the activity.
                            if (list == null) {
                                SingleToastUtils.showToast(mActivity, mResources.getString(R.string.line_error));
                                finish();
                            } else {
                                onResourceGet(runSourceInfoModel, list, syn);
                            }
                        }
                    });
                    mDisposable.add(disposable);
                }
            }
        }, null);
    }

    /*检查现在和跑之前的跑步参数*/
    private boolean runModeCheck(RunSourceInfoModel sourceInfoModel) {
        // True when either field differs, for example a stored run type "1" against a current "0",
        // which sends updateResource to the sync dialog.
        return !TextUtils.equals(sourceInfoModel.getRun_type(), mDataProcessor.getRunType())
                || !TextUtils.equals(sourceInfoModel.getEnv_type(), mDataProcessor.getEnvType())
                ;
    }

    /**
     * After the user confirms, the sync request ends the activity with RESULT_OK whether it
     * succeeds or fails, so the caller gets the same result either way.
     */
    private void showSynDialog() {
        mRunWindowManager.syncRunModeDialog(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                RunNetWorkHelper.reqSyncRunMode(mDataProcessor.getRegisterId(), new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel resultModel) {
                        super.onSuccess(resultModel);
                        mActivity.setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel resultModel) {
                        super.onFailure(e, resultModel);
                        mActivity.setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The line check runs after the points are set, because it reads the end point and limit time
     * from the processor; failing it closes the activity before sync recovery or IM setup.
     */
    private void onResourceGet(RunSourceInfoModel sourceInfoModel, List<OrunPointModel> list, boolean syn) {
        mDataProcessor.setRunSourceInfo(sourceInfoModel).setRunPoints(list);
        if (!doLineCheck()) {
            SingleToastUtils.showToast(mActivity, mResources.getString(R.string.line_error));
            finish();
            return;
        }
        mDataProcessor.recoverSyncData();
        mDirector.doIMConfig(mIMessageHandle);
        if (mRunLifeObserver != null) {
            mRunLifeObserver.onResourceBack(mDataProcessor);
        }
    }

    /*对路线类型的校验*/
    private boolean doLineCheck() {
        // No source info means the line cannot be validated.
        if (mDataProcessor.nullRunSourceInfo() || mDataProcessor.nullRunSourceInfo()) { //检查 runSourceInfoModel
            return false;
        }
        // With run type "0", the line passes only if the end point's type is "2".
        if (TextUtils.equals("0", mDataProcessor.getRunType())) {//打卡路线，只能是线上路线
            boolean isOnlineLine = TextUtils.equals("2", mDataProcessor.getEP().getType());
            return isOnlineLine;
        }
        if (TextUtils.equals("1", mDataProcessor.getRunType())) {//计时路线，只能是限时线上路线
            boolean isOnlineLine = TextUtils.equals("2", mDataProcessor.getEP().getType());
            // A limit time of 0 or less fails a type "1" line even when the end point type is "2";
            // a limit of 1800 with type "2" passes.
            boolean notLimit = mDataProcessor.getLimitTime() <= 0;
            return isOnlineLine && !notLimit ? true : false;
        }
        return false;
    }

    /**
     * A null start point selects the plain resume branch of synServerTime.
     */
    public void continueRun() {
        synServerTime(null);
    }

    /*同步服务器时间，恢复跑步需要。出发点，跑完成时间等的计算都需要一个服务器时间参考。求各个
    * 打卡点的时间区间也需要时间*/
    void synServerTime(final OrunPointModel startPoint) {
        LoadingPlugIn.instance().showProgressDialog(mActivity);
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/server_time", new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                LoadingPlugIn.instance().dismissDialog();
                startTiming = true;
                mDataProcessor.initStartTime(new Gson().fromJson(resultModel.getData(), Long.class));
                if (startPoint != null) {
                    mClockHelper.clocking(startPoint,null,RunProcessorUnit.getPointScope(startPoint, mDataProcessor.getSourceInfoModel()));
                } else {//非补打卡状态恢复跑步
                    RunProcessorUnit.logContinueRun(mActivity, mDataProcessor.getRunTableModel());
                    startTiming(false);
                    getJImGroup();
                    if (mRunLifeObserver != null) {
                        mRunLifeObserver.onSyncServerTimeBack(mDataProcessor);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                CommonUtils.showErrorResult(mActivity, resultModel);
                LoadingPlugIn.instance().dismissDialog();
            }
        });
    }
    /*不需要重新计时时，已跑时间=当前开始时间减起点打卡时间，开始时间改为起点打卡时间*/
    void startTiming(boolean needReCountTime) {
        if (!needReCountTime) {
            mDataProcessor.updatePassTime(mDataProcessor.getStartTime() - mDataProcessor.getSP().statusModel.ctime);
            mDataProcessor.initStartTime(mDataProcessor.getSP().statusModel.ctime);//更新开始时间
        }
        mDirector.runStart();
    }

    /**
     * The callback only shows the error result it receives.
     */
    void getJImGroup() {
        mRunProcessorUnit.getJImGroup(new CallBack<ResultModel>() {
            @Override
            public void doBack(ResultModel data) {
                CommonUtils.showErrorResult(mActivity,data);
            }
        });
    }

    /**
     * Before the run starts, back just closes the activity; after it starts, the exit confirmation
     * is shown.
     */
    public void onKeyBack() {
        if (mDataProcessor.hasStart()) {
            showMiddleEndDialog();
        } else {
            finish();
        }
    }

    /*中途退出确认框*/
    private void showMiddleEndDialog() {
        try {
            boolean onlyOneMustClock = mDataProcessor.onlyNClockLastPoint();
            mRunWindowManager.showMiddleEndDialog(mActivity, onlyOneMustClock,mDataProcessor.getCancelReason(), new SimpleSelectDialog.Callback() {
                @Override
                public void onSure(List<SelectionModel> models) {
                    StringBuilder builder = new StringBuilder();
                    if (models != null && models.size() > 0) {
                        for (SelectionModel model : models) {
                            builder.append(model.content);
                            builder.append(";");
                        }
                        endElse(null, builder.toString());
                    } else {
                        endElse(null, null);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops timing, sends "2" to the IM group and completes through the director, with no runOver
     * call.
     */
    void endNormal() {
        mRunProcessorUnit.stopRunTiming();
        mRunProcessorUnit.sendToIMGroup("2");
        mDirector.runComplete();
    }

    /**
     * Offline, the activity just closes, so the server never hears of the exit; online, runOver
     * reports it and then shows the mid-exit screen.
     */
    void endElse(String currAnimStage, String reason) {//中途退出
        LoadingPlugIn.instance().dismissDialog();
        mRunProcessorUnit.stopRunTiming();
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            runOver(false,currAnimStage,reason);
        } else {
            finish();
        }
    }

    /*完成跑步接口，失败时延时重试*/
    private void runOver(final boolean forceExit, final String animPhase, final String reason) {
        LoadingPlugIn.instance().showProgressDialog(mActivity);
        RunNetWorkHelper.runOver(mActivity, mDataProcessor.getRegisterId(), mDataProcessor.getLineId(), animPhase, reason, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                LoadingPlugIn.instance().dismissDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RunProcessorUnit.clearRunAboutDb(mDataProcessor.getRegisterId());
                    }
                }).start();
                mRunProcessorUnit.sendToIMGroup("-99");
                if (forceExit) {
                    finish();
                } else {
                    showEnd(false);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // Starting from 2, failures at counter values 2, 1 and 0 each schedule a retry, so
                // the fourth failure in a row gives up. The loading dialog stays open until then.
                if (curErrorLoopTime >= 0) {
                    curErrorLoopTime--;
                    RxUtils.timer(3000L, new CallBack<Long>() {
                        @Override
                        public void doBack(Long data) {
                            runOver(forceExit, animPhase, reason);
                        }
                    });
                } else {
                    LoadingPlugIn.instance().dismissDialog();
                    // Resetting the budget lets a later exit attempt get its three retries again.
                    curErrorLoopTime = ERROR_LOOPER_TIME;
                    if (resultModel != null && !TextUtils.isEmpty(resultModel.getError_msg())) {
                        SingleToastUtils.showToast(mActivity, resultModel.getError_msg());
                    }
                }
            }
        });
    }

    /**
     * runOver is the only caller here and always passes false, which leads to the mid-exit screen.
     */
    private void showEnd(boolean isSucess) {
        if (isSucess) {
            mDirector.runComplete();
        } else {
            mDirector.runMiddleExit();
        }
    }

    private RunSettingDialog.OnItemClickListener runSettingClickListener = new RunSettingDialog.OnItemClickListener() {
        @Override
        public <T> void actionReport(T pointModel) {
            // The report needs curModel to be set, but it is built from the pointModel passed in.
            if (curModel == null) {
                CommonUtils.showToast(mActivity, R.string.error_report_point);
            } else if (mReportListener != null) {
                mReportListener.actionReport(mDataProcessor.getRunErrorReportData((OrunPointModel) pointModel));
            }
        }

        @Override
        public void switchVoice(boolean on) {
            RunVoiceHandler.getInstance(mActivity).openOrCloseVoice(on);
        }

        @Override
        public void switchKeepScreenOn(boolean on) {
            // The lock times out after 60 * 60 * 1000 = 3,600,000 ms, one hour; switching on again
            // re-acquires the existing lock instead of creating a new one.
            if (on) {
                if (mKeepScreenOnLock != null) {
                    mKeepScreenOnLock.acquire(60 * 60 * 1000);
                } else {
                    PowerManager powerManager = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
                    if (powerManager != null) {
                        mKeepScreenOnLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, AbsRunActivity.class.getName());
                        mKeepScreenOnLock.acquire(60 * 60 * 1000);
                    }
                }
            } else {
                // Released only if held; the reference is dropped either way when held, so the
                // next switch-on creates a new lock.
                if (mKeepScreenOnLock != null && mKeepScreenOnLock.isHeld()) {
                    mKeepScreenOnLock.release();
                    mKeepScreenOnLock = null;
                }
            }
        }

        @Override
        public void switchMapSatellite(boolean on) {

        }

        @Override
        public void switchNightMode(boolean on) {

        }

        @Override
        public void switchMap3D(boolean on) {

        }

        @Override
        public void popNoviceGuide() {
            try {
                // Exceptions from opening the teaching video are printed and swallowed.
                RunProcessorUnit.showTeachVideo(null, (AppCompatActivity) mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void exitRun() {
            showMiddleEndDialog();
        }
    };

    /**
     * Does nothing here; subclasses can override it.
     */
    public <T> void onMarkerClick(T marker) {

    }

    /**
     * Remote clock messages call this with special set to true.
     */
    protected abstract void clock(OrunPointModel model, boolean special);//特殊打卡与普通打卡处理

    /**
     * Called with each point the director reports as passing audit; empty here.
     */
    protected void auditResult(OrunPointModel pointModel){

    };

    /**
     * Called with each team member's point the director reports; empty here.
     */
    protected void teamPointSync(OrunPointModel curPoint) {

    }

    private CallBack<OrunPointModel> mAuditSuccessCallback = new CallBack<OrunPointModel>() {
        @Override
        public void doBack(final OrunPointModel pointModel) {
            auditResult(pointModel);
        }
    };

    /*监听组队时其他人的打点情况*/
    private CallBack<OrunPointModel> teamSuccessCallBack = new CallBack<OrunPointModel>() {
        @Override
        public void doBack(OrunPointModel data) {
            teamPointSync(data);
        }
    };

    /**
     * Delegates to the processor unit, so it needs configRoles to have run.
     */
    public void reportError(ShotModel<RunErrorReportModel> shot, ScreenShotCallback shotCallback) {
        this.mRunProcessorUnit.reportError(shot, shotCallback);
    }

    /**
     * The cast holds after prepare; before it, mDirector is null and the exception is printed.
     */
    public void openSetting() {
        try {
            ((RunTHDirector) mDirector).openSettingDialog(runSettingClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/*背包提示*/
    public void openBackpack() {
        this.mDirector.openBackpack();
    }

    public void lookUpClockProgress() {
        // Shows the clock progress window built from the current processor data.
        RunWindowManager.lockUpClockProcess((FragmentActivity) mActivity,mDataProcessor);
    }

    /*更新资源消息*/
    public void onIMResourceUpdate() {
        updateResource();
    }
    /*远程打卡消息*/
    public void onIMRemoteClock(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            String[] contents = content.split("[|]");
            if (contents.length >= 3 && TextUtils.equals(contents[2], "1")) {//组队模式
                if (TextUtils.equals(contents[0], mDataProcessor.getTeamId())) {
                    int pointOrder = Integer.parseInt(contents[1]);
                    OrunPointModel point = mDataProcessor.getPoint(pointOrder);
                    if (!point.nullStatusBean() && point.statusModel.state == 0) { //只能打一次
                        clock(point, true);
                    }
                }
            } else {

                if (String.valueOf(mDataProcessor.getUserModel().getUid()).equals(contents[0])) {
                    int pointOrder = Integer.parseInt(contents[1]);
                    OrunPointModel point = mDataProcessor.getPoint(pointOrder);
                    if (!point.nullStatusBean() && point.statusModel.state == 0) { //只能打一次
                        clock(point, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*弹出红包*/
    public void onIMOpenRedPack(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            String[] contents = content.split("[|]");
            if (contents.length != 2) {
                return;
            }
            if (String.valueOf(mDataProcessor.getUserModel().getUid()).equals(contents[0])) {
                if (!TextUtils.isEmpty(contents[1])) {
                    RedPackModel redPackModel = new Gson().fromJson(contents[1], RedPackModel.class);
                    OpenMoneyRedPacketDialog dialog = new OpenMoneyRedPacketDialog(mActivity);
                    dialog.setData(redPackModel);
                    CommonUtils.showDialog(dialog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/*取消跑步消息*/
    public void onIMRunCancel(String content) {
        SingleSelectDialog dialog = new SingleSelectDialog(mActivity);
        dialog.setMessage(mActivity.getString(R.string.cancel_orun));
        dialog.setConfirmTextAndColor(mActivity.getString(R.string.ok), Color.BLACK);
        dialog.show(new SingleSelectDialog.CallBack() {
            @Override
            public void okClick() {
                endElse(null, mResources.getString(R.string.cancel_orun_reason));
            }
        });
        return;
    }

    /**
     * Content is ignored; any pass message triggers an immediate audit status request.
     */
    public void onIMAuditPass(String content) {
        mDirector.reqAuditStatusImmediately();
    }

    /**
     * Only the first "|" field is used, as a uid; a non-numeric value is caught and printed, and
     * nothing is requested.
     */
    public void onIMAuditRefuse(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String[] contents = content.split("\\|");
        try {
            int uid = Integer.valueOf(contents[0]);
            if (uid == mDataProcessor.getUserModel().getUid()) {
                mDirector.reqAuditStatusImmediately();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The isFinishing check keeps repeated calls, such as the sync dialog's success and failure
     * paths, from finishing twice.
     */
    public void finish() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
