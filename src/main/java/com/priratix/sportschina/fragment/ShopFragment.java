/*
 * Shows shop items from "/shop/api/content_list" in a two-column grid, with pull-down to reload
 * and pull-up to load more. initData sets up the grid, paints the last cached first page from
 * shared preferences at once, then requests fresh data. The getMore flag decides whether a request
 * starts at zero and replaces the list or starts at the current size and appends. Only first-page
 * responses are written back to the cache, and on failure an error view appears only when the
 * device has no network.
 */
package com.priratix.sportschina.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.ShopAdapter;
import com.priratix.sportschina.model.ShopModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.RecyclerSpace;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ShopFragment extends BaseFragment {

    @BindView(R.id.fragment_apply_list)
    PullToRefreshRecyclerView pullRecyclerView;
    @BindView(R.id.fragment_apply_empty)
    EmptyView emptyView;

    /**
     * Set by each caller just before getValue and read again inside the async callback, so its
     * value when the response arrives decides replace versus append.
     */
    private boolean getMore = false;

    RecyclerView recyclerView;
    private ShopAdapter shopAdapter;

    /**
     * Preference key holding the raw JSON of the most recent first page, read back in initData.
     */
    private String saveKey = "flag_shop";

    /**
     * Holds every page loaded so far; its size is the next request's offset, e.g. after 20 items a
     * pull-up sends start=20.
     */
    private ArrayList<ShopModel> list;

    public static Fragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public void setEvent() {
        pullRecyclerView.setOnRefreshListener(refreshListener);
        emptyView.setOnTipsClickListener(tipsClickListener);
    }

    @Override
    protected void initData() {
        recyclerView = pullRecyclerView.getRefreshableView();
        shopAdapter = new ShopAdapter(getContext());
        recyclerView.setAdapter(shopAdapter);

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        RecyclerSpace space = new RecyclerSpace(CommonUtils.dip2px(0.25f), 0);
        recyclerView.addItemDecoration(space);

        if (list == null) {
            list = new ArrayList<>();
        }

        String model = SharedPreferencesUtils.getUtils().getString(saveKey);

        // The cached items go only to the adapter under a local name; the field list stays empty
        // until the first response arrives.
        if (!TextUtils.isEmpty(model)) {
            ArrayList<ShopModel> list = gson.fromJson(model, type);
            shopAdapter.setValue(list);
            shopAdapter.notifyDataSetChanged();
        }

        getMore = false;
        showProgressDialog();
        getValue();
    }

    @Override
    protected void getListView() {
        super.getListView();
        getMore = false;
        getValue();
    }

    /**
     * TypeToken keeps the generic ArrayList<ShopModel> type, which erasure would otherwise lose,
     * so gson builds ShopModel elements.
     */
    private Type type = new TypeToken<ArrayList<ShopModel>>() {
    }.getType();

    public void getValue() {

        HashMap<String, String> params = new HashMap<>();
        // Appending continues from the loaded count; a refresh always asks for the first page.
        if (getMore) {
            params.put("start", String.valueOf(list.size()));
        } else {
            params.put("start", "0");
        }

        OkHttpHelper.getInstance().executeAsyncTask("/shop/api/content_list", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The response can arrive after the views are unbound, so nothing is touched then.
                if (pullRecyclerView == null || emptyView == null) {
                    return;
                }
                pullRecyclerView.onRefreshComplete();
                if (resultModel != null && resultModel.getData() != null) {

                    ArrayList<ShopModel> tnList = gson.fromJson(resultModel.getData(), type);

                    // A first-page response replaces the cache and clears the list before the new
                    // items are added, so a refresh never duplicates rows.
                    if (!getMore) {
                        SharedPreferencesUtils.getUtils().saveStringValue(saveKey, resultModel.getData().toString());
                        list.clear();
                        shopAdapter.setValue(list);
                        shopAdapter.notifyDataSetChanged();
                    }

                    if (tnList != null && !tnList.isEmpty()) {
                        list.addAll(tnList);
                        shopAdapter.setValue(list);
                        shopAdapter.notifyDataSetChanged();
                    }

                    // Decided after merging, so an empty appended page keeps the existing rows
                    // visible.
                    if (list == null || list.isEmpty()) {
                        pullRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setErrorNoData();
                    } else {
                        pullRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // Image loading may have been paused, e.g. during scrolling, so it is resumed once
                // new rows are bound.
                if (Glide.with(getContext()).isPaused())
                Glide.with(getContext()).resumeRequests();

                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // The dialog and the pull indicator are closed on every failure; the error view
                // only changes when the check below finds no network.
                dismissDialog();
                if (pullRecyclerView != null) {
                    pullRecyclerView.onRefreshComplete();
                }
                showErrorInfo();
            }
        });
    }

    /**
     * Pull-down reloads from offset zero; pull-up appends the next page after the items already
     * shown.
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            getMore = false;
            getValue();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            getMore = true;
            getValue();
        }
    };

    private void showErrorInfo() {
        if (pullRecyclerView == null || emptyView == null) {
            return;
        }
        // With a connection present the current list stays visible and no error is shown.
        if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
            pullRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply;
    }
}
