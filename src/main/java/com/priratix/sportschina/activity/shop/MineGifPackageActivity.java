/*
 * Shows the member's gift box as a paged, pull-to-refresh list that switches between two kinds
 * through a radio group. initData builds the list and sends the first request; getGifPackageData
 * posts start, way, status and limit, and its callbacks append to or replace mCouponModels, hand
 * the list to the adapter and choose what the empty view shows. The refresh flag is shared by
 * pull-to-refresh, tab clicks and scroll paging: while it is set, further refreshes and page loads
 * are skipped, and the next successful response replaces the list instead of extending it. A
 * successful result from the login screen under request code 1024 reloads the list.
 */
package com.priratix.sportschina.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.Logger;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.adapter.MinePresentAdapter;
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
 * 我的礼品包裹
 */
public class MineGifPackageActivity extends BaseActivity implements MinePresentAdapter.OnItemClickListener {


    @BindView(R.id.titlebar)
    CommonTitle titlebar;
    @BindView(R.id.mine_present)
    RadioButton minePresent;
    @BindView(R.id.mine_exchange)
    RadioButton mineExchange;
    @BindView(R.id.mine_present_navigation)
    RadioGroup minePresentNavigation;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * Inner view of refreshRecyclerView, null until initData assigns it; setEvent attaches the
     * scroll listener to it.
     */
    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private MinePresentAdapter minePresentAdapter;

    /**
     * Updated in onScrolled and compared with the last adapter index to decide when to fetch the
     * next page.
     */
    private int lastVisibleItemPosition;//最后一个可见的item的位置

