/*
 * Shows the screen for a user who has joined no corps and offers two actions: scanning a code to
 * join, or opening a help page. Clicks on both buttons go to onViewClicked, which either starts
 * ScanActivity for a result or opens WebActivity with a URL read from shared preferences. When the
 * scan returns RESULT_OK, the host MineCorpsActivity is told to refresh its state. The fragment
 * must therefore be hosted by that activity.
 */
package com.priratix.sportschina.fragment.corps;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.utils.SharedPreferencesUtils;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.WebActivity;
import com.priratix.sportschina.activity.scan.ScanActivity;
import com.priratix.sportschina.activity.way.corps.MineCorpsActivity;
import com.priratix.sportschina.fragment.BaseFragment;
import com.priratix.sportschina.model.ScanModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

public class MineCorpsUnJoinFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.empty_corps)
    ImageView emptyCorps;
    @BindView(R.id.empty_corps_desc)
    TextView emptyCorpsDesc;
    @BindView(R.id.scan_join_corps)
    TextView scanJoinCorps;
    @BindView(R.id.join_corps_help)
    TextView joinCorpsHelp;
    @BindView(R.id.statusView)
    View statusView;

    /**
     * Assigned only in initData, and the help click reads the stored URL through it, so initData
     * must have run before that click is handled.
     */
    private SharedPreferencesUtils mPreferencesUtils;

    @SuppressWarnings("all")
    @Override
    public void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected void initData() {
        mPreferencesUtils = SharedPreferencesUtils.getUtils();
        CommonUtils.setStatusBarHeight(getActivity(), statusView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_corps_unjoin;
    }

    @OnClick({R.id.scan_join_corps, R.id.join_corps_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_join_corps:
                ScanModel scanModel = new ScanModel();
                scanModel.setUseType(2);
                scanModel.setFrom(ScanActivity.FROM_TEAM);
                scanModel.setMediaInfo("join_team");
                Intent intent = new Intent(getContext(), ScanActivity.class).putExtra(Constant.MODEL, scanModel);
                // Any RESULT_OK reply reaches onActivityResult, and that method does not check
                // this request code.
                startActivityForResult(intent, 1001);
                break;
            case R.id.join_corps_help:
                String group_url = mPreferencesUtils.getString("group_url");
                // TextUtils.isEmpty also covers a missing value, so a null or empty stored URL
                // makes the help click do nothing.
                if (!TextUtils.isEmpty(group_url)) {
                    Intent webIntent = new Intent(getActivity(), WebActivity.class);
                    webIntent.putExtra(Constant.STRING, group_url);
                    startActivity(webIntent);
                }
                break;
        }
    }

    @Override
    protected void onTitleLeftClick() {
        super.onTitleLeftClick();
        // After the base handling, the title's left button closes the whole host activity.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans leave the page as it is.
        if (resultCode == Activity.RESULT_OK) {
            // 刷新页面
            ((MineCorpsActivity) getActivity()).updateState();
        }
    }
}
