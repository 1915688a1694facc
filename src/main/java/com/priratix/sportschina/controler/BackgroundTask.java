/*
 * Runs two background checks for a run on the main looper: polling the audit status of points
 * still under review, and syncing points the team has opened. Message 0xff1001 checks audits and
 * queues itself again after interval milliseconds. Message 0xff1002 runs one audit check plus one
 * team sync. Replies come from RunNetWorkHelper, are parsed with Gson and are reported point by
 * point through the two CallBack fields, so those should be set before messages are sent. destroy
 * drops every queued message.
 */
package com.priratix.sportschina.controler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.model.AuditResultBean;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台任务：轮询分社审核状态，同步团队打开的点
 */

public class BackgroundTask extends Handler {
    private CallBack<OrunPointModel> mAuditSuccessCallback;//分社审核成功回调
    private CallBack<OrunPointModel> mTeamPointCallback;//团队打开的点回调

    private Gson gson = new Gson();
    private RunDataProcessor mRunDataProcessor;

    /**
     * Holds the current audit subscription. Each new poll disposes the previous one first.
     */
    private Disposable mDisposable;
    private long interval;

    BackgroundTask(RunDataProcessor dataProcessor) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.mRunDataProcessor = dataProcessor;
        // Poll period in milliseconds: polling_time times 1000, so 30 gives 30000. It is 0 when
        // there is no source info, and that turns rescheduling off.
        interval = mRunDataProcessor.nullRunSourceInfo()
                ? 0L
                : (mRunDataProcessor.getSourceInfoModel().polling_time * 1000L);
    }

    /**
     * 自动审核的打卡点 在审核通过后 显示 塞旗回调
     * @param successCallback
     */
    void setAuditSuccessCallback(CallBack<OrunPointModel> successCallback) {
        this.mAuditSuccessCallback = successCallback;
    }

    /**
     * 团队 或 其他攻略编辑 打开的 选点 前后比较
     */
    public void setTeamPointCallback(CallBack<OrunPointModel> pointCallback) {
        mTeamPointCallback = pointCallback;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            //分社审核
            case 0xff1001:
                pullAuditStatusTask(mAuditSuccessCallback);
                // The check runs first and the next one is queued afterwards. With interval 0 the
                // loop ends after this single run.
                if (interval > 0) {
                    sendEmptyMessageDelayed(0xff1001, interval);
                }
                break;

            case 0xff1002:
                //分社审核 立刻返回一次
                pullAuditStatusTask(mAuditSuccessCallback);
                //同步 攻略上的 打开的点
                synTeamPointsState();
                break;
        }
    }


    /**
     * 轮询 检查审核中的打卡点
     */
    private synchronized void pullAuditStatusTask(CallBack<OrunPointModel> successCallback) {
        // Returns early when there is no run table or nothing is under audit. This also keeps the
        // join step below from receiving an empty list.
        if (mRunDataProcessor == null || mRunDataProcessor.nullRunTable()) return;
        final List<OrunPointModel> auditingPList = mRunDataProcessor.getAuditingPList();
        if (auditingPList == null || auditingPList.isEmpty()) return;
        mAuditSuccessCallback = successCallback;
        // Cancels any earlier subscription before starting a new one.
        disposed(mDisposable);
        mDisposable = Observable.create(new ObservableOnSubscribe<List<OrunPointModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<OrunPointModel>> e) throws Exception {
                // Emits the list once without completing. This chain has no scheduler, so it runs
                // synchronously inside subscribe.
                e.onNext(auditingPList);
            }
        })
                .map(new Function<List<OrunPointModel>, String>() {
                    @Override
                    public String apply(List<OrunPointModel> pointModels) throws Exception {
                        StringBuilder builder = new StringBuilder();
                        for (OrunPointModel pointModel : pointModels) {
                            builder.append(pointModel.getId());
                            builder.append(",");
                        }
                        // Cuts the trailing comma: ids a and b build "a,b," and then "a,b".
                        return builder.toString().substring(0, builder.length() - 1);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String ids) {
                        if (TextUtils.isEmpty(ids)) return;
                        // Sends the joined ids with the run table. The reply arrives later through
                        // this listener.
                        RunNetWorkHelper.getCPAuditStatus(mRunDataProcessor.getRunTableModel(), ids, new SimpleHttpListener() {
                            @Override
                            public void onSuccess(ResultModel data) {
                                super.onSuccess(data);
                                if (data != null && data.getData() != null) {
                                    LogUtils.logE("getCPAuditStatus", "____>>>>" + data.getData().toString());
                                    List<AuditResultBean> list = gson.fromJson(data.getData(), new TypeToken<ArrayList<AuditResultBean>>() {
                                    }.getType());
                                    if (list == null || list.isEmpty()) return;
                                    for (AuditResultBean status : list) {
                                        if (status != null && !TextUtils.isEmpty(status.status)) {
                                            // status is parsed as an integer. Only -1 and 1 are
                                            // acted on; any other code leaves the point in
                                            // auditingPList.
                                            int statusCode = Integer.valueOf(status.status);
                                            if (statusCode == -1 || statusCode == 1) {
                                                //便利 待审核队列点，找到匹配的点  查找到了就不再找了
                                                for (int index = 0; index < auditingPList.size(); index++) {
                                                    OrunPointModel pointModel = auditingPList.get(index);
                                                    if (TextUtils.equals(pointModel.getId(), status.point_id)) {
                                                        // Copies the status code, reason and score into the
                                                        // point's media audit bean, but only when the point
                                                        // has one.
                                                        if (!pointModel.nullAuditBean()) {
                                                            pointModel.statusModel.mediaAuditBean.auditStatus = statusCode;
                                                            pointModel.statusModel.mediaAuditBean.refuseReason = status.reason;
                                                            pointModel.statusModel.mediaAuditBean.auditScore = status.score;
                                                        }
                                                        // The point is removed from auditingPList before the
                                                        // callback runs. The break that follows ends the
                                                        // search, so the loop never continues over the
                                                        // shortened list.
                                                        auditingPList.remove(pointModel);
                                                        if (successCallback != null) {
                                                            successCallback.doBack(pointModel);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The subscription is disposed once the reply has been
                                    // handled. When the parsed list is null or empty, the method
                                    // returns earlier and leaves it undisposed.
                                    disposed(mDisposable);
                                }
                            }

                            @Override
                            public void onFailure(Exception error, ResultModel errorData) {
                                super.onFailure(error, errorData);
                                disposed(mDisposable);
                            }
                        });
                    }
                });
    }


    /**
     * 处理 团队已打开的点
     */
    private synchronized void synTeamPointsState() {
        // Fetches the ids of opened points. For each id it calls mTeamPointCallback with every
        // team point whose id matches, so an id that appears twice in the reply triggers repeat
        // calls.
        RunNetWorkHelper.getTeamPointStatus(mRunDataProcessor.getRunTableModel(), new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel data) {
                super.onSuccess(data);
                if (data != null && data.getData() != null) {
                    ArrayList<String> list = gson.fromJson(data.getData(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (list == null || list.isEmpty()) return;
                    // Without a callback there is nothing to report, so the team list is not read
                    // at all.
                    if (mTeamPointCallback == null) return;
                    List<OrunPointModel> pointModels = mRunDataProcessor.getTeamPointList();
                    if (pointModels == null || pointModels.isEmpty()) return;
                    for (String pointId : list) {
                        for (OrunPointModel pointModel : pointModels) {
                            if (TextUtils.equals(pointId, pointModel.getId())) {
                                mTeamPointCallback.doBack(pointModel);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception error, ResultModel errorData) {
                super.onFailure(error, errorData);
            }
        });
    }

    /**
     * Null-safe dispose, used for both the old and the current subscription.
     */
    private void disposed(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }


    public void destroy() {
        // Removing every queued message stops the audit poll loop. A subscription or request that
        // is already running is not affected.
        removeCallbacksAndMessages(null);
    }

}
