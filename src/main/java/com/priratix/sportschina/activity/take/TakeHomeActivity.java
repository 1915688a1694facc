/*
 * Shows a screen with a title bar whose back action is handled by the shared barClickListener,
 * plus one option that opens MineLinesActivity.
 */
package com.priratix.sportschina.activity.take;

import android.content.Intent;
import android.view.View;

import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;

public class TakeHomeActivity extends BaseActivity {

    @BindView(R.id.take_home_title)
    CommonTitle commonTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_home;
    }

    @Override
    protected void initData() {
        // The back icon is drawn to the left of the title's left text view through its compound
        // drawable.
        commonTitle.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_back_black,0,0,0);
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
    }

    /**
     * Bound to the take_home_line view. The switch handles only that id, so any other view routed
     * here does nothing.
     */
    @OnClick(R.id.take_home_line)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_home_line: // 自定义线路
                startActivity(new Intent(getContext(), MineLinesActivity.class));
                break;
        }
    }
}
