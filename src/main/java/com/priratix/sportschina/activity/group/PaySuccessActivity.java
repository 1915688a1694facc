/*
 * Shows the group registration success screen, with no presenter work and no data binding. The
 * title bar's back listener routes to onClick, which finishes the activity for the R.id.tv_back
 * id.
 */
package com.priratix.sportschina.activity.group;

import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.widget.NoScrollListview;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
    private NoScrollListview noscroll_listview;
    private TextView tv_location,tv_team_name,tv_leader,tv_phone,tv_company,tv_competition_time,tv_apply_type;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_apply_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Only the title bar is looked up; the fields declared above are never assigned, so they
        // stay null.
        NormalTitleBar normal_title_bar = (NormalTitleBar) findViewById(R.id.normal_title_bar);
        normal_title_bar.setOnBackListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
