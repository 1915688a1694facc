package com.priratix.sportschina.activity;

import android.content.Intent;
import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.person.SelectGroupActivity;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;

/**
 * 选择报名方式：个人赛或团体赛，再去选组别（带上赛事 matchId）
 */
public class SelectApplyTypeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_apply_type;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ((NormalTitleBar) findViewById(R.id.normal_title_bar)).setOnBackListener(this);
        findViewById(R.id.tv_person_apply).setOnClickListener(this);
        findViewById(R.id.tv_team_apply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
            return;
        }
        startActivity(new Intent(mContext, SelectGroupActivity.class)
                .putExtra("matchId", getIntent().getStringExtra("matchId"))
                .putExtra("isPersonApply", v.getId() == R.id.tv_person_apply));
    }
}
