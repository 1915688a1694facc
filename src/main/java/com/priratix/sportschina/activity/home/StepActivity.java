/*
 * Step-counting screen that places a StepCountFragment in its container and wires the title bar to
 * the shared click listener from the base activity.
 */
package com.priratix.sportschina.activity.home;

import android.support.v4.app.FragmentTransaction;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.fragment.StepCountFragment;

/**
 * 计步
 */

public class StepActivity extends BaseActivity {
    @BindView(R.id.step_title)
    CommonTitle commonTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_step;
    }

    @Override
    protected void initData() {
        // The fragment is added on every initData call, with no check for one already in the
        // container.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        StepCountFragment fragment = new StepCountFragment();
        fragmentTransaction.add(R.id.step_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
    }
}
