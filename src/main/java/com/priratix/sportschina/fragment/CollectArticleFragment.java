/*
 * Shows the user's saved articles in a pull-to-refresh list, fetched in pages of 20 from the
 * collects endpoint, and swaps in an empty or network-error view when there is nothing to show.
 * initData builds the list and schedules the first fetch one second later on a shared Handler.
 * Pull-down and pull-up set loadMore and schedule the same DelayTask, which calls getNewsList.
 * newsList is the single backing list: a refresh clears it, loading more appends to it, and the
 * adapter is fed from it. Tapping an item's collect control asks for confirmation, then removes
 * the item on the server and locally, and reloads once the list is empty.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.CollectArticleAdapter;
import com.priratix.sportschina.model.NewsModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.RecyclerViewDivider;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CollectArticleFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView pullView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    RecyclerView recyclerView;
    /**
     * Shared by fetching, the click callbacks and removal; adapter positions index straight into
     * it.
     */
    private ArrayList<NewsModel> newsList;
    private CollectArticleAdapter newsAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One runnable reused for every scheduled fetch, so onDestroy can remove its pending posts.
     */
    private DelayTask delayRefresh;
    /**
     * False means the next response replaces the list, true means it is appended; getNewsList
     * reads it both when building the request and when the response arrives.
     */
    private boolean loadMore = false;
    /**
     * Captured through an anonymous TypeToken subclass so Gson parses into ArrayList<NewsModel>
     * with the element type kept.
     */
    private Type type = new TypeToken<ArrayList<NewsModel>>() {
    }.getType();
    private Handler handler = new Handler();

    public static CollectArticleFragment newInstance() {
        return new CollectArticleFragment();
    }

    @Override
    public void setEvent() {
        emptyView.setOnTipsClickListener(tipsClickListener);
        pullView.setOnRefreshListener(onRefreshListener);
        newsAdapter.setCallBack(callBack);
    }

    @Override
    protected void initData() {
        recyclerView = pullView.getRefreshableView();
        int space = CommonUtils.dip2px(10);
        linearLayoutManager = new LinearLayoutManager(getContext());
        newsAdapter = new CollectArticleAdapter(getContext());
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, space, 0));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newsAdapter);
        if (null == newsList)
            newsList = new ArrayList<>();
        showProgressDialog();
        delayRefresh = new DelayTask();
        // The first load is deferred by one second while the progress dialog shows.
        autoRefresh(delayRefresh);
    }

    private void getNewsList() {
        // Offset paging: holding 40 items and loading more sends start=40 with limit 20, asking
        // for items 40 to 59; a refresh always sends start=0.
        int start = loadMore ? newsList.size() : 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "1");
        params.put("start", String.valueOf(start));
        params.put("limit", "20");
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/collects", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                if (null != resultModel && null != resultModel.getData().toString()) {
                    // Clearing happens only after a successful response, so a failed refresh keeps
                    // the old items on screen.
                    if (!loadMore)
                        newsList.clear();
                    ArrayList<NewsModel> list = gson.fromJson(resultModel.getData(), type);
                    if (null != list && !list.isEmpty())
                        newsList.addAll(list);
                }
                // Runs even when nothing was parsed, so an empty result switches to the empty
                // view.
                showValue(newsList, resultModel.getExtend());
                // The response can arrive after the views were unbound, hence the null checks here
                // and in showValue.
                if (null != pullView)
                    pullView.onRefreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // Skips view updates when the host activity is gone or finishing.
                if (null != getActivity() && !getActivity().isFinishing())
                    showErrorInfo();
                dismissDialog();
            }
        });
    }

    private void showErrorInfo() {
        if (null != pullView)
            pullView.onRefreshComplete();
        // Only a missing connection replaces the list with the network-error view; other failures
        // just end the refresh animation.
        if (CommonUtils.NET_NONE == CommonUtils.getNetType(getContext())) {
            if (null != pullView)
                pullView.setVisibility(View.GONE);
            if (null != emptyView) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setErrorNetWork();
            }
        }
    }

    private void showValue(ArrayList<NewsModel> list, ExtendModel extend) {
        if (null == pullView)
            return;
        if (null == emptyView)
            return;
        if (null != list && !list.isEmpty()) {
            pullView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            newsAdapter.setValue(list);
            newsAdapter.notifyDataSetChanged();
        } else {
            // With no items, the server's extend data drives the empty view when present;
            // otherwise the generic no-data state is shown.
            if (null != extend) {
                pullView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setExtendModel(extend);
            } else {
                pullView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setErrorNoData();
            }
        }
    }

    PullToRefreshBase.OnRefreshListener2<RecyclerView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pull-down reloads from the first page.
            loadMore = false;
            autoRefresh(delayRefresh);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pull-up appends the next page.
            loadMore = true;
            autoRefresh(delayRefresh);
        }
    };

    public class DelayTask implements Runnable {
        @Override
        public void run() {
            getNewsList();
        }
    }

    @Override
    protected void getListView() {
        super.getListView();
        loadMore = false;
        getNewsList();
    }

    CollectArticleAdapter.CallBack callBack = new CollectArticleAdapter.CallBack() {
        @Override
        public void onItemClick(int position) {
            // The position comes from the adapter and indexes newsList directly, so both must hold
            // the same items.
            NewsModel newsModel = newsList.get(position);
            if (null != newsModel) {
                Intent intent = CommonUtils.getIntent(getContext(), newsModel.getSchema());
                // The intent is started only when the schema resolves to a concrete component;
                // onActivityResult then reloads whatever the request or result code.
                if (null != intent && null != intent.getComponent())
                    startActivityForResult(intent, 1001);
            }
        }

        @Override
        public void onCollectClick(int position) {
            NewsModel newsModel = newsList.get(position);
            if (null != newsModel)
                showTipMessage(newsModel.getId(), newsModel.getModule() + "", position);
        }
    };

    private void showTipMessage(String id, String module, int position) {
        MessageDialog messageDialog = new MessageDialog(getContext(), getResources().getString(R.string.sure), getResources().getString(R.string.cancel));
        messageDialog.setMessage(getString(R.string.cancel_collect));
        messageDialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                // Removal happens only after the user confirms.
                cancelCollect(id, module, position);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Posts method -1 with the item's module and id to do_collect; on success the entry at
     * position is dropped from the local list.
     */
    private void cancelCollect(String id, String module, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "-1");
        params.put("module", module);
        params.put("id", id);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/do_collect", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                if (null != resultModel && null != resultModel.getData().toString()) {
                    // The list may have shrunk while the dialog was open, so a position past the
                    // end is ignored.
                    if (position > newsList.size() - 1)
                        return;
                    newsList.remove(position);
                    newsAdapter.setValue(newsList);
                    // Once the last item is removed, the first page is fetched again so either
                    // remaining server items or the empty view appear.
                    if (newsList.isEmpty()) {
                        loadMore = false;
                        getNewsList();
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // On failure the server's result is shown and the local list stays unchanged.
                showErrorResult(resultModel);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }

    private void autoRefresh(DelayTask delayTask) {
        // Each call posts one more run after one second.
        handler.postDelayed(delayTask, 1000);
    }

    @Override
    public void onDestroy() {
        // Drops pending delayRefresh runs so none starts a fetch after destruction.
        handler.removeCallbacks(delayRefresh);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from an opened article, shows progress and reloads the first page one
        // second later.
        showProgressDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore = false;
                getNewsList();
            }
        }, 1000);
    }
}
