/*
 * Shows a help page built only from its layout, and wires the title bar's clicks to the listener
 * inherited from BaseActivity.
 */
package com.priratix.sportschina.activity.common;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;

/** 如何开启网络权限 **/
public class HowOpenNetActivity extends BaseActivity {

    public static final String TAG = "HowOpenNetActivity";

    @BindView(R.id.ct_title)
    CommonTitle mCommonTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_how_open_net;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {
        // barClickListener is not declared here, so this is the inherited one.
        mCommonTitle.setTitleBarClickListener(barClickListener);
    }

}
