/*
 * Shows a paged news list in a pull-to-refresh recycler view. It first fills the list from the
 * last cached JSON page stored in preferences, then fetches fresh data. The first load, pull-down
 * and the inherited getListView hook request offset 0 and replace the list, while pull-up requests
 * the next page using the current list size as the offset. Each successful first-page reply
 * overwrites the cache, and the list field collects pages across requests. On failure, an error
 * view is shown only when the device has no network.
 */
package com.priratix.sportschina.fragment;

import android.support.v4.app.Fragment;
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
import com.priratix.sportschina.adapter.NewsAdapter;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻页面
 */
public class NewsFragment extends BaseFragment {

    @BindView(R.id.fragment_apply_empty)
    EmptyView emptyView;
    @BindView(R.id.fragment_apply_list)
    PullToRefreshRecyclerView pullRecyclerView;
    RecyclerView recyclerView;

    private NewsAdapter newsAdapter;
    private LinearLayoutManager layoutManager;
    private int lastVisibleItem;
    /**
     * Backing rows for the adapter across pages; its size is also the offset sent for the next
     * page.
     */
    private ArrayList<NewsModel> list;
    /**
     * True appends the reply to the list and false replaces the list; the flag is read both when
     * the request is built and again inside the reply callback.
     */
    private boolean getMore = false;
    private String saveKey = "flag_news";
    /**
     * Gson target type, used to parse both the cached string and each server reply.
     */
    private Type type = new TypeToken<ArrayList<NewsModel>>() {
    }.getType();

    public static Fragment newInstance() {
        Fragment newsFragment = new NewsFragment();
        return newsFragment;
    }


    @Override
    public void setEvent() {
        pullRecyclerView.setOnRefreshListener(refreshListener);
        emptyView.setOnTipsClickListener(tipsClickListener);
    }

    @Override
    protected void initData() {
        recyclerView = pullRecyclerView.getRefreshableView();
        newsAdapter = new NewsAdapter(getContext());
        recyclerView.setAdapter(newsAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Cached rows go to the adapter but are not copied into list, so list stays empty and the
        // first fresh reply replaces what was shown.
        String oldData = SharedPreferencesUtils.getUtils().getString(saveKey);
        if (!TextUtils.isEmpty(oldData)) {
            ArrayList<NewsModel> arrayList = gson.fromJson(oldData, type);
            newsAdapter.setValue(arrayList);
            newsAdapter.notifyDataSetChanged();
        }
        getMore = false;
        showProgressDialog();
        getValue();
    }

    /**
     * Reloads from offset 0 like pull-down, without showing the progress dialog.
     */
    @Override
    protected void getListView() {
        super.getListView();
        getMore = false;
        getValue();
    }

    /**
     * Pull-down restarts from the first page, and pull-up loads the page after the rows already
     * held.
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

    private void getValue() {
        HashMap<String, String> map = new HashMap<>();

        // Example: with 40 rows loaded, pull-up sends start=40 and limit=20, and a refresh always
        // sends start=0.
        if (getMore) {
            map.put("start", String.valueOf(list.size()));
        } else {
            map.put("start", "0");
        }
        map.put("limit", "20");

        OkHttpHelper.getInstance().executeAsyncTask("/content/api/content_list", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // The reply can arrive after the fragment is detached or its views are unbound, so
                // only the dialog is closed and no view is touched.
                if (!isAdded() || pullRecyclerView == null) {
                    dismissDialog();
                    return;
                }
                if (result != null && result.getData() != null) {
                    ArrayList<NewsModel> arrayList = gson.fromJson(result.getData(), type);
                    //说明是直接请求保存数据
                    if (!getMore) {
                        //保存数据
                        SharedPreferencesUtils.getUtils().saveStringValue(saveKey, result.getData().toString());
                        // Clearing before the append below stops a refresh from duplicating rows
                        // already in the list.
                        list.clear();
                        //清空列表
                        newsAdapter.setValue(list);
                        newsAdapter.notifyDataSetChanged();
                    }
                    if (arrayList != null && !arrayList.isEmpty()) {
                        list.addAll(arrayList);
                        newsAdapter.setValue(list);
                        newsAdapter.notifyDataSetChanged();
                    }
                    // Runs only when the reply carried data, so a reply with null data leaves the
                    // current visibility unchanged.
                    if (list == null || list.isEmpty()) {
                        pullRecyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setErrorNoData();
                    } else {
                        pullRecyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                }

                // Restarts image loading for the rows if Glide requests are paused for this
                // context.
                if (Glide.with(getContext()).isPaused()) {
                    Glide.with(getContext()).resumeRequests();
                }
                // Ends the pull animation, which otherwise keeps spinning after the request
                // completes.
                pullRecyclerView.onRefreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel errorResult) {
                super.onFailure(e, errorResult);
                if (!isAdded() || pullRecyclerView == null) {
                    dismissDialog();
                    return;
                }
                pullRecyclerView.onRefreshComplete();
                showErrorInfo();
                dismissDialog();
            }
        });
    }

    private void showErrorInfo() {
        // Only the no-network case swaps in the error view, so other failures leave the current
        // list on screen.
        switch (CommonUtils.getNetType(getContext())) {
            case CommonUtils.NET_NONE:
                pullRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setErrorNetWork();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply;
    }
}