    //控制Appbar显示隐藏逻辑
    private final int HIDE_THRESHOLD = 20;
    /**
     * Pixels scrolled in the direction that would flip mControlsVisible; reset to 0 on each flip.
     */
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;


    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.empty_view)
    EmptyView emptyView;


    /**
     * Grows page by page; only a successful refresh response clears it.
     */
    private ArrayList<CouponModel> mCouponModels = null;
    /**
     * Gson target type for the data payload, read as a list of coupons.
     */
    private Type type = new TypeToken<List<CouponModel>>() {}.getType();
    /**
     * Sent as the "way" parameter and passed on to detail and history screens; 1 after a
     * mine_present click, 0 after a mine_exchange click.
     */
    private int gifType = 1;

    /**
     * Set by updateGifType and cleared by either callback, so only one refresh runs at a time.
     */
    private boolean refresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_gif_package;
    }

    @Override
    protected void initData() {
        if (mCouponModels == null) {
            mCouponModels = new ArrayList<>();
        }
        recyclerView = refreshRecyclerView.getRefreshableView();
        // A span count of 1 gives a single-column vertical list.
        layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        minePresentAdapter = new MinePresentAdapter(getContext());
        minePresentAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerItemDecoration());
        recyclerView.setAdapter(minePresentAdapter);
        minePresentAdapter.notifyDataSetChanged();
        showProgressDialog();
        getGifPackageData();
    }


    /**
     * The offset is the number of items already held, so with 40 loaded the request asks for
     * start=40, limit=20; a pending refresh forces start=0 so the first page is fetched again.
     */
    private void getGifPackageData() {
        String start = String.valueOf(mCouponModels.size());
        if (refresh) {
            start = "0";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("start", start);
        params.put("way", String.valueOf(gifType));
        params.put("status", "p0");
        params.put("limit", "20");
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/my_giftbox", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel res) {
                super.onSuccess(res);
                // The old items are cleared only here, after a successful reply, so a failed
                // refresh leaves the current list on screen.
                if (refresh) {
                    refresh = false;
                    mCouponModels.clear();
                }

                if (res.getData() != null) {
                    ArrayList<CouponModel> list = gson.fromJson(res.getData(), type);
                    // An empty or null page adds nothing, so the offset of the next page load
                    // stays the same.
                    if (list != null && !list.isEmpty()) {
                        mCouponModels.addAll(list);
                    }
                }
                minePresentAdapter.setMinePresentData(mCouponModels);
                refreshRecyclerView.onRefreshComplete();
                dismissDialog();
                showEmptyView(res);
            }

            @Override
            public void onFailure(Exception e, ResultModel res) {
                super.onFailure(e, res);
                // Resetting the flag lets the next pull or tab click go ahead; the list itself is
                // left as it was.
                refresh = false;
                refreshRecyclerView.onRefreshComplete();
                showEmptyView(res);
                dismissDialog();
            }

        });
    }

    @Override
    protected void setEvent() {

        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                updateGifType();
            }
        });
        recyclerView.addOnScrollListener(onScrollListener);
        titlebar.setTitleBarClickListener(barClickListener);
        emptyView.setOnTipsClickListener(onTipsClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 matches the login request started in onRefresh, so signing in reloads the gift box.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1024:
                    showProgressDialog();
                    getGifPackageData();
                    break;
            }
        }
    }

    protected void onRefresh() {
        super.onRefresh();
        // Without a stored user the login screen is opened for a result rather than reloading
        // data.
        if(CommonUtils.getUserModel() == null){
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 1024);
        }
    }

    @OnClick({R.id.mine_present, R.id.mine_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_present:
                gifType = 1;
                minePresent.setChecked(true);
                break;
            case R.id.mine_exchange:
                gifType = 0;
                mineExchange.setChecked(true);
                break;
        }
        updateGifType();
    }

    private void updateGifType() {
        // Ignores a second refresh while one is in flight, so rapid tab clicks do not send
        // overlapping start=0 requests.
        if (refresh) return;
        refresh = true;
        getGifPackageData();
    }

    /**
     * Shows the list when it has items; otherwise it fills the empty view from the server's extend
     * data, the login state or the network state.
     */
    private void showEmptyView(ResultModel res) {
        if (emptyView == null) return;
        if (refreshRecyclerView == null) return;
        if (mCouponModels != null && mCouponModels.size() > 0) {
            emptyView.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // With a response but no items, server-supplied extend content takes priority; without
            // it, a missing user shows the login prompt and a signed-in user sees "no data".
            if (res != null && mCouponModels.size() == 0) {
                if (res.getExtend() != null) {
                    emptyView.setExtendModel(res.getExtend());
                } else {
                    if (CommonUtils.getUserModel() == null) {
                        emptyView.setErrorNoLogin();

                    } else {
                        emptyView.setErrorNoData();
                    }
                }
                emptyView.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            } else {
                // Reached when res is null: no network shows the network error, otherwise the
                // no-data state.
                if (!CommonUtils.isNetworkAvailable(getContext())) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshRecyclerView.setVisibility(View.GONE);
                    emptyView.setErrorNetWork();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setErrorNoData();
                    refreshRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
    }

    @Override
    public void onItemClick(int pos) {
        // pos indexes mCouponModels, the same list handed to the adapter in setMinePresentData.
        CouponModel couponModel = mCouponModels.get(pos);
        if (couponModel != null) {
            Intent intent = CommonUtils.getIntent(getContext(), couponModel.getSchema());
            intent.putExtra(Constant.TITLE, couponModel.getTitle());
            intent.putExtra(Constant.GIF_TYPE, String.valueOf(gifType));
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onViewHistory() {
        // Opens the history screen for the gift kind currently selected.
        Intent intent = new Intent(getContext(), HistoryCouponActivity.class);
        intent.putExtra(Constant.GIF_TYPE, String.valueOf(gifType));
        startActivity(intent);
    }

    private void onHide() {
    }

    private void onShow() {
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging is suppressed while a refresh is pending so the next page is not appended
            // before the list is cleared.
            if (refresh) return;
            //滚动停止且最后一个item可见时加载下一页
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (layoutManager.getItemCount() - 1 == lastVisibleItemPosition)) {
                getGifPackageData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Being at the top, with the first item visible, always counts as shown, whatever
            // distance has built up.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemPosition == 0) {
                if (!mControlsVisible) {
                    onShow();
                    mControlsVisible = true;
                }
            } else {
                // The threshold is checked before this call's dy is added, so with controls
                // visible and scrolls of 8 px, the distance reaches 24 on the third call and the
                // hide happens on the fourth.
                if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                    onHide();
                    mControlsVisible = false;
                    mScrolledDistance = 0;
                } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                    onShow();
                    mControlsVisible = true;
                    mScrolledDistance = 0;
                }
            }

            // Only movement that would flip the state is counted: downward while visible, upward
            // while hidden.
            if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
                mScrolledDistance += dy;
                Logger.e("distance: ", mScrolledDistance + "");
            }
            int x = appBarLayout.getScrollX();
            int top = appBarLayout.getTop();
            int scaleHeight = appBarLayout.getHeight();
            Logger.e("scrollX ", String.valueOf(x));
            Logger.e("top ", String.valueOf(top));
            Logger.e("scaleHeight ", String.valueOf(scaleHeight));
        }
    };


    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Base spacing in pixels for 5 dp; the sides get twice this value.
         */
        int padding = CommonUtils.dip2px(5);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Index of the last item, compared with the view's adapter position to give the bottom
            // of the list extra space.
            int itemCount = parent.getAdapter().getItemCount() - 1;
            outRect.left = padding * 2;
            outRect.right = padding * 2;
            // The first item has no top gap; with a single item this branch wins over the
            // last-item branch, so its bottom gap is padding, not padding * 2.
            if (position == 0) {
                outRect.top = 0;
                outRect.bottom = padding;
            } else if (position == itemCount) {
                outRect.top = padding;
                outRect.bottom = padding * 2;
            } else {
                outRect.bottom = padding;
                outRect.top = padding;
            }
        }
    }
}
