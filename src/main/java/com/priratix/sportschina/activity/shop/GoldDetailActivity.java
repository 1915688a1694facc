/*
 * Shows a list of entries from the points list endpoint in a pull-to-refresh list, with an empty
 * view for no-data and no-network states. initData sets up the title bar, adapter and vertical
 * layout, shows a progress dialog and loads the first page. Pull-down and onRefresh reload from
 * offset 0 and replace the list, while pull-up sets getMore and requests from the current count so
 * results are appended. goldModels is the shared accumulator handed to the adapter, and each
 * successful response decides whether the list or the empty view is visible.
 */
package com.priratix.sportschina.activity.shop;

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
import com.priratix.sportschina.adapter.GoldAdapter;
import com.priratix.sportschina.model.GoldModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class GoldDetailActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitle titlebar;

    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * The inner RecyclerView wrapped by refreshRecyclerView, obtained in initData.
     */
    RecyclerView recyclerView;

    GoldAdapter goldAdapter;

    /**
     * Holds every page loaded so far; its size is the offset of the next pull-up request.
     */
    ArrayList<GoldModel> goldModels;

    /**
     * true appends the next response to goldModels, false replaces the contents.
     */
    boolean getMore = false;

    /**
     * Gson needs this captured type to build an ArrayList of GoldModel, since the element type is
     * erased at runtime.
     */
    Type type = new TypeToken<ArrayList<GoldModel>>() {
    }.getType();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_detail;
    }

    @Override
    protected void initData() {
        recyclerView = refreshRecyclerView.getRefreshableView();
        titlebar.setTitleText(R.string.title_gold_detail);
        titlebar.setLeftImage(R.mipmap.icon_back_black);
        goldAdapter = new GoldAdapter();
        recyclerView.setAdapter(goldAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Must exist before the first response, because onSuccess calls clear and addAll on it
        // without a null check.
        if (goldModels == null) {
            goldModels = new ArrayList<>();
        }
        // The dialog is dismissed in both onSuccess and onFailure.
        showProgressDialog();
        getList();
    }

    @Override
    protected void setEvent() {
        titlebar.setTitleBarClickListener(barClickListener);
        refreshRecyclerView.setOnRefreshListener(refreshListener);
        emptyView.setOnTipsClickListener(onTipsClickListener);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh always restarts from the first page.
        getMore = false;
        getList();
    }

    /**
     * 获取金币明细列表
     */
    private void getList() {
        // Example: with 20 entries loaded, pull-up sends start=20; if the list is still empty
        // while getMore is set, no start key is sent at all.
        HashMap<String, String> map = new HashMap<>();
        if (getMore) {
            if (goldModels != null && !goldModels.isEmpty()) {
                map.put("start", String.valueOf(goldModels.size()));
            }
        } else {
            map.put("start", "0");
        }
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/points_list", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                ArrayList<GoldModel> arrayList;
                // Null data skips the list update but still ends the refresh and recomputes which
                // view is visible.
                if (resultModel.getData() != null) {
                    arrayList = gson.fromJson(resultModel.getData(), type);
                    // Clearing only on a fresh load makes a reload replace earlier pages instead
                    // of appending to them.
                    if (!getMore) {
                        goldModels.clear();
                    }
                    if (arrayList != null && !arrayList.isEmpty()) {
                        goldModels.addAll(arrayList);
                        goldAdapter.setModels(goldModels);
                    }
                }
                // Stops the pull animation for either direction before visibility is decided.
                refreshRecyclerView.onRefreshComplete();
                // Empty-state priority: server-supplied extend info first, then the no-network
                // message, then the generic no-data message.
                if (goldModels == null || goldModels.isEmpty()) {
                    if (resultModel.getExtend() != null) {
                        refreshRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setExtendModel(resultModel.getExtend());
                    } else if (!CommonUtils.isNetworkAvailable(getContext())) {
                        refreshRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setErrorNetWork();
                    } else {
                        refreshRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setErrorNoData();
                    }
                } else {
                    refreshRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                // On failure only the spinner and dialog are reset; the list and empty view keep
                // their previous visibility.
                refreshRecyclerView.onRefreshComplete();
                dismissDialog();
            }
        });
    }

    /**
     * 刷新事件
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            //下拉刷新
            getMore = false;
            getList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pull-up pages from the current count so the response is appended.
            getMore = true;
            getList();
        }
    };
}
