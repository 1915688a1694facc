/*
 * Coordinates one run session on an Activity. runPrepare builds the RunTableModel from the
 * launching Intent, creates the data processor and window manager, and hands the processor to the
 * prepare callback. runStart then starts a BackgroundTask once, starts timing from the stored
 * elapsed time and subscribes to network changes; after that, network changes and each ON_RESUME
 * ask the background task for the audit status again. doIMConfig routes instant-message actions to
 * a handler, and finishing or leaving mid-run opens the results screen. setRunProcessor must be
 * called before runStart, doIMConfig and setTimingStatusCallback, or they cannot reach the timer
 * and messaging unit.
 */
package com.priratix.sportschina.controler;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import basicinfo.model.Target;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.score.ShowResultsActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.ibiz.CallBack;
import com.priratix.sportschina.ibiz.IRunDirector;
import com.priratix.sportschina.ibiz.ITimingStatusCallback;
import com.priratix.sportschina.ibiz.Observer;
import com.priratix.sportschina.model.IMsgSchemaBean;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunJigsawTaskModel;
import com.priratix.sportschina.model.RunPointStatusModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.LogUtils;
import com.priratix.sportschina.utils.NetMonitor;
import com.priratix.sportschina.utils.RunTimer;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.RunClockAboutDialog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 跑步指挥官
 */
public abstract class BaseRunDirector implements IRunDirector, Observer, LifecycleObserver {

    public static final String TAG = "BaseRunDirector";
    protected Activity mActivity;
    protected Resources mResources;
    protected RunDataProcessor mRunDataProcessor;
    protected RunTableModel mRunTableModel;
    protected RunProcessorUnit mRunProcessorUnit;
    protected RunWindowManager mRunWindowManager;
    /**
     * Created only on the first runStart and null before it, so audit requests made earlier are
     * ignored.
     */
    private BackgroundTask mBackgroundTask;
    private CallBack<RunDataProcessor> mPrepareCallback;
    private CallBack<OrunPointModel> mAuditSuccessCallback;
    private CallBack<OrunPointModel> mTeamPointCallBack;
    private RunMessageChatRoom.IMessageHandle mIMessageHandle;

    public BaseRunDirector(@NonNull Activity activity) {
        mActivity = activity;
        mResources = mActivity.getResources();
    }

    public void setPrepareCallback(CallBack<RunDataProcessor> prepareCallback) {
        mPrepareCallback = prepareCallback;
    }

    public void setAuditSuccessCallback(CallBack<OrunPointModel> auditSuccessCallback) {
        mAuditSuccessCallback = auditSuccessCallback;
    }

    public void setTeamPointCallBack(CallBack<OrunPointModel> teamPointCallBack) {
        mTeamPointCallBack = teamPointCallBack;
    }

