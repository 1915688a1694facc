/*
 * Shows the team the user has joined: a header with the team's cover, title and member total, and
 * a pull-to-refresh list of its members. Member data comes from the team_me request, which runs on
 * each resume, on pull-down (restarting at offset 0) and on pull-up (continuing from the adapter's
 * item count). Each response is parsed into a TeamMemRankModel and passed to updateTeamInfo. That
 * model sits in a static field, shared across instances and settable through buildTeamRankModel,
 * so initData can fill the header before any request returns. The title bar opens an
 * invite-or-leave menu, with leaving confirmed before team_quit is sent, and an edit screen.
 */
package com.priratix.sportschina.fragment.corps;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.way.corps.CorpsInfoEditActivity;
import com.priratix.sportschina.activity.way.corps.CorpsJoinCodeActivity;
import com.priratix.sportschina.activity.way.corps.MineCorpsActivity;
import com.priratix.sportschina.adapter.MineCorpsAdapter;
import com.priratix.sportschina.fragment.BaseFragment;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.TeamInfoModel;
import com.priratix.sportschina.model.TeamMemRankModel;
import com.priratix.sportschina.model.TeamScoreModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.BottomListDialog;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @功能 我的战队(已参加)
 */
public class MineCorpsJoinedFragment extends BaseFragment implements OnItemViewClickListener {

    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.corps_profile)
    RoundedImageView corpsProfile;
    @BindView(R.id.corps_profile_cover)
    ImageView corpsProfileCover;
    @BindView(R.id.corps_name)
    TextView corpsName;
    @BindView(R.id.corps_count)
    TextView corpsCount;
    @BindView(R.id.pullRefresh)
    PullToRefreshRecyclerView pullRefresh;
    @BindView(R.id.statusView)
    View statusView;

    private String TAG = getClass().getSimpleName();

    private RequestManager mRequestManager;
    private MineCorpsAdapter mMineCorpsAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Set by getInstance to the newest fragment it creates; each call replaces the previous one.
     */
    private static MineCorpsJoinedFragment instance;
    /**
     * Static, so the last parsed or supplied team model outlives this instance and is read by
     * later instances in initData and by the invite and edit screens.
     */
    private static TeamMemRankModel mTeamMineRankModel;

    /**
     * Accumulates members across pages; it is cleared only when a pull-down response arrives, and
     * handed whole to the adapter after each append.
     */
    private List<TeamScoreModel> mTeamScoreModelList = new ArrayList<>();
    private RecyclerView refreshableView;
    /**
     * True from a pull-down until its response is handled; while set, pull-up loads are skipped,
     * so nothing is appended to a list that is about to be cleared.
     */
    private boolean isRefresh;

    @SuppressWarnings("all")
    @Override
    public void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        pullRefresh.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Pull-down reloads the first page and pull-up fetches the next page; both go through
     * getMineCorpsData, which reads isRefresh to pick the offset.
     */
    PullToRefreshBase.OnRefreshListener2 onRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            isRefresh = true;
            getMineCorpsData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            if (isRefresh)
                return;
            getMineCorpsData();
        }
    };

    private void getMineCorpsData() {
        HashMap<String, String> map = new HashMap<>();
        // Paging offset: a refresh starts at 0, otherwise at the number of rows already shown,
        // e.g. 20 rows on screen request start=20.
        String start = isRefresh ? "0" : String.valueOf(mMineCorpsAdapter.getItemCount());
        map.put("start", start);

        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_me", map, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Responses that arrive after the fragment is hidden are dropped before they touch
                // views or the list.
                if (!isVisible()) return;

                // Clearing here, not when the pull-down starts, keeps the old rows on screen until
                // the fresh first page arrives.
                if (isRefresh) {
                    isRefresh = false;
                    mTeamScoreModelList.clear();
                }

                if (null != result) {
                    // Kept in the static field so the edit and invite screens receive the newest
                    // model.
                    mTeamMineRankModel = gson.fromJson(result.getData(), TeamMemRankModel.class);
                    updateTeamInfo(mTeamMineRankModel);
                }

                if (null != pullRefresh)
                    pullRefresh.onRefreshComplete();
            }

            @Override
            public void onFailure(Exception exception, ResultModel result) {
                super.onFailure(exception, result);
                // Reset before the visibility check, so a failed pull-down does not leave pull-up
                // loading disabled.
                isRefresh = false;
                if (!isVisible()) return;

                if (null != pullRefresh)
                    pullRefresh.onRefreshComplete();

                // A null model returns at once in updateTeamInfo, so a failure leaves the header
                // and list as they were.
                updateTeamInfo(null);
            }

        });
    }

    /**
     * Fills the header from info and appends members to the accumulated list. An empty or missing
     * member list adds nothing and does not call the adapter.
     */
    public void updateTeamInfo(TeamMemRankModel teamMemRankModel) {
        if (null == teamMemRankModel) return;
        TeamInfoModel teamInfoModel = teamMemRankModel.info;
        List<TeamScoreModel> members = teamMemRankModel.members;

        if (null != teamInfoModel) {
            Glide.with(getActivity()).load(teamInfoModel.cover).asBitmap().centerCrop().placeholder(R.mipmap.grey_hrsf).into(corpsProfile);
            corpsName.setText(teamInfoModel.title);
            // Each successful response writes the total into the header, e.g. a total of 12 shows
            // "战队成员(12)".
            String format = String.format("战队成员(%s)", teamInfoModel.total);
            corpsCount.setText(format);
        }
        if (null != members && !members.isEmpty()) {
            mTeamScoreModelList.addAll(members);
            mMineCorpsAdapter.setCorpsData(mTeamScoreModelList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume; unless a pull-down is pending, the offset is the current row count,
        // so the response is appended after the rows already shown.
        getMineCorpsData();
    }

    @Override
    protected void onTitleRightClick() {
        // The right title button opens the invite/leave menu rather than leaving directly.
        showExitCorpsDialog();
    }

    /**
     * Entry order matters: onClick treats position 0 as invite and any other position as leave.
     */
    private void showExitCorpsDialog() {
        ArrayList<FlagModel> list = new ArrayList<>();
        FlagModel flagModel = new FlagModel();
        flagModel.setTxt("邀请队员");
        flagModel.setT_c("#333333");
        list.add(flagModel);

        flagModel = new FlagModel();
        flagModel.setTxt("退出战队");
        flagModel.setT_c("#FA5858");
        list.add(flagModel);

        BottomListDialog dlg = new BottomListDialog();
        dlg.setItemList(list);
        dlg.setOnItemClickListener(this);
        dlg.show(getChildFragmentManager(), "corp");
    }

    @Override
    public void onTitleRightTwoClick() {
        Intent intent = new Intent(getActivity(), CorpsInfoEditActivity.class);
        // Sends the static model, which is null if no data has been loaded or supplied yet.
        intent.putExtra(Constant.STRING, mTeamMineRankModel);
        getActivity().startActivityForResult(intent,10002);
    }

    @Override
    protected void onTitleLeftClick() {
        getActivity().finish();
    }

    /**
     * Returns a fresh fragment on each call; the shared team model is not reset.
     */
    public static MineCorpsJoinedFragment getInstance() {
        instance = new MineCorpsJoinedFragment();
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_corps_joined;
    }

    /**
     * Although an instance method, this writes the static field, so it affects every instance of
     * this fragment.
     */
    public void buildTeamRankModel(TeamMemRankModel teamRankModel) {
        MineCorpsJoinedFragment.mTeamMineRankModel = teamRankModel;
    }

    private void exitCorps() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The quit request sends no parameters.
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_quit", hashMap, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Skips the toast and state update once the fragment has left its activity.
                if (null == getActivity()) return;
                CommonUtils.showToast(getContext(), "退出战队成功");

                ((MineCorpsActivity) getActivity()).updateState();
            }

            @Override
            public void onFailure(Exception exception, ResultModel result) {
                super.onFailure(exception, result);
                // Shows the server's error message from the result.
                CommonUtils.showToast(getContext(), result.getError_msg());
            }

        });
    }

    @Override
    protected void initData() {
        // Creates the adapter and layout manager before filling the header, because updateTeamInfo
        // hands members to mMineCorpsAdapter.
        CommonUtils.setStatusBarHeight(getActivity(), statusView);

        mMineCorpsAdapter = new MineCorpsAdapter(getContext());
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        refreshableView = pullRefresh.getRefreshableView();
        refreshableView.setLayoutManager(mLinearLayoutManager);
        refreshableView.setAdapter(mMineCorpsAdapter);
        titleBar.setRightTwoImageRes(R.mipmap.icon_mine_crops_edit);
        // Shows any model already held in the static field without waiting for a request.
        updateTeamInfo(mTeamMineRankModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK asks the host MineCorpsActivity to update its state and reloads the
        // member data; other results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            ((MineCorpsActivity) getActivity()).updateState();
            getMineCorpsData();
        }
    }

    @Override
    public void onClick(View view, Object object, int position) {
        // Position 0 is the invite entry; it passes the current model to the join-code screen.
        if (position == 0) {
            Intent invite = new Intent(getActivity(), CorpsJoinCodeActivity.class);
            invite.putExtra(Constant.STRING, mTeamMineRankModel);
            getActivity().startActivityForResult(invite, 10001);
        } else {
            showExitTeamDialog();
        }
    }

    private void showExitTeamDialog() {
        // The leave dialog only appears once a team model with info is held.
        if (null == mTeamMineRankModel) return;
        if (null == mTeamMineRankModel.info) return;

        showMessageDialog();
    }

    private void showMessageDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity(), getString(R.string.sure_question), getString(R.string.cancel));
        messageDialog.setTitle("");
        messageDialog.setConfirmTextColor(getResources().getColor(R.color.theme_color));
        messageDialog.setMessage("确认退出该战队");
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // Only confirming sends the quit request; cancel just closes the dialog.
                exitCorps();
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

}
