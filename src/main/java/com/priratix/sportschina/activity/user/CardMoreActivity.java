/*
 * Shows a pull-to-refresh list of cards fetched page by page from "/member/api/reg_card_list" and
 * opens the screen each card links to. initActiveData is the single loader: it asks for 20 items
 * starting at the current list size, or at 0 when the refresh flag is set. It then parses the JSON
 * into orunInfoModelList and pushes the whole list to the adapter. Pull-down, pull-up and a return
 * from an opened card all go through it, and after each response showEmptyView picks between the
 * list, the response's extend view and a network error view.
 */
package com.priratix.sportschina.activity.user;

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
import com.priratix.sportschina.adapter.CardMoreAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.OrunInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardMoreActivity extends BaseActivity implements OnItemViewClickListener<Integer> {

    @BindView(R.id.titlebar)
    CommonTitle titlebar;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Not bound by id; it is the inner RecyclerView taken from refreshRecyclerView in initData.
     */
    RecyclerView recyclerView;
    private CardMoreAdapter cardMoreAdapter;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private List<OrunInfoModel> orunInfoModelList = null;
    /**
     * Runtime type of ArrayList<OrunInfoModel>, needed because Gson cannot recover the element
     * type from a raw class.
     */
    private Type type = new TypeToken<ArrayList<OrunInfoModel>>() {
    }.getType();

    /**
     * Set by the refresh listener; refresh alone changes the request offset and causes the held
     * items to be cleared on success.
     */
    private boolean loadMore = true;
    private boolean refresh = false;
    /**
     * Request code for cards opened from onClick; any result carrying it reloads the list from the
     * start.
     */
    private int REQUEST_CODE = 10001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_more;
    }

    @Override
    protected void initData() {
        if (orunInfoModelList == null) {
            orunInfoModelList = new ArrayList<>();
        }

        recyclerView = refreshRecyclerView.getRefreshableView();
        cardMoreAdapter = new CardMoreAdapter(getContext());
        cardMoreAdapter.setOnItemClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.addItemDecoration(new RecyclerItemDecoration());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cardMoreAdapter);
        showProgressDialog();
        initActiveData();
    }

    private void initActiveData() {
        Map<String, String> map = new HashMap<String, String>();
        // Offset is the number of items already held: with 40 loaded, a pull-up requests start=40
        // and limit=20, while a refresh requests start=0.
        String key = String.valueOf(orunInfoModelList.size());
        if (refresh) {
            key = "0";
        }
        map.put("start", key);
        map.put("limit", "20");
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/reg_card_list", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel data) {
                super.onSuccess(data);
                ArrayList<OrunInfoModel> newsList = null;
                if (data != null) {
                    try {
                        // A null data field or malformed JSON leaves newsList null; a refresh
                        // still clears the list below, so an empty reply to a refresh empties the
                        // screen.
                        if (data.getData() != null) {
                            newsList = gson.fromJson(data.getData(), type);
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // Old items are dropped only once a response arrives, so they stay on screen
                    // while a refresh is in flight, and the start=0 page then replaces them.
                    if (refresh) {
                        orunInfoModelList.clear();
                        refresh = false;
                    }
                    if (loadMore) {
                        loadMore = false;
                    }
                    if (newsList != null && !newsList.isEmpty()) {
                        orunInfoModelList.addAll(newsList);
                    }
                }
                // Runs even when data is null, so the empty or network view can still be chosen.
                showEmptyView(data);
                cardMoreAdapter.setData(orunInfoModelList);
                dismissDialog();
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onFailure(Exception e, ResultModel data) {
                // On failure the held items stay as they were; only the empty view and progress
                // indicators are updated.
                super.onFailure(e, data);
                showEmptyView(data);
                refreshRecyclerView.onRefreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    protected void setEvent() {
        titlebar.setTitleBarClickListener(barClickListener);
        emptyView.setOnTipsClickListener(onTipsClickListener);
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refresh = true;
                initActiveData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadMore = true;
                initActiveData();

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            refresh = true;
            initActiveData();
        }
    }

    private void showEmptyView(ResultModel model) {
        if (emptyView == null) {
            return;
        }
        // Held items take priority, so an error response still shows the list if earlier pages
        // loaded. Otherwise the response's extend data drives the empty view, then lack of
        // network, and if neither applies the list is shown even though it is empty.
        if (orunInfoModelList != null && orunInfoModelList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);
        } else if (model != null && model.getExtend() != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setExtendModel(model.getExtend());
            refreshRecyclerView.setVisibility(View.GONE);
        } else if (!CommonUtils.isNetworkAvailable(getContext())) {

            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        } else {
            emptyView.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view, Integer msg, int position) {
        // position indexes orunInfoModelList because that is the only list ever passed to
        // cardMoreAdapter.
        OrunInfoModel orunInfoModel = orunInfoModelList.get(position);
        if (orunInfoModel != null) {
            Intent intent = CommonUtils.getIntent(getContext(), orunInfoModel.getSchema());
            // Cards whose schema yields no intent, or an intent with no component, are ignored
            // instead of launched.
            if (intent != null && intent.getComponent() != null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    /**
     * Gives each card a side margin of 2×padding and splits vertical gaps so edges and gaps match.
     * The first card gets 2×padding above, the last 2×padding below, and each pair of neighbours
     * gets padding+padding = 2×padding between them.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        int padding = CommonUtils.dip2px( 5f);

        @Override
        public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();

            outRect.left = padding*2;
            outRect.right = padding*2;

            // With a single item, position 0 is also count-1, but this branch is checked first, so
            // that item's bottom gap is only padding.
            if (position == 0) {
                outRect.top = padding*2;
                outRect.bottom = padding;
            } else if (position == count -1) {
                outRect.top = padding;
                outRect.bottom = padding*2;
            } else {
                outRect.bottom = padding;
                outRect.top = padding;
            }

        }
    }
}
