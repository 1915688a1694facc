package com.priratix.sportschina.activity.way.run;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.controler.RunMVPPresenter;
import com.priratix.sportschina.controler.RunMVPTHModel;
import com.priratix.sportschina.exception.RunResourceException;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.RunMVPTHView;

/**
 * 寻宝跑（envType 1，场景图上打点）：由 RunMVPPresenter 连接寻宝跑模型 RunMVPTHModel 与场景图视图 RunMVPTHView。
 * Intent 参数 Constant.STRING：lineId|registerId|isEnd|runType|envType（由 RunTHDirector 解析）。
 */
public class TreasureHuntActivity extends BaseActivity {

    private RunMVPPresenter mPresenter;
    private Bundle mSavedState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_treasure_hunt;
    }

    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout rootView = (FrameLayout) findViewById(R.id.rootView);
        try {
            RunMVPTHView runView = new RunMVPTHView(rootView);
            getLifecycle().addObserver(runView);
            mPresenter = new RunMVPPresenter(new RunMVPTHModel(this), runView);
            mPresenter.launch();
            if (mSavedState != null && !isFinishing()) mPresenter.reStore(mSavedState);
        } catch (RunResourceException e) {
            e.printStackTrace();
            SingleToastUtils.showToast(getContext(), getString(R.string.line_error));
            finish();
        }
    }

    @Override
    protected void setEvent() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            try {
                mPresenter.onSaveInstanceState(outState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter == null) {
                finish();
                return true;
            }
            try {
                mPresenter.onKeyBack();
            } catch (Exception e) {// 资源未准备好
                e.printStackTrace();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
