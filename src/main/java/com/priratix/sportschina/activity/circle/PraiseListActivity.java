/*
 * Shows a paged, pull-to-refresh list of the users who liked an item, whose id comes in the
 * launching intent. initData reads the id, sets up the list and adapter, and then requests the
 * first page from offset 0. A pull-down reloads from 0, and a pull-up asks for the rows after
 * those already held. Each response is parsed by Gson into PriseUserModel rows, and setStateView
 * either appends them, replaces the list or shows the empty view. A failure shows a network error
 * only when the device has no connection. Leaving the screen always reports RESULT_OK.
 */
package com.priratix.sportschina.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.PraiseListAdapter;
import com.priratix.sportschina.model.PriseUserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赞的人列表
 */
public class PraiseListActivity extends BaseActivity {
    @BindView(R.id.praiseTitle)
    CommonTitle mPraiseTitle;
    @BindView(R.id.praise_lv)
    PullToRefreshListView refreshListView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * The inner ListView of refreshListView; it stays null until bindView runs.
     */
    ListView mPraiseLv;

    /**
     * Rows accumulated across pages; its size is the offset of the next pull-up request.
     */
    private List<PriseUserModel> mModelList = new ArrayList<>();

    private PraiseListAdapter mPraiseListAdapter;
    /**
     * 当前数据listview的起始位置
     */
    private int curStart = 0;

    private String circleId;

    /**
     * Set by a pull-up so that setStateView appends the page instead of replacing the rows.
     */
    private boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_list;
    }

    @Override
    protected void initData() {
        mPraiseTitle.setTitleBarClickListener(barClickListener);
        Intent intent = getIntent();
        circleId = intent.getStringExtra(Constant.STRING);
        // Must run before the request, because the response callbacks use mPraiseLv and the
        // adapter.
        bindView();
        showProgressDialog();
        reqPraiseInfo(circleId, curStart);
    }

    /**
     * 绑定View
     */
    private void bindView() {
        mPraiseLv = refreshListView.getRefreshableView();
        mPraiseListAdapter = new PraiseListAdapter(this);
        mPraiseLv.setAdapter(mPraiseListAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = false;
                curStart = 0;
                reqPraiseInfo(circleId, curStart);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                // For example, with 40 rows loaded the next request sends start=40.
                curStart = mModelList.size();
                reqPraiseInfo(circleId, curStart);
            }
        });
    }

    /**
     * 获取赞的人列表
     *
     * @param start 分页的起始位置
     */
    private void reqPraiseInfo(String objectId, final int start) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectid", objectId);
        params.put("start", "" + start);
        OkHttpHelper.getInstance().executeAsyncTask(
                "/comment/api/like_list", params,
                new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel rm) {
                        super.onSuccess(rm);
                        refreshListView.onRefreshComplete();
                        JsonElement element = rm.getData();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds PriseUserModel objects and not generic maps.
                        Type listType = new TypeToken<ArrayList<PriseUserModel>>() {
                        }.getType();
                        ArrayList<PriseUserModel> list = new Gson().fromJson(element, listType);
                        setStateView(list);
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(Exception e, ResultModel rm) {
                        super.onFailure(e, rm);
                        showErrorInfo();
                        dismissDialog();
                        refreshListView.onRefreshComplete();
                        // Clearing the flag means a failed pull-up leaves no pending append for
                        // the next response.
                        isLoadMore = false;
                    }
                });
    }

    /**
     * 改变状态
     *
     * @param list
     */
    private void setStateView(List<PriseUserModel> list) {
        // For a null or empty page with rows already shown, such as a pull-up past the last row,
        // the current rows stay; the empty view appears only when nothing is loaded at all.
        if (list != null && !list.isEmpty()) {
            if (isLoadMore) {
                mModelList.addAll(list);
                isLoadMore = false;
            } else {
                // On a replace, the parsed list itself becomes the store, so later pages are
                // appended to it.
                mModelList = list;
            }
            mPraiseListAdapter.updateData(mModelList);
            mPraiseLv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else if (mModelList.size() == 0) {
            mPraiseLv.setVisibility(View.GONE);
            mEmptyView.setErrorNoData();
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示网络失败
     */
    private void showErrorInfo() {
        // Any other failure leaves the current rows visible and shows no message here.
        if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
            mPraiseLv.setVisibility(View.GONE);
            mEmptyView.setErrorNetWork();
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(mPraiseTitle);
    }

    @Override
    public void finish() {
        // Set on every exit, whether or not loading succeeded, so the caller always sees
        // RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }
}
