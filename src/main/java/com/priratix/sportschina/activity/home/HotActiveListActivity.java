/*
 * Shows a pull-to-refresh list of items fetched from the server for an id passed in the launching
 * Intent, and sets the screen title from the same response. initData builds the list and makes the
 * first request; setEvent wires the title bar and the pull listener. The refresh flag links the
 * pull listener to the response callbacks. It stops overlapping pulls and tells a successful
 * response to drop the rows it already holds before adding new ones.
 */
package com.priratix.sportschina.activity.home;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.HotActiveListAdapter;
import com.priratix.sportschina.model.LinesModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotActiveListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.pullRefresh)
    PullToRefreshRecyclerView pullRefresh;
    private RecyclerView mRecyclerView;
    private HotActiveListAdapter mAdapter;
    private String mId;
    private Type type = new TypeToken<ArrayList<LinesModel>>() {
    }.getType();
    /**
     * Only onRefresh sets this to true. Both callbacks set it back to false, so a failed request
     * does not block later pulls.
     */
    private boolean refresh = false;//是否刷新
    /**
     * Holds rows across responses, and the adapter is given this same list after each success. On
     * the first load nothing is cleared, so rows are only appended.
     */
    private List<LinesModel> hotActiveList = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_active_list;
    }

    @Override
    protected void initData() {
        if (hotActiveList == null) {
            hotActiveList = new ArrayList<>();
        }
        mRecyclerView = pullRefresh.getRefreshableView();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mAdapter = new HotActiveListAdapter(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration());
        mRecyclerView.setAdapter(mAdapter);


        Intent intent = getIntent();
        if (intent != null) {
            mId = intent.getStringExtra(Constant.STRING);
            // When the extra is missing or empty, no request is made and the list stays empty.
            if (!TextUtils.isEmpty(mId)) {
                getHotActiveList(mId);
            }
        }
    }

    private void getHotActiveList(String id) {


        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/special_list", maps, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                // The clear happens here rather than when the pull starts, so the old rows stay on
                // screen until new data arrives.
                if (refresh) {
                    hotActiveList.clear();
                    refresh = false;
                }
                if (model != null) {
                    HotActive bean = gson.fromJson(model.getData(), HotActive.class);
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.title)) {
                            titleBar.setTitleText(bean.title);
                        }
                        // A missing or empty list adds nothing. The code below still rebinds the
                        // current rows and ends the refresh spinner.
                        if (bean.list != null && !bean.list.isEmpty()) {
                            hotActiveList.addAll(bean.list);
                        }

                    }
                }
                // Runs even when the model or the parsed bean is null, so the refresh indicator
                // always stops after a successful call.
                mAdapter.setData(hotActiveList);
                pullRefresh.onRefreshComplete();
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                refresh = false;
                pullRefresh.onRefreshComplete();
            }
        });
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        pullRefresh.setOnRefreshListener(onRefreshListener);
    }

    PullToRefreshBase.OnRefreshListener<RecyclerView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

        @Override
        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // A pull made while an earlier refresh is still pending returns here without sending
            // another request.
            if (refresh) {
                return;
            } else {
                refresh = true;
            }
            getHotActiveList(mId);
        }
    };

    /**
     * Gson fills this from the response's data field. list supplies the rows and title replaces
     * the title bar text when it is not empty.
     */
    class HotActive {
        List<LinesModel> list;
        int showShare;
        String title;
    }

    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Half a dip converted to pixels through CommonUtils.dip2px.
         */
        int padding = CommonUtils.dip2px(0.5f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // All three branches set the same offsets, top 0 and bottom padding, so every row,
            // including the first and last, gets a thin gap below it. The pre-decrement compares
            // against the last index; with 5 items that is 4.
            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();
            outRect.left = 0;
            outRect.right = 0;
            if (position == 0) {//第一个
                outRect.top = 0;
                outRect.bottom = padding;
            } else if (position == --itemCount) {//最后一个
                outRect.top = 0;
                outRect.bottom = padding;
            } else {
                outRect.top = 0;
                outRect.bottom = padding;
            }
        }
    }
}
