/*
 * Shows a network error screen from its layout id; setEvent hands the title bar's clicks to the
 * base class's barClickListener.
 */
package com.priratix.sportschina.activity.way;

import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;

public class NetWorkErrorActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    CommonTitle titlebar;

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {
        titlebar.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_work_error;
    }
}
