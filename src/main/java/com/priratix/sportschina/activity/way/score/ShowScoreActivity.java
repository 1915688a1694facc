package com.priratix.sportschina.activity.way.score;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import basicinfo.view.CommonTitle;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.fragment.score.ScoreDataFragment;
import com.priratix.sportschina.fragment.score.ScoreTrackFragment;
import com.priratix.sportschina.model.SportDataResultModel;
import com.priratix.sportschina.model.SportInfoModel;
import com.priratix.sportschina.utils.Constant;

/**
 * 成绩详情（结算页 ShowResultsActivity 的"数据"按钮进入）：
 * Constant.STRING 为 SportDataResultModel 的 json；
 * "数据"页 ScoreDataFragment（同一 json），"轨迹"页 ScoreTrackFragment（result_info.locus_file 轨迹文件地址，有才显示）。
 */
public class ShowScoreActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ScoreDataFragment dataFragment;
    private ScoreTrackFragment trackFragment;
    private String json;
    private String trackUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_score;
    }

    @Override
    protected void initData() {
        json = getIntent().getStringExtra(Constant.STRING);
        SportDataResultModel model = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                model = gson.fromJson(json, SportDataResultModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (model == null) {
            finish();
            return;
        }
        SportInfoModel info = model.getResult_info();
        trackUrl = info == null ? null : info.getLocus_file();

        CommonTitle title = (CommonTitle) findViewById(R.id.commonTitle);
        title.setTitleText(info != null && !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : "成绩详情");
        title.setTitleBarClickListener(barClickListener);
        setTopBackgroundColor(title);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("数据"), true);
        if (!TextUtils.isEmpty(trackUrl)) {
            // 轨迹页是地图，避免与侧滑返回冲突
            setSwipeBackEnable(false);
            tabLayout.addTab(tabLayout.newTab().setText("轨迹"));
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // 页面重建时沿用 FragmentManager 恢复的页
        dataFragment = (ScoreDataFragment) getSupportFragmentManager().findFragmentByTag("data");
        trackFragment = (ScoreTrackFragment) getSupportFragmentManager().findFragmentByTag("track");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (dataFragment == null) {
            dataFragment = new ScoreDataFragment();
            dataFragment.setArguments(argument(json));
            ft.add(R.id.container, dataFragment, "data");
        } else {
            ft.show(dataFragment);
        }
        if (trackFragment != null) {
            ft.hide(trackFragment);
        }
        ft.commit();
    }

    @Override
    protected void setEvent() {
        if (tabLayout == null) {
            return;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 切换"数据"/"轨迹"页，轨迹页第一次显示时才创建（下载轨迹文件）
     */
    private void showTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (position == 0) {
            if (trackFragment != null) {
                ft.hide(trackFragment);
            }
            ft.show(dataFragment);
        } else {
            ft.hide(dataFragment);
            if (trackFragment == null) {
                trackFragment = new ScoreTrackFragment();
                trackFragment.setArguments(argument(trackUrl));
                ft.add(R.id.container, trackFragment, "track");
            } else {
                ft.show(trackFragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    private static Bundle argument(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.STRING, value);
        return bundle;
    }
}
