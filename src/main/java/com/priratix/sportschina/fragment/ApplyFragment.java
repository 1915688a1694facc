/*
 * Shows a pull-to-refresh list of items with a slider of recommended items as the adapter's header
 * view, loaded from two endpoints. initData first fills both from the raw JSON cached in
 * SharedPreferences, then requests fresh data. getRecommend feeds the slider and getValue feeds
 * the list, either replacing the first page or appending the next one as the getMore flag says.
 * Pulling down reloads both, pulling up appends, and an empty-view tip containing "refresh"
 * reaches getListView, which reloads both. Each network callback does nothing while the fragment
 * is not visible, so hidden or torn-down views are left untouched.
 */
package com.priratix.sportschina.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.ApplyAdapter;
import com.priratix.sportschina.model.ApplyModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.DividerItemDecoration;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.slider.SliderView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplyFragment extends BaseFragment {

    @BindView(R.id.fragment_apply_list)
    PullToRefreshRecyclerView pullRecyclerView;
    @BindView(R.id.fragment_apply_empty)
    EmptyView emptyView;

    /**
     * The RecyclerView inside pullRecyclerView, taken in initData; it gets the layout manager,
     * adapter and divider.
     */
    RecyclerView fragmentApplyList;

    private ApplyAdapter applyAdapter;

    /**
     * Backing list for the adapter: a full refresh clears it, and each page that comes back is
     * appended to it.
     */
    private ArrayList<ApplyModel> list;

    /**
     * Preference key for the raw JSON of the latest first page, written only when getMore is
     * false.
     */
    private String saveKey = "fragment_apply";
    /**
     * Preference key for the raw JSON of the latest recommendation response.
     */
    private String saveRecommendKey = "fragment_apply_recommend";

    /**
     * Gson type token shared by both endpoints, since each returns an array of ApplyModel.
     */
    private Type type = new TypeToken<ArrayList<ApplyModel>>() {
    }.getType();

    /**
     * True when the next getValue should append a page and false when it should reload from start
     * 0. It is read again inside the response callback, so it must not change while a request is
     * in flight.
     */
    private boolean getMore;
    private SliderView sliderView;

    @Override
    public void setEvent() {

        // Runs after initData, because BaseFragment.onViewCreated calls initData first, so
        // applyAdapter already exists here.
        applyAdapter.setItemClickListener(itemClickListener);
        emptyView.setOnTipsClickListener(tipsClickListener);
        pullRecyclerView.setOnRefreshListener(refreshListener);
    }

    ApplyAdapter.OnItemClickListener itemClickListener = new ApplyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(ApplyModel model) {
            // The item's schema string becomes an Intent, and it is started only if it names a
            // component; BaseFragment.startActivity then adds its flags and transition.
            Intent intent = CommonUtils.getIntent(getContext(), model.getSchema());
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    };

    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Recommendations are requested at once, while the list reload is posted 100 ms later
            // on a Handler tied to the calling thread's looper.
            getRecommend();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getMore = false;
                    getValue();
                }
            }, 100);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // getMore is set before getValue so that the start offset comes from the current
            // adapter count.
            getMore = true;
            getValue();
        }
    };

    @Override
    protected void initData() {
        fragmentApplyList = pullRecyclerView.getRefreshableView();

        sliderView = new SliderView(getContext());
        // The slider's height is its width divided by 2.77, cast to int; for example, 1080 px
        // width gives 1080 / 2.77 = 389.9, so 389 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().widthPixels / 2.77));
        sliderView.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The slider view is passed to the adapter, which shows it together with the list rows.
        applyAdapter = new ApplyAdapter(sliderView, getContext());
        fragmentApplyList.setLayoutManager(layoutManager);
        fragmentApplyList.setAdapter(applyAdapter);


        // Cached responses are shown before any request so that the screen is not blank while
        // loading.
        String recommendValue = SharedPreferencesUtils.getUtils().getString(saveRecommendKey);
        if (!TextUtils.isEmpty(recommendValue)) {
            ArrayList<ApplyModel> recommendModels = gson.fromJson(recommendValue, type);
            showRecommendValue(recommendModels);
        }

        String value = SharedPreferencesUtils.getUtils().getString(saveKey);
        if (!TextUtils.isEmpty(value)) {
            ArrayList<ApplyModel> models = gson.fromJson(value, type);
            showValue(models);
        }


        DividerItemDecoration divider = new DividerItemDecoration(getContext());
        fragmentApplyList.addItemDecoration(divider);
        // The list is created after the cache is shown; the cached page goes to the adapter as a
        // separate list and is replaced when the first fresh page arrives.
        if (list == null) {
            list = new ArrayList<>();
        }
        getMore = false;
        // The first load shows a blocking progress dialog, which getValue's callbacks dismiss.
        showProgressDialog();
        getRecommend();
        getValue();
    }

    public static Fragment newInstance() {
        return new ApplyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply;
    }

    private void getRecommend() {
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/match_recommend", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                // The result is dropped when the fragment is not visible, so the cache is also not
                // updated in that case.
                if (!isVisible()) {
                    return;
                }
                if (result == null || result.getData() == null) {
                    return;
                }
                // The raw data string is cached before parsing, and initData reads it back on the
                // next creation.
                SharedPreferencesUtils.getUtils().saveStringValue(saveRecommendKey, result.getData().toString());

                ArrayList<ApplyModel> models = gson.fromJson(result.getData(), type);
                showRecommendValue(models);

            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (!isVisible()) {
                    return;
                }
                // Failures show the server's error_msg as a toast, or a generic message when there
                // is none.
                showErrorResult(result);
            }

        });
    }

    private void getValue() {
        HashMap<String, String> params = new HashMap<>();
        // The start offset comes from the adapter count minus one; for example, 21 adapter items
        // send start "20". A full reload always sends "0".
        if (getMore) {
            params.put("start", String.valueOf(applyAdapter.getItemCount() - 1));
        } else {
            params.put("start", "0");
        }
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/match_list", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                // When not visible, the refresh indicator and the dialog are left as they are.
                if (!isVisible()) {
                    return;
                }
                if (result != null && result.getData() != null) {

                    ArrayList<ApplyModel> models = gson.fromJson(result.getData(), type);
                    // On a full reload the fresh page is cached, and the shared list is cleared
                    // and pushed to the adapter before the new rows are added.
                    if (!getMore) {
                        SharedPreferencesUtils.getUtils().saveStringValue(saveKey, result.getData().toString());
                        list.clear();
                        applyAdapter.setValue(list);
                        applyAdapter.notifyDataSetChanged();
                    }
                    // An empty or null page adds nothing and does not call showValue, so an append
                    // with no more data leaves the list as it was.
                    if (models != null && !models.isEmpty()) {
                        list.addAll(models);
                        showValue(list);
                    }
                }
                // Ends the pull indicator and the dialog whether or not data came back.
                pullRecyclerView.onRefreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                if (!isVisible()) {
                    return;
                }
                if (pullRecyclerView != null) {
                    pullRecyclerView.onRefreshComplete();
                }
                dismissDialog();
                showErrorInfo();
            }
        });
    }

    private void showErrorInfo() {
        if (pullRecyclerView == null) {
            return;
        }
        if (emptyView == null) {
            return;
        }
        // Views only switch to the network-error state when there is no connection; any other
        // failure leaves the views as they are.
        if (CommonUtils.getNetType(getContext()) == CommonUtils.NET_NONE) {
            pullRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        }
    }

    private void showValue(ArrayList<ApplyModel> list) {
        // ButterKnife's unbind sets the bound views to null, so a late call after onDestroyView
        // returns here.
        if (pullRecyclerView == null) {
            return;
        }
        if (emptyView == null) {
            return;
        }

        // A non-empty list shows the recycler, and an empty or null one shows the no-data state
        // instead.
        if (list != null && !list.isEmpty()) {
            pullRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            applyAdapter.setValue(list);
            applyAdapter.notifyDataSetChanged();
        } else {
            pullRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNoData();
        }

        // Glide requests are resumed if they were paused, so the images of the rows just bound can
        // load.
        if (Glide.with(getContext()).isPaused()) {
            Glide.with(getContext()).resumeRequests();
        }
    }

    /**
     * An empty or null recommendation list keeps whatever the slider already shows.
     */
    private void showRecommendValue(ArrayList<ApplyModel> list) {
        if (list != null && !list.isEmpty()) {
            sliderView.setValue(list);
        }
    }

    /**
     * Reached from BaseFragment's tips listener when the tip schema contains "refresh"; it reloads
     * both endpoints from the first page.
     */
    @Override
    protected void getListView() {
        super.getListView();
        getMore = false;
        getRecommend();
        getValue();
    }
}