    /**
     * Does nothing if no processor unit has been set yet, so call it after setRunProcessor.
     */
    public void setTimingStatusCallback(ITimingStatusCallback<String> timingStatus) {
        if (mRunProcessorUnit != null) {
            mRunProcessorUnit.setTimingStatusCallback(timingStatus);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(@NotNull LifecycleOwner owner) {
        // Has no effect before runStart, because no background task exists yet.
        reqAuditStatusImmediately();
    }

    @Override
    public void runPrepare() {
        // 开启跑步前的必要准备
        initRunTable();                 // 跑步表初始化
        initRunRoles();                 // 跑步角色初始化
        if (mPrepareCallback != null) mPrepareCallback.doBack(mRunDataProcessor); // 准备工作的数据返回
    }

    private void initRunTable() {
        mRunTableModel = new RunTableModel(); // 新建跑步表身份证
        Intent i = mActivity.getIntent(); // 获取Intent
        // Separator for the combined extra; it is escaped when passed to split, because split
        // takes a regex in which a bare bar matches the empty string.
        String spt = "|";
        String str = i.getStringExtra(Constant.STRING); // 以 | 拼接的参数串
        // 拆分参数串
        String strings[] = str.split("\\" + spt);
        // 解析后赋值
        try {
            // Example: "L1|R9|1|A|B" gives lineId L1, registerId R9, isEnd 1, runType A and
            // envType B. Fewer than five parts, or a non-numeric third part, throws: fields
            // assigned before the failure keep their values, a toast appears and the activity
            // finishes, but the method still goes on to the cached-data check.
            mRunTableModel.teamId = i.getStringExtra(Constant.TEAM_ID); // 跑团ID
            mRunTableModel.lineId = strings[0];                         // 开跑线路ID
            mRunTableModel.registerId = strings[1];                     // 报名ID
            mRunTableModel.isEnd = Integer.valueOf(strings[2]);         // 补充跑标识
            mRunTableModel.runType = strings[3];                        // 跑步类型
            mRunTableModel.envType = strings[4];                        // 环境类型
        } catch (Exception e) {
            e.printStackTrace();
            SingleToastUtils.showToast(mActivity, mResources.getString(R.string.line_error));
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
        // 找到未推送完成的跑步点信息
        if (1 == mRunTableModel.isEnd) {
            // For a supplementary run, locally cached point statuses for this registration take
            // priority: the team ID of the first cached record replaces the one from the Intent.
            if (SportChinaHelper.getHelper().isExistRunStatusDataByFId(mRunTableModel.registerId)) {
                // 需要对本地缓存进行查库判断是否存在未打完的任务点数据(离线本地存储中)
                List<RunPointStatusModel> list = SportChinaHelper.getHelper().getPointStatusList(mRunTableModel.registerId);
                if (list.size() > 0) mRunTableModel.teamId = list.get(0).teamId;
            }
        }
    }

    private void initRunRoles() {
        // The processor receives the current user and the run table just built, so initRunTable
        // must run first.
        mRunDataProcessor = new RunDataProcessor();
        mRunDataProcessor.setUser(CommonUtils.getUserModel());
        mRunDataProcessor.setRunTableModel(mRunTableModel);
        // 创建窗口管理角色
        try {
            // The cast needs a FragmentActivity; if it fails, the exception is logged and the
            // window manager stays null.
            mRunWindowManager = new RunWindowManager((FragmentActivity) mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRunProcessor(RunProcessorUnit runProcessorUnit) {
        mRunProcessorUnit = runProcessorUnit;
    }

    public void doIMConfig(RunMessageChatRoom.IMessageHandle messageHandle) {
        // Messaging is wired only when the processor's show flag is 1 and a handler is available,
        // either passed in or the activity itself; otherwise the method returns without
        // subscribing.
        if (1 == mRunDataProcessor.getShowSns()) {
            if (messageHandle != null) {
                mIMessageHandle = messageHandle;
            } else {
                if (mActivity instanceof RunMessageChatRoom.IMessageHandle) {
                    mIMessageHandle = (RunMessageChatRoom.IMessageHandle) mActivity;
                } else {
                    return;
                }
            }
        } else {
            return;
        }
        // Each callback forwards to the mIMessageHandle field, so dispatch uses whatever handler
        // was stored above.
        mRunProcessorUnit.doIMConfig(new RunMessageChatRoom.IMessageEvent() {
            @Override
            public void msgNormal(String content) {
                if (mIMessageHandle != null) mIMessageHandle.msgNormal(content);
            }

            @Override
            public void msgPerNotice(String content) {
                if (mIMessageHandle != null) mIMessageHandle.msgPerNotice(content);
            }

            @Override
            public void msgComNotice(String content) {
                if (mIMessageHandle != null) mIMessageHandle.msgComNotice(content);
            }

            @SuppressWarnings("all")
            @Override
            public <T> void msgAction(T content) {
                // Action messages carry a schema string that RunMessageChatRoom turns into a
                // Target; its m selects the action and its v is passed to the handler, and names
                // not listed are ignored.
                IMsgSchemaBean bean = (IMsgSchemaBean) content;
                Target target = RunMessageChatRoom.analyzeSchema(bean.schema); // 得到可执行内容
                LogUtils.logE(TAG, "__________" + target.getM());
                switch (target.getM()) {
                    case "__REMOTE_CLOCK__":
                        if (mIMessageHandle != null) mIMessageHandle.remoteClock(target.getV());
                        break;
                    case "__REDPACK__":
                        if (mIMessageHandle != null) mIMessageHandle.openRedPack(target.getV());
                        break;
                    case "__CANCEL_ORUN__":
                        if (mIMessageHandle != null) mIMessageHandle.cancelORun(target.getV());
                        break;
                    case "__PASS_CLOCK__":
                        if (mIMessageHandle != null) mIMessageHandle.auditPass(target.getV());
                        break;
                    case "__REJECT_CLOCK__":
                        if (mIMessageHandle != null) mIMessageHandle.auditRefuse(target.getV());
                        break;
                    case "__UPDATE_RESOURCE__":
                        // This action does not go straight to the handler; updateResources runs
                        // only after the user confirms the dialog.
                        showUpdateDialog(bean.text);
                        break;
                }
            }
        });
    }

    private void showUpdateDialog(String updateTip) {
        // A touch outside cannot close the dialog, so the user must confirm it, and the dialog is
        // not shown once the activity is finishing.
        final RunClockAboutDialog dialog = new RunClockAboutDialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showUpdateView(updateTip);
        dialog.setOnSureClickListener(new RunClockAboutDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                if (mIMessageHandle != null) mIMessageHandle.updateResources();
                dialog.dismiss();
            }
        });
        if (!mActivity.isFinishing()) dialog.show();
    }

    @Override
    public void runStart() {
        // 开启后台辅助任务
        if (mBackgroundTask == null) {
            mBackgroundTask = new BackgroundTask(mRunDataProcessor);
            // 审核结果返回
            mBackgroundTask.setAuditSuccessCallback(mAuditSuccessCallback);
            // 组队结果返回
            mBackgroundTask.setTeamPointCallback(mTeamPointCallBack);
            // 发起消息
            mBackgroundTask.sendEmptyMessage(16715777);
        }
        // 初步启动跑步计时
        if (mRunProcessorUnit != null) {
            // passTime is passed as the starting value, and the callback below keeps it updated
            // with each timing value.
            mRunProcessorUnit.startRunTiming(mRunTableModel.passTime, mTimingAfterBack);
        }
        // 网络监听
        startListenNet();
    }

    /**
     * Receives each timing value, stores it in the run table as passTime, then forwards it to the
     * processor unit.
     */
    private RunTimer.TimingAfterBack<Long> mTimingAfterBack = new RunTimer.TimingAfterBack<Long>() {
        @Override
        public void timingAfter(Long s) {
            mRunTableModel.passTime = s;
            mRunProcessorUnit.updateRunTime(s);
        }
    };

    @Override
    public void update(int status) {
        // A status of 0 from the network monitor is ignored; any other value triggers a fresh
        // audit-status request.
        if (status != 0) {
            reqAuditStatusImmediately();
        }
    }

    // 网络变化监听
    private void startListenNet() {
        NetMonitor.getInstance().addObserver(this);
    }

    public void reqAuditStatusImmediately() {
        if (mBackgroundTask != null)
            mBackgroundTask.sendEmptyMessage(16715778);
    }

    /**
     * 打开背包，有拼图任务时传入任务数据
     */
    public void openBackpack() {
        // Without a point list the backpack does not open at all. In every other case it opens,
        // with the first jigsaw task only when the source info, the run table and a non-empty task
        // list all exist.
        if (mRunDataProcessor.nullRunPointList()) return;
        if (!mRunDataProcessor.nullRunSourceInfo()) {
            if (!mRunDataProcessor.nullRunTable()) {
                if (mRunDataProcessor.getSourceInfoModel().task != null &&
                        !mRunDataProcessor.getSourceInfoModel().task.isEmpty()) {
                    RunJigsawTaskModel runJigsawTaskModel = mRunDataProcessor.getSourceInfoModel().task.get(0);
                    // The task model is changed in place, tagged with the registration ID before
                    // it is shown.
                    runJigsawTaskModel.fid = mRunDataProcessor.getRunTableModel().registerId;
                    RunWindowManager.showBackPack((FragmentActivity) mActivity, runJigsawTaskModel);
                } else {
                    RunWindowManager.showBackPack((FragmentActivity) mActivity, null);
                }
            } else {
                RunWindowManager.showBackPack((FragmentActivity) mActivity, null);
            }
        } else {
            RunWindowManager.showBackPack((FragmentActivity) mActivity, null);
        }
    }

    @Override
    public void runComplete() {
        // 跳转成绩页面
        try {
            // Finishing also passes the run type and request_from 1, on top of the IDs that
            // runMiddleExit sends; the run activity finishes right after the results screen
            // starts.
            Intent intent = new Intent(mActivity, ShowResultsActivity.class);
            intent.putExtra(Constant.STRING, mRunTableModel.registerId);
            intent.putExtra(Constant.LINE_ID, mRunTableModel.lineId);
            intent.putExtra("run_type", mRunTableModel.runType);
            intent.putExtra("request_from", 1);
            IntentUtils.instance().intent(intent).startActivityForResult(mActivity, -1);
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runMiddleExit() {
        try {
            // Opens the same results screen as runComplete, but without run_type or request_from.
            Intent intent = new Intent(mActivity, ShowResultsActivity.class);
            intent.putExtra(Constant.LINE_ID, mRunTableModel.lineId);
            intent.putExtra(Constant.STRING, mRunTableModel.registerId);
            IntentUtils.instance().intent(intent).startActivityForResult(mActivity, -1);
            mActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NotNull LifecycleOwner owner) {
        // Unsubscribing here pairs with startListenNet in runStart; the background task is stopped
        // only if runStart created one.
        NetMonitor.getInstance().removeObserver(this);
        if (mBackgroundTask != null) {
            mBackgroundTask.destroy();
        }
    }
}
