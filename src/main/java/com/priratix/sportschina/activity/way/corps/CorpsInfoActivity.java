/*
 * Shows one team's cover, name and member count fetched from the server and lets the user join
 * that team. initData reads the team id and an origin tag from the launching intent and requests
 * /member/api/team_info, whose reply fills the views. The join button posts the same id to
 * /member/api/team_join. On success the activity returns RESULT_OK and closes. On a failure with a
 * non-null result it opens CorpsJoinResultActivity, and a RESULT_OK from that screen closes this
 * one the same way.
 */
package com.priratix.sportschina.activity.way.corps;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.model.TeamInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.google.gson.Gson;

import java.util.HashMap;

public class CorpsInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.corps_profile)
    RoundedImageView corpsProfile;
    @BindView(R.id.corps_profile_cover)
    ImageView corpsProfileCover;
    @BindView(R.id.corps_name)
    TextView corpsName;
    @BindView(R.id.team_member_count)
    TextView teamMemberCount;
    @BindView(R.id.join_corps)
    TextView joinCorps;
    /**
     * Read from the Constant.STRING extra in initData and reused by the join request; stays null
     * when there is no intent.
     */
    private String mTeamId;
    /**
     * Origin tag that decides whether a successful join also opens MineCorpsActivity.
     */
    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_corps_info;
    }

    @Override
    protected void initData() {
        // Status bar padding and title setup run before the null-intent return, so the screen is
        // laid out even when no team is loaded.
        CommonUtils.setStatusBarHeight(CorpsInfoActivity.this, statusView);
        setTitleBar(true, 0);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mTeamId = intent.getStringExtra(Constant.STRING);
        from = intent.getStringExtra(Constant.FROM);
        getTeamInfo(mTeamId);
    }

    private void getTeamInfo(String teamId) {
        // A null or empty id returns before showProgressDialog, so no dialog is left showing.
        if (TextUtils.isEmpty(teamId)) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_info", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                if (result != null) {
                    // A null result leaves the views untouched, but the dialog is still dismissed
                    // below.
                    TeamInfoModel model = gson.fromJson(result.getData(), TeamInfoModel.class);
                    updateTeamInfo(model);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
            }
        });
    }


    private void joinTeam(String teamId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("team_id", teamId);
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_join", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                if (result != null) {
                    CommonUtils.showToast(getContext(), "加入成功");
                    // MineCorpsActivity opens only when from is neither FROM_LINE nor FROM_TEAM; a
                    // null from also opens it, because equals is called on the constants.
                    if (!ScanActivity.FROM_LINE.equals(from) && !ScanActivity.FROM_TEAM.equals(from)) {
                        startActivity(new Intent(getContext(), MineCorpsActivity.class));
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // A null failure result returns inside switchJoinResult without opening any
                // screen.
                switchJoinResult(result);
            }
        });
    }

    private void switchJoinResult(ResultModel model) {
        if (model == null)
            return;
        Intent intent = new Intent(getContext(), CorpsJoinResultActivity.class);
        intent.putExtra(Constant.STRING, new Gson().toJson(model));
        // onActivityResult checks only resultCode, so a RESULT_OK from this screen also closes
        // this activity.
        startActivityForResult(intent, 10002);
    }

    private void updateTeamInfo(TeamInfoModel model) {
        if (model != null) {
            Glide.with(CorpsInfoActivity.this.getActivity())
                    .load(model.cover)
                    .asBitmap()
                    .placeholder(R.mipmap.icon_no_header)
                    .centerCrop()
                    .into(corpsProfile);
            // The count is followed directly by the label, e.g. total 12 shows "12成员".
            teamMemberCount.setText(model.total + "成员");
            corpsName.setText(model.title);
        }
    }


    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @OnClick(R.id.join_corps)
    public void onViewClicked() {
        joinTeam(mTeamId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes RESULT_OK on to this activity's own caller and closes it; any other result code
        // leaves the screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }
}
