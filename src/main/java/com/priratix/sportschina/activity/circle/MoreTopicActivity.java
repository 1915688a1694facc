/*
 * Displays a paged list of topics fetched from "/circle/api/topic" in a pull-to-refresh
 * RecyclerView, swapping to an empty view when there is no data or no network. initData wires the
 * adapter and vertical layout manager and starts the first request, and setEvent attaches the
 * title bar and refresh listeners. Pulling down clears getMore and reloads from offset 0, while
 * pulling up sets it and asks for 20 more starting at the current list size. The shared models
 * list collects the pages and is handed to the adapter after each successful load.
 */
package com.priratix.sportschina.activity.circle;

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
import com.priratix.sportschina.adapter.MoreTopicAdapter;
import com.priratix.sportschina.model.TopicModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class MoreTopicActivity extends BaseActivity {

    @BindView(R.id.more_topic_title)
    CommonTitle commonTitle;
    @BindView(R.id.more_topic_list)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.more_topic_empty)
    EmptyView emptyView;
    RecyclerView recyclerView;
    private MoreTopicAdapter topicAdapter;

    /**
     * When true, the next response is appended to models; when false, it replaces them.
     */
    private boolean getMore;

    private ArrayList<TopicModel> models;
    /**
     * Gson needs this TypeToken to keep the generic element type, so fromJson builds TopicModel
     * objects rather than plain maps.
     */
    private Type topicModelType = new TypeToken<ArrayList<TopicModel>>() {}.getType();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_topic;
    }

    @Override
    protected void initData() {
        recyclerView = refreshRecyclerView.getRefreshableView();
        topicAdapter = new MoreTopicAdapter(getContext());
        recyclerView.setAdapter(topicAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The null check lets a repeated initData reuse the existing list instead of dropping the
        // pages already loaded.
        if (models == null) {
            models = new ArrayList<>();
        }

        // Both request callbacks dismiss this dialog.
        showProgressDialog();
        getValue();//获取话题列表
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        refreshRecyclerView.setOnRefreshListener(refreshListener);
    }

    private void getValue() {
        HashMap<String, String> map = new HashMap<>();
        map.put("position", "1");
        // For example, with 40 topics loaded, start is "40" and limit is "20". If more is
        // requested while the list is empty, no start key is sent.
        if (getMore) {
            if (models != null && !models.isEmpty()) {
                map.put("start", String.valueOf(models.size()));
            }
        } else {
            map.put("start", "0");
        }
        map.put("limit", "20");

        OkHttpHelper.getInstance().executeAsyncTask("/circle/api/topic", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel.getData() != null) {
                    // Old items are cleared only once a response with data arrives, so a failed
                    // refresh leaves the previous list on screen. If the new page is empty,
                    // showValue is not reached and the adapter stays empty.
                    if (!getMore) {
                        models.clear();
                        topicAdapter.setValue(models);
                    }

                    ArrayList<TopicModel> topicModels = gson.fromJson(resultModel.getData(), topicModelType);
                    if (topicModels != null && !topicModels.isEmpty()) {
                        models.addAll(topicModels);
                        // This passes the whole accumulated list, not just the new page.
                        showValue(models);
                    }
                }
                // This ends the pull indicator whether or not any data arrived.
                refreshRecyclerView.onRefreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                refreshRecyclerView.onRefreshComplete();
                showErrorInfo();
                dismissDialog();
            }
        });
    }

    /**
     * The parameter is only tested for emptiness. The adapter always receives the models field.
     */
    private void showValue(ArrayList<TopicModel> topicModels) {
        if (topicModels == null || topicModels.isEmpty()) {
            refreshRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNoData();
        } else {
            refreshRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            topicAdapter.setValue(models);
        }
    }

    private void showErrorInfo() {
        // The view changes only when there is no network. Other failures keep the current list
        // visible.
        if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
            refreshRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        }
    }

    /**
     * OnRefreshListener2 gives separate callbacks for pulling down and pulling up, and each sets
     * getMore before issuing the request.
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

}
