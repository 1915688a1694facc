/*
 * Displays the group registration payment screen, with its layout set by getLayoutId and its views
 * looked up in initView. The title bar's back listener is the only click listener registered here,
 * so onClick finishes the activity only when the clicked view's id is R.id.tv_back.
 */
package com.priratix.sportschina.activity.group;

import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.widget.NoScrollListview;

public class  PayActivity extends BaseActivity implements View.OnClickListener{

    private NormalTitleBar normal_title_bar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_pay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Kept in a field because it is the only view that gets a listener; the views looked up
        // after it are held only as locals.
        normal_title_bar= (NormalTitleBar) findViewById(R.id.normal_title_bar);
        TextView tv_location = (TextView) findViewById(R.id.tv_location);
        TextView tv_team_name = (TextView)findViewById(R.id.tv_team_name);
        TextView tv_leader= (TextView) findViewById(R.id.tv_leader);
        TextView tv_teacher = (TextView) findViewById(R.id.tv_teacher);
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        TextView tv_company = (TextView) findViewById(R.id.tv_company);
        NoScrollListview noscroll_listview = (NoScrollListview) findViewById(R.id.noscroll_listview);
        TextView tv_competition_time = (TextView) findViewById(R.id.tv_competition_time);
        TextView tv_apply_type = (TextView)findViewById(R.id.tv_apply_type);
        normal_title_bar.setOnBackListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than R.id.tv_back fall through the switch and have no effect.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
