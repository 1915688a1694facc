package com.priratix.sportschina.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.MySportsCircleAdapter;
import com.priratix.sportschina.contract.MySportsCircleContact;
import com.priratix.sportschina.entity.CircleEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.model.MySprotsCircleModel;
import com.priratix.sportschina.presenter.MySportsCirclePresenter;
import com.priratix.sportschina.util.AppUtil;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的运动圈：登录用户发的动态（点一条，列表打开它的详情 {@link CircleDetailActivity}）
 */
public class MySportsCircleActivity extends BaseActivity<MySportsCirclePresenter, MySprotsCircleModel>
        implements MySportsCircleContact.View {

    private final List<CircleEntity> data = new ArrayList<>();
    private MySportsCircleAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sports_circle;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mAdapter = new MySportsCircleAdapter(mContext, data);
        ((ListView) findViewById(R.id.listView)).setAdapter(mAdapter);
        RequestParam.QueryConditionsBean conditions = new RequestParam.QueryConditionsBean();
        conditions.setTendencyScope("CIRCLE");
        conditions.setUserName(AppUtil.getLoginUser().getId());
        String json = JSON.toJSONString(new RequestParam(1, 20, conditions));
        mPresenter.loadMySportsCircleListRequest(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json));
    }

    @Override
    public void returnMySportsCircleList(List<CircleEntity> circleEntityList) {
        if (circleEntityList != null) {
            data.addAll(circleEntityList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
