package com.priratix.sportschina.activity.way.corps;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.fragment.corps.MineCorpsJoinedFragment;
import com.priratix.sportschina.fragment.corps.MineCorpsUnJoinFragment;
import com.priratix.sportschina.model.TeamMemRankModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.EmptyView;

import java.util.HashMap;

/**
 * 我的战队(路由 MY_TEAM): 按 /member/api/team_me 的结果显示已加入(MineCorpsJoinedFragment)
 * 或未加入(MineCorpsUnJoinFragment)的页面; 加入、退出、编辑后由 updateState() 重新判断。
 */
public class MineCorpsActivity extends BaseActivity {

    private static final String TAG_JOINED = "joined";
    private static final String TAG_UNJOIN = "unjoin";

    private EmptyView emptyView;
    private boolean requesting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_corps;
    }

    @Override
    protected void initData() {
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        showProgressDialog();
        updateState();
    }

    @Override
    protected void setEvent() {
        emptyView.setOnTipsClickListener(new EmptyView.OnTipsClickListener() {
            @Override
            public void onTipsClick(ExtendModel extendModel) {
                showProgressDialog();
                updateState();
            }
        });
    }

    /**
     * 重新查询是否在战队中, 并切换对应页面
     */
    public void updateState() {
        if (requesting) {
            return;
        }
        requesting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("start", "0");
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/team_me", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                requesting = false;
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                TeamMemRankModel model = null;
                if (result != null && result.getData() != null && result.getData().isJsonObject()) {
                    model = gson.fromJson(result.getData(), TeamMemRankModel.class);
                }
                boolean joined = model != null && model.info != null && !TextUtils.isEmpty(model.info.team_id);
                showState(joined, model);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                requesting = false;
                dismissDialog();
                if (isFinishing()) {
                    return;
                }
                if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (!CommonUtils.isNetworkAvailable(getContext())) {
                        emptyView.setErrorNetWork();
                    } else {
                        emptyView.setErrorRequest();
                    }
                } else {
                    showErrorResult(result);
                }
            }
        });
    }

    private void showState(boolean joined, TeamMemRankModel model) {
        emptyView.setVisibility(View.GONE);
        String tag = joined ? TAG_JOINED : TAG_UNJOIN;
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (current != null && tag.equals(current.getTag())) {
            return;
        }
        Fragment fragment;
        if (joined) {
            MineCorpsJoinedFragment joinedFragment = MineCorpsJoinedFragment.getInstance();
            joinedFragment.buildTeamRankModel(model);
            fragment = joinedFragment;
        } else {
            fragment = new MineCorpsUnJoinFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 战队资料编辑(10002)、邀请码页(10001)由 MineCorpsJoinedFragment 经本页发起
        if (resultCode == RESULT_OK && (requestCode == 10001 || requestCode == 10002)) {
            updateState();
        }
    }
}
