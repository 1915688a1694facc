/*
 * Shows the user's orders in a pull-to-refresh list, loaded page by page from the order_list
 * endpoint. initData sets up the RecyclerView and posts a DelayRefresh one second later, and both
 * pull gestures set loadMore and post the same runnable, which calls getOrderList. The JSON
 * response replaces orderList on a refresh or is appended to it on a load-more. setStateView then
 * shows either the list or the empty view. The shared handler lets onDestroy cancel a fetch that
 * is still waiting.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.OrderAdapter;
import com.priratix.sportschina.model.OrderModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.RecyclerViewDivider;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明：我的订单
 */

public class OrderActivity extends BaseActivity {
    @BindView(R.id.my_order_title)
    CommonTitle orderTitle;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.my_order_list)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Decides how the next fetch uses orderList: false replaces its contents, true appends to them
     * and offsets the request by the current size.
     */
    private boolean loadMore = false;
    private List<OrderModel> orderList;
    private RecyclerViewDivider itemDecoration;
    private OrderAdapter orderAdapter;
    RecyclerView recyclerView;
    private DelayRefresh delayRefresh;
    private android.os.Handler handler = new android.os.Handler();
    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<OrderModel> type, so gson
     * builds OrderModel elements rather than untyped maps.
     */
    private Type type = new TypeToken<ArrayList<OrderModel>>() {
    }.getType();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initData() {
        int dividerHeight = CommonUtils.dip2px(10.0f);
        int color = getResources().getColor(R.color.color_bg);
        recyclerView = refreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderAdapter = new OrderAdapter(getContext());
        itemDecoration = new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, dividerHeight, color);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(orderAdapter);
        // orderList must exist before getOrderList reads its size or adds to it.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }
        // The runnable is kept in a field so that onDestroy can remove the very instance that was
        // posted.
        delayRefresh = new DelayRefresh();
        showProgressDialog();
        autoRefresh(delayRefresh);
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        HashMap<String, String> params = new HashMap<>();
        // For example, with 20 orders loaded a pull-up sends start=20, but a load-more on an empty
        // list still sends 0.
        if (loadMore && !orderList.isEmpty()) {
            params.put("start", orderList.size() + "");
        } else {
            params.put("start", "0");
        }
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/order_list", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                if (resultModel!=null&&resultModel.getData()!=null){
                    ArrayList<OrderModel> list = gson.fromJson(resultModel.getData(), type);
                    // The list is cleared only after a non-null response arrives, so a failed
                    // refresh keeps the old rows.
                    if (!loadMore){
                        orderList.clear();
                    }
                    if (list!=null&&!list.isEmpty()){
                        orderList.addAll(list);
                    }
                }
                // This runs even when the page added nothing, so the empty view appears only when
                // the whole list is empty.
                setStateView(orderList, resultModel.getExtend());
                // Both callbacks reset the pull header and footer here, otherwise the refresh
                // indicator would stay visible.
                refreshRecyclerView.onRefreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultModel) {
                super.onFailure(exception, resultModel);
                refreshRecyclerView.onRefreshComplete();
                dismissDialog();
                showErrorInfo();
            }
        });
    }

    private void showErrorInfo() {
        int netType = CommonUtils.getNetType(getContext());
        // Only a missing network swaps the list for the error view; any other failure leaves the
        // current list as it is.
        if (netType==CommonUtils.NET_NONE){
            refreshRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field itself, so the adapter receives
     * the same list that later fetches modify.
     */
    private void setStateView(List<OrderModel> orderList, ExtendModel extendModel) {
        //设置列表和emptyView的显示状态
        if (orderList!=null&&!orderList.isEmpty()){
            orderAdapter.setData(orderList);
            orderAdapter.notifyDataSetChanged();
            refreshRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            refreshRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The extend data from the response decides what the empty view shows.
            emptyView.setExtendModel(extendModel);
        }
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(orderTitle);
        orderTitle.setTitleBarClickListener(barClickListener);
        refreshRecyclerView.setOnRefreshListener(onRefreshListener);
        // orderAdapter is assigned only in initData, so that method must run before this one.
        orderAdapter.setOnItemClickListener(onItemClickListener);
        emptyView.setOnTipsClickListener(onTipsClickListener);
    }

    /**
     * 自动刷新
     */
    private void autoRefresh(DelayRefresh delayRefresh) {
        // Each call posts again without checking for an earlier post, so quick repeated pulls can
        // queue several fetches.
        handler.postDelayed(delayRefresh,1000);
    }

    OrderAdapter.OnItemClickListener onItemClickListener = new OrderAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            //订单详情
            String schema = orderList.get(position).getSchema();
            // The order's schema string is turned into an intent, and when the result is null the
            // tap does nothing.
            Intent intent = CommonUtils.getIntent(getContext(), schema);
            if (intent!=null){
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Unlike the pull gestures, this resets to the first page and fetches at once, with no
        // one-second delay.
        loadMore = false;
        showProgressDialog();
        getOrderList();
    }

    PullToRefreshBase.OnRefreshListener2<RecyclerView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = false;
            autoRefresh(delayRefresh);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = true;
            autoRefresh(delayRefresh);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops getOrderList from firing after the activity is
        // destroyed.
        handler.removeCallbacks(delayRefresh);
        super.onDestroy();
    }

    /**
     * A single instance is reused for every scheduled fetch, which is why removeCallbacks can
     * cancel it.
     */
    public class DelayRefresh implements Runnable{
        @Override
        public void run() {
            getOrderList();
        }
    }
}
