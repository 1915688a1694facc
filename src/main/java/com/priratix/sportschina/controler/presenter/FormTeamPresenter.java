/*
 * Runs a screen where a team gets ready for a run. The constructor splits a pipe-separated
 * protocol string from the Bundle into team, line and register ids, then can attach a
 * RunTeamPreparePanel that calls back into this class for user actions. Each resume, and each
 * successful appoint or kick request, calls syncTeamStatus to fetch team details. The reply then
 * either closes the screen, forwards to the run screen or refreshes the panel. IM pushes reach the
 * panel and are then dispatched on the method field of their ext JSON. Closing always goes through
 * teamOver, which finishes the host Activity, so mContext is expected to be an Activity.
 */
package com.priratix.sportschina.controler.presenter;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.team.EditTeamActivity;
import com.priratix.sportschina.activity.way.team.TeamInviteActivity;
import com.priratix.sportschina.controler.CommonNetHelper;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.IMMsgReceiverEvent;
import com.priratix.sportschina.fragment.FormTeamFragment;
import com.priratix.sportschina.fragment.TeamJoinedMemFragment;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.implstruct.FunctionException;
import com.priratix.sportschina.implstruct.FunctionManager;
import com.priratix.sportschina.model.ExtBean;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.PushExtraBean;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.model.RunTableModel;
import com.priratix.sportschina.model.TeamInfoBean;
import com.priratix.sportschina.model.TeamMemberBean;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.IntentUtils;
import com.priratix.sportschina.utils.LoadingPlugIn;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.dialog.BottomListDialog;
import com.priratix.sportschina.view.dialog.SingleSelectDialog;
import com.priratix.sportschina.view.panel.RunTeamPreparePanel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FormTeamPresenter implements LifecycleObserver, FormTeamFragment.FormTeamListener {

    private final static String TAG = "FormTeamPresenter";

    /**
     * Cast to Activity in showDissolve and teamOver, where a failed cast is caught and printed.
     * Action sheets appear only when it is a FragmentActivity.
     */
    private Context mContext;

    /**
     * Stays null when the protocol is empty or has fewer than three parts. Then syncTeamStatus
     * sends no request and intentToRun closes the screen.
     */
    private RunTableModel mRunTableModel;

    /**
     * Null when the constructor got no container and setContentView was never called. getTeamInfo
     * then stores the team info without checking or showing it, and handlePushMsg needs it set
     * before any push arrives.
     */
    private RunTeamPreparePanel mTeamPanel;

    /**
     * Latest team detail from the server, replaced on each successful fetch. Every leader-only
     * action compares its leader uid with the current user's uid and does nothing while it is
     * null.
     */
    private TeamInfoBean mTeamInfoBean;

    /**
     * Most recent action sheet. syncTeamStatus dismisses it so options built from old team data
     * can't be picked after a refresh.
     */
    private BottomListDialog bottomListDialog;

    /**
     * True while a team detail request is in flight. Both callbacks of getTeamInfo reset it, so a
     * failed fetch does not block the next resume.
     */
    private boolean ing;

    /**
     * Read once at construction. Every permission check depends on it, and with it null those
     * actions are ignored.
     */
    private UserModel userModel;

    /**
     * Kept unparsed so lookAllMember can pass the same ids on to the member list screen.
     */
    private String protocol;

    /**
     * The protocol is parsed before the panel is attached. A null container gives a presenter with
     * no view, which setContentView can supply later.
     */
    public FormTeamPresenter(Context context, Bundle args, ViewGroup viewGroup){
        mContext = context;
        initRunTable(args);
        if (viewGroup == null) return;
        setContentView(viewGroup);
    }

    private void initRunTable(Bundle args){
        userModel = CommonUtils.getUserModel();
        // An empty protocol closes the host Activity at once, even while the presenter is still
        // being built.
        protocol = args.getString(Constant.STRING);
        if (TextUtils.isEmpty(protocol)){
            teamOver();
            return;
        }

        // The pipe is escaped because String.split takes a regex. For example, "t1|l2|r3" gives
        // teamId "t1", lineId "l2" and registerId "r3". Parts after the third are ignored.
        String[] split = protocol.split("\\|");
        if (split.length >= 3){
            mRunTableModel = new RunTableModel();
            mRunTableModel.teamId = split[0];
            mRunTableModel.lineId = split[1];
            mRunTableModel.registerId = split[2];
        }
    }

    public void setContentView(ViewGroup viewGroup){
        mTeamPanel = new RunTeamPreparePanel(mContext);
        // -1 is MATCH_PARENT, so the panel fills the container in both directions.
        mTeamPanel.setLayoutParams(new FrameLayout.LayoutParams(-1,-1));
        mTeamPanel.setFormTeamListener(this);
        viewGroup.addView(mTeamPanel);
    }

    /**
     * Every resume fetches again, so the panel shows changes made on the invite or edit screens or
     * missed while paused.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void onResume(@NotNull LifecycleOwner owner){
        syncTeamStatus();
    }

    /**
     * The method is synchronized and returns early while ing is set, so a push arriving during a
     * resume fetch starts no second request.
     */
    public synchronized void syncTeamStatus(){

        if (ing) return;

        if (bottomListDialog != null){
            bottomListDialog.dismiss();
        }
        if (mRunTableModel != null){
            ing = true;
            //请求组队状态、获取组队信息
            getTeamInfo(mRunTableModel.teamId);
        }
    }

    public void handlePushMsg(IMMsgReceiverEvent event){
        mTeamPanel.updateTeamPushMsg(event);
        // The panel is updated from the push before any action the ext field calls for, including
        // closing the screen.
        handExtFunc(event);
    }

    private void handExtFunc(IMMsgReceiverEvent event){
        PushExtraBean pushExtra = event.pushExtra;
        if (pushExtra == null || userModel == null) return;
        // A push without ext data only triggers a refresh from the server.
        if (TextUtils.isEmpty(pushExtra.ext)){
            syncTeamStatus();
            return;
        }
        // The ext field holds JSON whose method string picks the action. Any method not listed
        // falls to a plain refresh.
        ExtBean extBean = new Gson().fromJson(pushExtra.ext,new TypeToken<ExtBean>(){}.getType());
        switch (extBean.method){
            case "start":
                intentToRun(mRunTableModel);
                break;
            case "kick":
                // Only the kicked user's screen closes. Other members get no refresh from this
                // push.
                if (userModel.getUid() == extBean.to_uid) teamOver();
                break;
            case "dissolve":
                // The leader does not see this dialog, since reqDissolveTeam already closes the
                // leader's screen. If team info was never loaded, the dialog shows anyway.
                if (mTeamInfoBean == null || userModel.getUid() != mTeamInfoBean.getLeader()){
                    showDissolve(event.msg);
                }
                break;
            default:
                syncTeamStatus();
                break;
        }
    }

    /**
     * Shows the push text with one confirm button, and confirming closes the screen.
     */
    private void showDissolve(String msg){
        try {
            Activity activity = (Activity ) mContext;
            // A dialog cannot be shown on an Activity that is finishing or destroyed, so the push
            // is dropped in that case.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            SingleSelectDialog selectDialog = new SingleSelectDialog(mContext);
            selectDialog.setMessage(msg);
            selectDialog.setConfirmTextAndColor(mContext.getString(R.string.isure),ContextCompat.getColor(mContext,R.color.color_333333));
            selectDialog.show(new SingleSelectDialog.CallBack() {
                @Override
                public void okClick() {
                    teamOver();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty team id sends no request and shows no progress dialog.
     */
    private void getTeamInfo(String teamId){
        if (TextUtils.isEmpty(teamId)) return;
        LoadingPlugIn.instance().showProgressDialog(mContext);
        CommonNetHelper.reqTeamDetailInfo(teamId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                ing = false;
                // Checks run in order. Leaving the team closes the screen, my_status 99 means the
                // race has begun and goes to the run screen, and anything else refreshes the
                // panel. The early returns skip the dismiss below, but teamOver and intentToRun
                // each dismiss the progress dialog on every path.
                if (result != null){
                    mTeamInfoBean = new Gson().fromJson(result.getData(),TeamInfoBean.class);
                    // Without a panel, the status checks are skipped as well, so the screen
                    // neither closes nor moves on.
                    if (mTeamInfoBean != null && mTeamPanel != null) {
                        if (mTeamInfoBean.getIn_team() != 1) {
                            //已经不在改组队了，关掉当前页面
                            teamOver();
                            return;
                        }
                        if (mTeamInfoBean.getMy_status() == 99){
                            //已经开赛了,跳到跑步页面(关闭当前页面)
                            intentToRun(mRunTableModel);
                            return;
                        }
                        mTeamPanel.updateTeamStatus(mTeamInfoBean);
                    }
                }
                LoadingPlugIn.instance().dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                ing = false;
                // On failure the only feedback is a toast of the server error, and only when a
                // result came back.
                if (result != null){
                    SingleToastUtils.showToast(mContext,result.getError_msg());
                }
                LoadingPlugIn.instance().dismissDialog();
            }
        });
    }

    /**
     * Makes the chosen member leader. On success, syncTeamStatus reloads the team so the panel and
     * permissions reflect the new leader.
     */
    private void reqAppointLeader(String teamId, String uid){
        LoadingPlugIn.instance().dismissDialog();
        CommonNetHelper.appointLeader(teamId, uid, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                LoadingPlugIn.instance().dismissDialog();
                syncTeamStatus();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                LoadingPlugIn.instance().dismissDialog();
                if (result != null){
                    SingleToastUtils.showToast(mContext,result.getError_msg());
                }
            }
        });
    }

    /**
     * Removes the given member. On success, a refresh shows the shorter member list.
     */
    private void reqKickOutTeam(String teamId, String uid){
        LoadingPlugIn.instance().dismissDialog();
        CommonNetHelper.kickOutTeam(teamId, uid, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                LoadingPlugIn.instance().dismissDialog();
                syncTeamStatus();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                LoadingPlugIn.instance().dismissDialog();
                if (result != null){
                    SingleToastUtils.showToast(mContext,result.getError_msg());
                }
            }
        });
    }

    /**
     * On success the leader gets a toast and the screen closes. A null result dismisses the loader
     * and leaves the screen open.
     */
    private void reqDissolveTeam(String teamId){
        LoadingPlugIn.instance().showProgressDialog(mContext);
        CommonNetHelper.dissolveTeam(teamId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                LoadingPlugIn.instance().dismissDialog();
                if (result != null){
                    SingleToastUtils.showToast(mContext,"队伍已解散");
                    teamOver();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                LoadingPlugIn.instance().dismissDialog();
                if (result != null){
                    SingleToastUtils.showToast(mContext,result.getError_msg());
                }
            }
        });
    }

    private void reqTeamStart(String teamId, String lineId){
        LoadingPlugIn.instance().showProgressDialog(mContext);
        // CommonNetHelper.teamStart takes the line id first, the reverse of this method's
        // parameters. On success it moves straight to the run screen without waiting for the start
        // push.
        CommonNetHelper.teamStart(lineId, teamId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                LoadingPlugIn.instance().dismissDialog();
                intentToRun(mRunTableModel);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                LoadingPlugIn.instance().dismissDialog();
                if (result != null){
                    SingleToastUtils.showToast(mContext,result.getError_msg());
                }
            }
        });
    }

    /**
     * Leaves the team for this registration, and on success closes the screen.
     */
    private void reqExitTeam(String lineId, String registerId, String teamId){
        LoadingPlugIn.instance().showProgressDialog(mContext);
        CommonNetHelper.exitTeam(lineId, registerId, teamId, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                LoadingPlugIn.instance().dismissDialog();
                teamOver();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                LoadingPlugIn.instance().dismissDialog();
                if (result != null){
                    SingleToastUtils.showToast(mContext,result.getError_msg());
                }
            }
        });
    }

    @Override
    public void inviteMember() {
        // Does nothing before the first successful fetch. The invite screen gets the whole team
        // bean.
        if (mTeamInfoBean != null) {
            Intent intent = new Intent(mContext, TeamInviteActivity.class);
            intent.putExtra(Constant.MODEL, mTeamInfoBean);
            IntentUtils.instance().intent(intent).startSingleActivity(mContext);
        }
    }

    @Override
    public void lookAllMember() {
        if (mTeamInfoBean != null) {
            Intent intent = new Intent();
            // The intent carries the member-list routing key and the original protocol, so the
            // member list can parse the same three ids. It is dispatched through FunctionManager
            // under this fragment's routing key.
            intent.putExtra(Constant.ROUTING, TeamJoinedMemFragment.Companion.get_ROUTING());
            Bundle bundle = new Bundle();
            bundle.putString(Constant.STRING,protocol);
            intent.putExtras(bundle);

            try {
                FunctionManager.instance().invokeFunctionWithParamOnly(FunctionManager.getWPOInterface(FormTeamFragment._ROUTING), intent);
            } catch (FunctionException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void editTeamInfo() {
        if (userModel == null || mTeamInfoBean == null) return;
        //队长才可修改队伍资料
        if (userModel.getUid() != mTeamInfoBean.getLeader()) return;
        Intent intent = new Intent(mContext, EditTeamActivity.class);
        // The team id goes under the MODEL key and the cover under MEDIA. TYPE 1 is the value
        // EditTeamActivity receives here.
        intent.putExtra(Constant.TYPE,1);
        intent.putExtra(Constant.STRING,mTeamInfoBean.getName());
        intent.putExtra(Constant.MODEL,mTeamInfoBean.getTeam_id());
        intent.putExtra(Constant.MEDIA,mTeamInfoBean.getCover());
        mContext.startActivity(intent);
    }

    @Override
    public void actionStart() {
        // Only the leader can start, and only when the member count is at least limit_num. For
        // example, with limit 5 and 4 members a toast says the team must be full. A null member
        // list does nothing.
        if (userModel == null) return;
        if (mTeamInfoBean == null) return;
        if (userModel.getUid() != mTeamInfoBean.getLeader()) return;
        int limit_num = mTeamInfoBean.getLimit_num();
        if (mTeamInfoBean != null && mTeamInfoBean.getMember_list() != null) {
            if (mTeamInfoBean.getMember_list().size() < limit_num) {
                SingleToastUtils.showToast(mContext, "队伍满员才能开赛!");
                return;
            }
            // Uses the parsed ids, so this needs a valid protocol.
            reqTeamStart(mRunTableModel.teamId,mRunTableModel.lineId);
        }
    }

    private void intentToRun(RunTableModel runTableModel){
        // Every caller passes mRunTableModel, so this check also covers the field used below.
        if (runTableModel == null){
            teamOver();
            return;
        }
        // Run settings come from the local database by line id. With none cached, the loader is
        // dismissed and the screen stays open, even though the race may already have started.
        String runSourceInfo = SportChinaHelper.getHelper().getRunSourceInfo(mRunTableModel.lineId);
        if (runSourceInfo != null){
            RunSourceInfoModel runSourceInfoModel = new Gson().fromJson(runSourceInfo,RunSourceInfoModel.class);
            // The run protocol is lineId|registerId|0|run_type|env_type. For example, line "L",
            // register "R", run type 1 and env type 2 give "L|R|0|1|2".
            String normal = mRunTableModel.lineId + "|" + mRunTableModel.registerId + "|0|" + runSourceInfoModel.getRun_type() + "|" + runSourceInfoModel.getEnv_type();
            Target target = new Target();
            target.setT(2);
            target.setM("ORUN");
            target.setV(normal);
            Intent intent = CommonUtils.getIntent(mContext,target,0);
            intent.putExtra(Constant.TEAM_ID,mRunTableModel.teamId);
            IntentUtils.instance().intent(intent).startSingleActivity(mContext);
            // This screen closes after the run screen starts, so going back does not return here.
            teamOver();
        } else {
            LoadingPlugIn.instance().dismissDialog();
        }
    }

    @Override
    public <T> void onActionLeader(T t) {
        // The panel passes a TeamMemberBean through the generic parameter, and any other type
        // fails on this cast.
        TeamMemberBean memberBean = (TeamMemberBean) t;
        if (userModel == null || memberBean == null) return;
        // The member uid is a String and the user uid an int, so the int is turned into text
        // before comparing. The sheet opens only when the leader taps their own entry.
        if (!TextUtils.equals(memberBean.getUid(),"" + userModel.getUid())) return;
        FlagModel titleFlagModel = new FlagModel("编辑自己信息");
        titleFlagModel.setT_c("#8F8E94");
        titleFlagModel.setB_c("#FCFCFC");
        FlagModel cancelFlagModel = new FlagModel("取消");
        cancelFlagModel.setT_c("#007AFF");
        List<FlagModel> list = new ArrayList<>();
        FlagModel dissolve_team = new FlagModel(mContext.getString(R.string.dissolve_team));
        dissolve_team.setT_c("#FF3B30");
        list.add(dissolve_team);
        bottomListDialog = new BottomListDialog();
        bottomListDialog.setTitleFlag(titleFlagModel);
        bottomListDialog.setCancelFlag(cancelFlagModel);
        bottomListDialog.setItemList(list);
        // Items are matched by their shown text against the string resource, so the label and the
        // check must use the same resource.
        bottomListDialog.setOnItemClickListener(new OnItemViewClickListener<FlagModel>() {
            @Override
            public void onClick(View view, FlagModel annotation, int position) {
                if (annotation == null) return;
                if (TextUtils.equals(mContext.getString(R.string.dissolve_team),annotation.getTxt())){
                    reqDissolveTeam(mRunTableModel.teamId);
                }
            }
        });
        if (mContext instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            if (fragmentManager != null) bottomListDialog.show(fragmentManager,null);
        }
    }

    @Override
    public <T> void onActionMember(T t) {
        TeamMemberBean memberBean = (TeamMemberBean) t;
        // The leader gets appoint and kick options for the tapped member. A non-leader tapping
        // their own entry gets only exit, and tapping anyone else does nothing.
        if (userModel == null || memberBean == null || mTeamInfoBean == null) return;
        //队长能修改其它队员资料
        int uid = userModel.getUid();
        if (uid == mTeamInfoBean.getLeader()){
            FlagModel titleFlagModel = new FlagModel("编辑当前队员");
            titleFlagModel.setT_c("#8F8E94");
            titleFlagModel.setB_c("#FCFCFC");
            FlagModel cancelFlagModel = new FlagModel("取消");
            cancelFlagModel.setT_c("#007AFF");
            List<FlagModel> list = new ArrayList<>();
            FlagModel appoint_leader = new FlagModel(mContext.getString(R.string.appoint_leader));
            appoint_leader.setT_c("#007AFF");
            list.add(appoint_leader);
            FlagModel kick_out_team = new FlagModel(mContext.getString(R.string.kick_out_team));
            kick_out_team.setT_c("#FF3B30");
            list.add(kick_out_team);
            bottomListDialog = new BottomListDialog();
            bottomListDialog.setTitleFlag(titleFlagModel);
            bottomListDialog.setCancelFlag(cancelFlagModel);
            bottomListDialog.setItemList(list);
            bottomListDialog.setOnItemClickListener(new OnItemViewClickListener<FlagModel>() {
                @Override
                public void onClick(View view, FlagModel annotation, int position) {
                    if (annotation == null) return;
                    //设为队长
                    if (TextUtils.equals(mContext.getString(R.string.appoint_leader),annotation.getTxt())){
                        // memberBean is captured by the listener, so the request targets the
                        // member that was tapped when the sheet opened.
                        reqAppointLeader(mRunTableModel.teamId,memberBean.getUid());
                    }else if (TextUtils.equals(mContext.getString(R.string.kick_out_team),annotation.getTxt())){
                        //踢出队伍
                        reqKickOutTeam(mRunTableModel.teamId,memberBean.getUid());
                    }
                }
            });
            if (mContext instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                if (fragmentManager != null) bottomListDialog.show(fragmentManager,null);
            }
        }else if (TextUtils.equals(memberBean.getUid(),String.valueOf(uid))){
            FlagModel cancelFlagModel = new FlagModel("取消");
            cancelFlagModel.setT_c("#007AFF");
            List<FlagModel> list = new ArrayList<>();
            FlagModel exitTeam = new FlagModel(mContext.getString(R.string.exit_team));
            exitTeam.setT_c("#007AFF");
            list.add(exitTeam);
            bottomListDialog = new BottomListDialog();
            bottomListDialog.setCancelFlag(cancelFlagModel);
            bottomListDialog.setItemList(list);
            bottomListDialog.setOnItemClickListener(new OnItemViewClickListener<FlagModel>() {
                @Override
                public void onClick(View view, FlagModel annotation, int position) {
                    if (annotation == null) return;
                    if (TextUtils.equals(mContext.getString(R.string.exit_team),annotation.getTxt())){
                        // Exiting needs all three parsed ids, in the order reqExitTeam expects.
                        reqExitTeam(mRunTableModel.lineId,mRunTableModel.registerId,mRunTableModel.teamId);
                    }
                }
            });
            if (mContext instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                if (fragmentManager != null) bottomListDialog.show(fragmentManager,null);
            }
        }
    }

    @Override
    public void teamOver() {
        try {
            // The loader is dismissed before finishing so it does not outlive the Activity. An
            // Activity already finishing is left alone, which makes repeated calls harmless.
            LoadingPlugIn.instance().dismissDialog();
            Activity context = (Activity) mContext;
            if (context.isFinishing()) return;
            context.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
