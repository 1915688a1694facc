/*
 * Lists the user's past coupons, with pull-down refresh and pull-up paging. Each request to the
 * giftbox endpoint sends an offset "start", a page size of 20, the "way" value from the intent and
 * a fixed status. Results are appended to mCouponModels, and the whole list is then handed to the
 * adapter. The refresh flag is set by the pull listener, read when the request is built, and
 * cleared when a response arrives, so old items are dropped only once new data is back.
 * showEmptyView then picks between the list, server-supplied empty content, a network error and a
 * no-data view.
 */
package com.priratix.sportschina.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.HistoryCouponAdapter;
import com.priratix.sportschina.model.CouponModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史优惠券界面
 */

public class HistoryCouponActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitle titlebar;

    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView refreshLayout;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private HistoryCouponAdapter historyCouponAdapter;//适配器
    private String gifType;

    private List<CouponModel> mCouponModels = null;//优惠券列表

    /**
     * True means the next successful response replaces the list instead of extending it.
     */
    private boolean refresh = false;

    /**
     * The TypeToken keeps the generic ArrayList<CouponModel> type, so Gson builds CouponModel
     * elements rather than untyped maps.
     */
    private Type type = new TypeToken<ArrayList<CouponModel>>() {
    }.getType();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_coupon;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            // Without an intent, the adapter is never set up and no request is made.
            return;
        }
        gifType = intent.getStringExtra(Constant.GIF_TYPE);
        // The list is created only once, so later pages and refreshes reuse the same instance.
        if (mCouponModels == null) {
            mCouponModels = new ArrayList<>();
        }
        layoutManager = new LinearLayoutManager(getContext());
        historyCouponAdapter = new HistoryCouponAdapter(getContext());
        // The RecyclerView sits inside the pull-to-refresh wrapper. The decoration, layout manager
        // and adapter must go on this inner view.
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.addItemDecoration(new RecyclerItemDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyCouponAdapter);
        titlebar.setTitleBarClickListener(barClickListener);
        getHistoryCoupon();
    }

    @Override
    protected void setEvent() {
        refreshLayout.setOnRefreshListener(refreshListener2);
    }

    /**
     * 获取优惠券的接口
     */
    private void getHistoryCoupon() {
        // The offset is the number of items already loaded. For example, after two full pages of
        // 20 the next pull-up sends start "40".
        String startPage = String.valueOf(mCouponModels.size());

        // A pull-down ignores the offset and asks again from the first item.
        String start = refresh ? "0" : startPage;

        HashMap<String, String> map = new HashMap<>();
        map.put("start", start);

        map.put("way", gifType);
        map.put("status", "p1");
        map.put("limit", "20");

        OkHttpHelper.getInstance().executeAsyncTask("/member/api/my_giftbox", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);

                if (resultModel != null) {
                    // The list is cleared only here, after a response exists. A refresh that
                    // returns no items therefore empties the list, and the empty view then shows.
                    if (refresh) {
                        mCouponModels.clear();
                        refresh = false;
                    }
                    ArrayList<CouponModel> couponModels = gson.fromJson(resultModel.getData(), type);
                    if (couponModels != null && !couponModels.isEmpty()) {
                        mCouponModels.addAll(couponModels);
                    }
                }
                //根据请求结果来判断，展示没有数据页面还是展示数据
                showEmptyView(resultModel);
                // The full list is passed every time, not just the new page.
                historyCouponAdapter.setData(mCouponModels);
                //在刷新结束以后要调用此方法
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.onRefreshComplete();
                }
                // On failure the list is kept, so items that were already loaded stay visible.
                showEmptyView(result);
            }
        });
    }

    /**
     * 展示页面
     */
    private void showEmptyView(ResultModel resultModel) {
        if (emptyView == null) {
            return;
        }
        // Loaded items take priority. With even one item in the list, the list stays visible after
        // a failed or empty response.
        if (mCouponModels != null && mCouponModels.size() > 0) {
            //展示列表，消失无数据页面
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else if (resultModel != null && resultModel.getExtend() != null) {
            //显示无数据页面
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setExtendModel(resultModel.getExtend());
            refreshLayout.setVisibility(View.GONE);
        } else {
            //展示网络异常
            if (!CommonUtils.isNetworkAvailable(getContext())) {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                emptyView.setErrorNetWork();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setErrorNoData();
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 上拉刷新和下拉刷新的监听
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        // Pull-down sets refresh so the request starts at "0" and the response replaces the list.
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            //下拉刷新
            refresh = true;
            getHistoryCoupon();
        }

        // Pull-up clears refresh so the request continues from the current list size.
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            //上拉加载更多
            refresh = false;
            getHistoryCoupon();
        }
    };

    /**
     * Gives each card 10dp side margins and 10dp at the outer top and bottom of the list. Between
     * two cards, a 5dp bottom plus a 5dp top make a 10dp gap.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        int padding = CommonUtils.dip2px(5);

        public RecyclerItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // RecyclerView returns NO_POSITION (-1) for a view with no adapter position, and that
            // case falls through to the middle-item branch.
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            outRect.left = padding * 2;
            outRect.right = padding * 2;
            if (position == 0) {
                outRect.top = padding * 2;
                outRect.bottom = padding;
            } else if (position == --count) {
                outRect.top = padding;
                outRect.bottom = padding * 2;
            } else {
                outRect.bottom = padding;
                outRect.top = padding;
            }
        }
    }
}
