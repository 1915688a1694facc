/*
 * Shows a pull-to-refresh list of theme items fetched page by page from the theme_list endpoint.
 * initData builds the vertical list and starts the first load. A pull-down sets isRefresh so that
 * the next successful response replaces dataList, while a pull-up appends, using dataList.size()
 * as the offset. Each response updates dataList and hands the whole list to the adapter, or shows
 * the empty view when nothing is held. Tapping an item starts the intent built from its schema,
 * but only when that intent has a component.
 */
package com.priratix.sportschina.activity.way;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.priratix.sportschina.adapter.ThemeActiveListAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FocusModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.RecyclerSpace;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeActiveListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.titlebar)
    CommonTitle titleBar;
    @BindView(R.id.emptyView)
    EmptyView emptyView;


    private ThemeActiveListAdapter mAdapter;
    private List<FocusModel> dataList;
    /**
     * Gson target type used to parse the response data as a list of FocusModel.
     */
    private Type type = new TypeToken<ArrayList<FocusModel>>() {
    }.getType();
    /**
     * When true, the next request starts at offset 0 and a successful response clears dataList
     * before adding. It is reset only on a success with non-null data, so a failed pull-down
     * leaves it true.
     */
    private boolean isRefresh;

    class THeme {
        ArrayList<FocusModel> list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activ_list;
    }

    @Override
    protected void initData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mAdapter = new ThemeActiveListAdapter(getContext());
        // BOTH enables pull-down and pull-up, which setEvent routes to refreshListener.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView recyclerView1 = recyclerView.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(manager);
        recyclerView1.addItemDecoration(new RecyclerSpace(CommonUtils.dip2px(5.0f), 0));
        recyclerView1.setAdapter(mAdapter);
        // The dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        getActiveList();
    }

    private void getActiveList() {
        // With 40 items loaded, a pull-up sends start=40, limit=20, while a pull-down sends
        // start=0 regardless of the list size.
        int start = isRefresh ? 0 : dataList.size();
        HashMap<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("limit", "20");
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/theme_list", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                // The view is checked for null before the refresh animation is ended.
                if (recyclerView != null) {
                    recyclerView.onRefreshComplete();
                }
                if (result.getData() != null) {
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                    }
                    // A null or empty page leaves dataList unchanged, so an empty pull-up page
                    // just keeps the items already shown.
                    ArrayList<FocusModel> temp = gson.fromJson(result.getData(), type);
                    if (temp != null && !temp.isEmpty()) {
                        dataList.addAll(temp);
                    }
                }
                // Runs even when data is null, so if nothing has been loaded yet the empty view
                // appears.
                setStateView(dataList);
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (recyclerView != null) {
                    recyclerView.onRefreshComplete();
                }
                showErrorInfo();
                dismissDialog();
            }
        });
    }

    /**
     * The adapter receives the full accumulated list each time, not just the new page.
     */
    private void setStateView(List<FocusModel> model) {
        if (model != null && !model.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mAdapter.setData(model);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNoData();
        }
    }

    /**
     * Switches to the network error view only when there is no connection; any other failure keeps
     * the current content on screen.
     */
    private void showErrorInfo() {
        if (CommonUtils.getNetType(getContext())
                == CommonUtils.NET_NONE) {

            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        }
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        emptyView.setOnTipsClickListener(onTipsClickListener);
        // Relies on mAdapter having already been created in initData.
        mAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getActiveList();
    }


    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            isRefresh = true;
            getActiveList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Clears any pending refresh so that this page is appended after the current items.
            isRefresh = false;
            getActiveList();
        }
    };
    OnItemViewClickListener<FocusModel> onItemClickListener = new OnItemViewClickListener<FocusModel>() {
        @Override
        public void onClick(View view, FocusModel model, int position) {
            if (model == null)
                return;
            // The intent may be null or have no component, and in either case nothing is started.
            Intent intent = CommonUtils.getIntent(getContext(), model.getSchema());
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    };

}
