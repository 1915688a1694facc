/*
 * Supplies the run-model variant that decides whether a tapped point may be clocked, runs the
 * clock request and records the result. A marker tap stores the point in curModel, then either
 * asks the user to sign in at the start point or checks the point's state and order rules. After
 * that it hands the point to the clock helper made in configRoles. The helper answers through
 * mCheckCallback, whose canClock leads to toClock. toClock either sends an encrypted clock request
 * or, when offline, counts the clock as done locally. Both paths end in clockSuccess, which plays
 * voices, notifies the observer and writes point status to the database on an IO thread. Clocking
 * a finish-type point also ends the run.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.WindowManager;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.XXTEA;

import com.priratix.sportschina.R;
import com.priratix.sportschina.controler.handle.RunVoiceHandler;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.ClockCheckCallback;
import com.priratix.sportschina.model.CPMediaAuditBean;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.priratix.sportschina.utils.RxUtils;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.utils.StringUtil;
import com.priratix.sportschina.view.dialog.CommonSimpleDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.popup.QrAssistsClockPop;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RunMVPTHModel extends RunMVPModel {

    public RunMVPTHModel(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void configRoles() {
        super.configRoles();
        // The base roles are configured first, then the clock helper is replaced with the TH
        // helper so its checks report to mCheckCallback.
        mClockHelper = new RunTHClockHelper(mActivity,mDataProcessor,mCheckCallback);
    }

    @Override
    public <T> void onMarkerClick(T data) {
        super.onMarkerClick(data);
        if (data instanceof OrunPointModel) {
            try {
                // The tapped point is kept in curModel so that a later QR-assisted clock can act
                // on it; any exception during the check only shows a retry toast.
                curModel = (OrunPointModel) data;
                checkMarkerClock(curModel);
            } catch (Exception e) {
                SingleToastUtils.showToast(mActivity, "打卡失败，请稍后重试");
            }
        }
    }

    private void checkMarkerClock(final OrunPointModel model) {
        if (model==null||model.nullStatusBean()) {
            return;
        }
        // Before the run starts, only a start-type point ("1") is accepted; tapping it opens the
        // sign-in question rather than clocking.
        if (!mDataProcessor.hasStart()) {
            //未签到
            if (!TextUtils.equals("1",model.getType())) {
                SingleToastUtils.showToast(mActivity,"请先进行起点打卡");
                return;
            }

            //发起签到询问
            startSign();
            return;
        }

        doMarkerClick(model);
    }

    private void doMarkerClick(final OrunPointModel model) {
        // While a point's media audit is in progress, taps on it are ignored entirely.
        if (!model.nullAuditBean()){
            if (model.statusModel.mediaAuditBean.auditStatus == Constant.CP_MEDIA_AUDIT_ING) {
                //审核中
                return;
            }
        }

        // State 0 starts a local, non-remote clock; state 1 either runs a task clock for clock
        // type "4" or shows the already-clocked toast; any other state does nothing.
        switch (model.statusModel.state) {
            case 0:
                clock(model,false);

                break;
            case 1:
                //已打卡
                if (TextUtils.equals(model.getClock_type(),"4")) {
                    mClockHelper.handleTaskClock(model);
                    return;
                }
                CommonUtils.showToastCenter(mActivity,mResources.getString(R.string.has_clocked),R.color.white,null,R.color.color_ccffffff);
                break;
        }
    }

    @Override
    protected void auditResult(OrunPointModel data) {
        super.auditResult(data);
        if (data==null)
            return;

        if (data.nullAuditBean()) {
            return;
        }
        CPMediaAuditBean auditBean = data.statusModel.mediaAuditBean;

        // The audit status is saved locally only when a run table exists, but the pass and refuse
        // handling below runs either way.
        if (mDataProcessor.getRunTableModel()!=null) {
            SportChinaHelper.getHelper().updateRunPointStatus(data.statusModel,mDataProcessor.getRunTableModel().registerId);
        }

        if (auditBean.auditStatus == Constant.CP_MEDIA_AUDIT_PASS) {
            //审核通过
            if (data.statusModel.state==0) {
                //未打卡状态完成打卡
                mClockHelper.achieveClock(data);
            }
        } else if (auditBean.auditStatus == Constant.CP_MEDIA_AUDIT_REFUSE) {
            if (mAuditRefuseBack!=null)
            mAuditRefuseBack.doBack(data);
        }
    }

    @Override
    protected void teamPointSync(OrunPointModel model) {
        super.teamPointSync(model);
        // A team point sync completes the clock through the helper directly, without the state and
        // order checks in clock.
        mClockHelper.achieveClock(model);
    }

    /**
     * 打卡前校验
     */
    @Override
    protected void clock(final OrunPointModel clockPoint,final boolean isRemoteClock) {
        // Clocking goes through the state checks first; any point that is not the finish is
        // clocked right away.
        if (!handleStatusBeforeClock(clockPoint)) return;

        //非终点直接打卡
        if (!TextUtils.equals(clockPoint.getType(), "2")) {
            clocking(clockPoint, isRemoteClock);
            return;
        }

        // When onlyNClockLastPoint is false, the finish is clocked only after the user confirms
        // the dialog; cancelling leaves the point unclocked.
        if (!mDataProcessor.onlyNClockLastPoint()) {
            //弹窗确认后再打终点
            CommonSimpleDialog dialog = new CommonSimpleDialog.Builder(mActivity)
                    .setCancelColor(mResources.getColor(R.color.color_4990e2))
                    .setConfirm(mResources.getString(R.string.sure))
                    .setConfirmColor(mResources.getColor(R.color.theme_color))
                    .setTitle(mResources.getString(R.string.prompt)).setTitleBold(true)
                    .setMsg(mResources.getString(R.string.end_movement_prompt))
                    .build();
            final CommonSimpleDialog finalDialog = dialog;
            dialog.setDialogActionListener(new CommonSimpleDialog.DialogActionListener() {
                @Override
                public <T> void confirm(T data) {
                    finalDialog.dismiss();
                    clocking(clockPoint, isRemoteClock);
                }

                @Override
                public <T> void cancel(T data) {
                    super.cancel(data);
                    finalDialog.dismiss();
                }
            });
            // If the window is gone and show throws BadTokenException, no dialog appears and the
            // finish is not clocked.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.getMessage();
            }
            return;
        }

        clocking(clockPoint, isRemoteClock);
    }

    /**
     * 打卡状态判断
     * @param clockPoint 打卡点
     */
    private boolean handleStatusBeforeClock(OrunPointModel clockPoint) {

        // Returns false, with a toast, whenever the point may not be clocked now; true lets the
        // caller go on.
        if (1 == clockPoint.statusModel.state) {
            //状态不可打，已打卡（提示）
            CommonUtils.showToastCenter(mActivity,mResources.getString(R.string.has_clocked),R.color.white,null,R.color.color_ccffffff);
            return false;
        }

        if (TextUtils.equals("0",mDataProcessor.getRunType())) {
            // In an ordered run (run type "0"), any unclocked point earlier in the list blocks
            // this one; e.g. clocking index 3 while index 1 has state 0 is refused.
            for (int i = 0; i< mDataProcessor.pointSize() ; i++) {
                if (mDataProcessor.getPoint(i).statusModel.state == 0&&i<mDataProcessor.indexOf(clockPoint)) {
                    //进行有序比赛，顺序提示
                    CommonUtils.showToastCenter(mActivity,mDataProcessor.getFailOrderMsg(),R.color.white,null,R.color.color_ccffffff);
                    return false;
                }
            }
        } else if (TextUtils.equals("2", clockPoint.getType())) {
            //限制点位
            int[] points = mDataProcessor.getPointsArr();

            try {
                //必经点未全部打卡
                if (points[1] < points[2]) {
                    Drawable drawable = mResources.getDrawable(R.mipmap.ic_point_must_pass);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    String text = "完成\"必经点"+"#"+"\"打卡,可在终点处完成比赛";
                    SpannableString spannableString = new SpannableString(text);
                    // Character index 6 is the "#" after the quote and the three-character word,
                    // so the image span draws the icon in place of that one character.
                    spannableString.setSpan(imageSpan,6, 6 + "#".length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    SingleToastUtils.showToast(mActivity, spannableString,Gravity.CENTER);
                    return false;
                }

                //未达到最低点位
                Integer limitPoint = Integer.valueOf(mDataProcessor.getLimitPoint());
                // A limit of 0 turns the check off; otherwise, with points[0] = 4 and a limit of
                // 5, 4 - 1 = 3 is below 5 and the finish is refused.
                if (limitPoint != 0 && points[0]-1 < limitPoint) {

                    SingleToastUtils.showToast(mActivity, mDataProcessor.getLimitPointFailMsg(),Gravity.CENTER);
                    return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * 打卡
     * @param clockPoint 打卡点
     * @param isRemoteClock 远程打卡
     */
    private void clocking(OrunPointModel clockPoint, boolean isRemoteClock) {
        // A remote clock is completed directly without the helper's location scope check.
        if (isRemoteClock) {
            mClockHelper.achieveClock(clockPoint);
            return;
        }
        mClockHelper.clocking(clockPoint, null,mDataProcessor.getPointScope(clockPoint));
    }

    /**
     * 发起签到询问
     */
    private void startSign() {
        if (mDataProcessor.nullRunPointList()) {
            //数据为空
            return;
        }
        //获取签到点，已到达则不再询问
        OrunPointModel model = mDataProcessor.getSP();
        // The start point has already been clocked, so there is nothing to ask.
        if (model.statusModel.state == 1) {
            return;
        }

        signInquiry(model);
    }

    /**
     * 发起签到询问
     * @param model 签到点对象
     */
    private void signInquiry(final OrunPointModel model) {
        //询问是否签到
        MessageDialog dialog = new MessageDialog(mActivity, mResources.getString(R.string.start_movement),
                mResources.getString(R.string.please_wait));
        dialog.setTitle("");
        dialog.setConfirmTextAndColor(mResources.getString(R.string.start_movement), mResources.getColor(R.color.theme_color));
        dialog.setMessage(mResources.getString(R.string.is_sure_sign));
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // Confirming syncs server time for the start point; cancelling does nothing and
                // the user can tap the point again.
                synServerTime(model);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Receives the clock helper's verdicts: upload done, QR fallback, allowed or refused.
     */
    private ClockCheckCallback<OrunPointModel> mCheckCallback = new ClockCheckCallback<OrunPointModel>() {

        @Override
        public <T> void onMediaFileUploadAccess(T data) {
            try {
                OrunPointModel model = (OrunPointModel) data;
                if (model==null) {
                    return;
                }

                if (mMediaUploadSucListener!=null)
                mMediaUploadSucListener.doBack(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void qrAssistsClock(OrunPointModel model) {
            QrAssistsClockPop pop = new QrAssistsClockPop(mActivity);
            pop.setCallBack(new CallBack() {
                @Override
                public void doBack(Object data) {
                    qrAssists();
                }
            });
            pop.showAtLocation(mActivity.getWindow().getDecorView(),Gravity.NO_GRAVITY,0,0);
        }

        @Override
        public void canClock(OrunPointModel model) {
            // Start-type points are treated as sign-in, which skips the network check in toClock.
            toClock(model,TextUtils.equals("1",model.getType()));
        }

        @Override
        public void canNotClock(OrunPointModel model) {
            // Start points play the start sign-in prompt and others play the fail sound; the fail
            // toast appears only when source info is loaded.
            if (!TextUtils.equals("1",model.getType())) {
                RunVoiceHandler.getInstance(mActivity).playClockFail();
            } else {
                RunVoiceHandler.getInstance(mActivity).playArrayStartSign();
            }

            //打卡失败提示
            if (!mDataProcessor.nullRunSourceInfo())
            CommonUtils.showToastCenter(mActivity, mDataProcessor.getSourceInfoModel().getFailed_msg(),
                    R.color.white, StringUtil.getRandomString(mDataProcessor.getSourceInfoModel().getFailed_tips()),R.color.color_ccffffff);
        }
    };

    /**
     * 打卡操作
     * @param model 打卡点
     * @param isSign 是否签到
     */
    private synchronized void toClock(OrunPointModel model,boolean isSign) {
        // The point's status is saved with the current location before any request, so the local
        // record exists even if the request fails.
        RunProcessorUnit.saveClockPointStatus(model,mDataProcessor.getLocation(),mDataProcessor.getRunTableModel());

        if (isSign) {
            //签到,直接签到不验证网络
            reqClock(model,true);
            return;
        }

        // Without a network the clock counts as successful with no server result, and a finish
        // point still ends the run.
        if (CommonUtils.isNetworkAvailable(mActivity)) {
            //有网络
            reqClock(model,false);
        } else {
            //无网络，视为打卡成功
            clockSuccess(mDataProcessor.getRunPoints(), model,null);
            //终点点位
            if ("2".equals(model.getType())) {
                //比赛结束
                endNormal();
            }
        }

    }

    /**
     * 打卡请求
     * @param model 打卡点
     * @param sign 是否签到
     */
    private void reqClock(final OrunPointModel model, final boolean sign) {
        // The loading dialog opened here is dismissed in both onSuccess and onFailure.
        LoadingPlugIn.instance().showProgressDialog(mActivity);

        String encryptData = RunProcessorUnit.getRunData(model,mDataProcessor);
        // The run data for this point is XXTEA-encrypted before it is sent.
        String enPointData = XXTEA.encrypt(encryptData);
        String taskId = "";
        // taskId stays empty when there is no jigsaw task or its list is empty, because the
        // exception is caught.
        try {
            taskId = mDataProcessor.getJigsawTask().get(0).task_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        RunNetWorkHelper.reqClock(enPointData,
                mDataProcessor.getRunTableModel(),taskId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel responseBean) {
                super.onSuccess(responseBean);
                LoadingPlugIn.instance().dismissDialog();

                // For sign-in, team points are searched and the run is marked started, with timing
                // and the chat group, before clockSuccess runs.
                if (sign) {
                    //处理组队打卡
                    mDataProcessor.searchTeamPoint();
                    //发送签到信息
                    signSuccess();
                }

                // A team point is removed from the team list once its clock succeeds.
                if (model.getIs_team()==1) mDataProcessor.removeTeamPoint(model);

                // isClock is set before clockSuccess so the status saved on the IO thread includes
                // it.
                model.statusModel.isClock = 1;
                clockSuccess(mDataProcessor.getRunPoints(), model,responseBean);
                try {
                    JsonObject dataJson = responseBean.getData().getAsJsonObject();
                    if (dataJson.has("reward")) {
                        dataJson.getAsJsonObject("reward").toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //终点点位
                if ("2".equals(model.getType())) {
                    //比赛结束
                    endNormal();
                }
            }

            @Override
            public void onFailure(Exception ex, ResultModel responseBean) {
                super.onFailure(ex, responseBean);
                // On failure the point goes back to state 0 and is saved, so the user can tap it
                // again to retry.
                if (model.statusModel!=null) {
                    model.statusModel.state =0;
                    SportChinaHelper.getHelper().updateRunPointStatus(model.statusModel,mDataProcessor.getRegisterId());
                }

                if (responseBean!=null) {
                    // The server's error message is shown when present, otherwise the run's
                    // generic fail message; with no response body no toast is shown.
                    SingleToastUtils.showToast(mActivity,TextUtils.isEmpty(responseBean.getError_msg())? mDataProcessor.getFailMsg(): responseBean.getError_msg());
                }

                LoadingPlugIn.instance().dismissDialog();

                RunVoiceHandler.getInstance(mActivity).playClockFail();
            }
        });
    }

    /**
     * 签到成功，更新状态
     */
    private void signSuccess() {
        // Marks the run started, begins timing and joins the chat group, in that order.
        mDataProcessor.updateRunStatus(true);
        startTiming(true);
        getJImGroup();
    }

    /**
     * 打卡成功
     */
    private void clockSuccess(List<OrunPointModel> points, OrunPointModel lastClockPoint, ResultModel resultData) {
        //播放声音
        String clockType = lastClockPoint.getType();
        int size = points.size();
        int[] statisticsInfo = mDataProcessor.getPointsArr();

        // The second argument is true only when points[0] equals list size minus four; e.g. with
        // 10 points it is true when points[0] is 6.
        RunVoiceHandler.getInstance(mActivity).playRunVoices(clockType,(statisticsInfo[0] == (size - 4)));

        switch (clockType) {
            // For the start point the start voice plays, and after 1000 ms endSign starts the run
            // display.
            case "1":
                //起点
                RunVoiceHandler.getInstance(mActivity).playRunVoices("1", false);

                //播放报数
                RxUtils.timer(1000, new CallBack<Long>() {
                    @Override
                    public void doBack(Long data) {
                        //报数
                        endSign();
                    }
                });

                break;
            // The finish gets no observer call here; toClock and reqClock call endNormal after
            // clockSuccess returns.
            case "2":
                //终点处理
                break;
            default:
                //普通点\限制点\必经点打卡处理
                if (mRunLifeObserver!=null)
                    mRunLifeObserver.onClockSuccess(mDataProcessor,lastClockPoint,resultData);
                break;
        }

        //异步线程处理
        Disposable disposable = Observable.just(lastClockPoint)
                .observeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        OrunPointModel model = RunProcessorUnit.getLastClockPoint(mDataProcessor.getRunPoints());
                        if (model!=null) {
                            model.statusModel.lastClock = 0;
                            //打卡状态同步
                            SportChinaHelper.getHelper().updateRunPointStatus(model.statusModel,mDataProcessor.getRegisterId());
                        }
                        SportChinaHelper.getHelper().updateRunPointStatus(lastClockPoint.statusModel,mDataProcessor.getRegisterId());
                    }
                });
        // The subscription is added to mDisposable so it can be cleared with the model's other
        // subscriptions.
        mDisposable.add(disposable);
    }

    /**
     * 开始计时，播报比赛点位信息。
     */
    private void endSign() {

        // isEnd is set only when a run table exists; the observer call then makes the presenter
        // start the run in the view.
        if (!mDataProcessor.nullRunTable())
            //报数
        mDataProcessor.getRunTableModel().isEnd = 1;

        if (mRunLifeObserver!=null)
        mRunLifeObserver.onSyncServerTimeBack(mDataProcessor);

        // The line-count announcement plays only when both the source info and the point list are
        // loaded.
        if (!mDataProcessor.nullRunSourceInfo()&&!mDataProcessor.nullRunPointList())
        RunVoiceHandler.getInstance(mActivity).playLinesSize(mDataProcessor.getSourceInfoModel(),mDataProcessor.getRunPoints(),mActivity.getPackageName());

    }
     /*-------------------------------------二维码辅助打卡--------------------------------------*/

    /**
     * 二维码辅助打卡
     */
    public void qrAssists() {

        // QR-assisted clocking needs the last tapped point from curModel and its failed_plans; if
        // either is missing it does nothing.
        if (curModel==null)
            return;

        OrunPointModel.FailedPlan assistsClock = curModel.failed_plans;

        if (assistsClock == null)
            return;

        mClockHelper.handleScanClock(curModel,assistsClock.qrcode);
    }
}
