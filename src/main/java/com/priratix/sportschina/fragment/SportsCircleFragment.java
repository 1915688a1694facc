/*
 * Lists circle posts, loaded as one page limited to the circle scope. Tapping a post opens a
 * detail screen for it. initPresenter links the inherited presenter to this view and the inherited
 * model. initView attaches an adapter to the shared data list, then sends a request for page 1
 * with 20 entries, scope "CIRCLE" and an empty user name. It also registers the row click handler.
 * Results arrive in returnSportsCircle and are appended to the list. Errors are only logged.
 */
package com.priratix.sportschina.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.CircleDetailActivity;
import com.priratix.sportschina.adapter.SportsCircleAdapter;
import com.priratix.sportschina.contract.SportsCircleContact;
import com.priratix.sportschina.entity.CircleEntity;
import com.priratix.sportschina.entity.RequestParam;
import com.priratix.sportschina.model.SportsCircleModel;
import com.priratix.sportschina.presenter.SportsCirclePresenter;
import com.priratix.sportschina.widget.autolooper.AutoLoopViewPager;
import com.priratix.sportschina.widget.autolooper.indicator.LinePageIndicator;
import com.mumu.common.base.BaseFragment;
import com.mumu.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SportsCircleFragment extends BaseFragment<SportsCirclePresenter, SportsCircleModel> implements SportsCircleContact.View {
    private AutoLoopViewPager mViewPager;
    private LinePageIndicator mLinePageIndicator;
    private SportsCircleAdapter mAdapter;
    private ListView mListView;
    /**
     * The adapter and the click handler both read from this list, so row positions line up with
     * its indices.
     */
    private List<CircleEntity> data = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sports_circle;
    }

    @Override
    public void initPresenter() {
        // Assumes BaseFragment has already created mPresenter and mModel before this runs.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        mListView = (ListView) getView().findViewById(R.id.listView);
        mAdapter = new SportsCircleAdapter(getContext(), data);
        mListView.setAdapter(mAdapter);
        RequestParam.QueryConditionsBean queryConditionsBean = new RequestParam.QueryConditionsBean();
        // "CIRCLE" limits results to circle posts, and the empty user name applies no filter by
        // user.
        queryConditionsBean.setTendencyScope("CIRCLE");
        queryConditionsBean.setUserName("");
        RequestParam param = new RequestParam(1, 20, queryConditionsBean);
        String json = JSON.toJSONString(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        // The request goes out before the click handler is registered. The handler only reads data
        // for rows that exist, so this order is harmless.
        mPresenter.loadSportsCircleRequest(body);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The detail screen receives both the post's id and its numeric type, read from
                // the tapped row's entry.
                bundle.putString("id", data.get(position).getId());
                bundle.putInt("type", data.get(position).getType());
                startActivity(CircleDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void returnSportsCircle(List<CircleEntity> articleEntities) {
        // A null or empty result is ignored. Otherwise the new posts are appended and the adapter
        // is told to redraw.
        if (articleEntities != null && articleEntities.size() > 0) {
            data.addAll(articleEntities);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // The list keeps whatever it showed before the failure.
        LogUtil.loge("---->>" + msg);
    }
}
