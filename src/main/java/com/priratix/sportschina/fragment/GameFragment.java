/*
 * Shows a paged list of MovementModel entries loaded from /place/api/place_list in a
 * pull-to-refresh RecyclerView, and falls back to an EmptyView when nothing has been loaded. All
 * loads go through getActiveList, and the isRefresh flag set by its callers picks the mode. When
 * true, the request asks for offset 0 and the answer replaces dataList; when false, it asks for
 * the next page starting at the current list size. Tapping a row opens the intent its schema
 * resolves to, the search box opens SearchActivity, and the back button calls the function
 * registered under _ROUTING. setEvent uses mAdapter, so initData must have run first.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.model.Target;
import basicinfo.utils.SharedPreferencesUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.SearchActivity;
import com.priratix.sportschina.adapter.ActiveListAdapter;
import com.priratix.sportschina.implstruct.FunctionException;
import com.priratix.sportschina.implstruct.FunctionManager;
import com.priratix.sportschina.model.MovementModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;
import com.priratix.sportschina.view.popup.CommandPopWindow;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String _ROUTING = GameFragment.class.getName();
    @BindView(R.id.state_view)
    View state_view;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.searchBoxCollapsedHint)
    TextView searchBoxCollapsedHint;
    @BindView(R.id.search_box)
    FrameLayout searchBox;
    @BindView(R.id.back_iv)
    ImageView back;

    /**
     * Every caller of getActiveList sets this just before the call. It is reset to false only when
     * a successful response clears the list.
     */
    private boolean isRefresh;
    /**
     * Single list instance that the adapter also receives, so row positions index straight into
     * it.
     */
    private List<MovementModel> dataList;
    private ActiveListAdapter mAdapter;
    /**
     * Captures the full generic type so Gson can build a list of MovementModel instead of raw
     * maps.
     */
    private Type type = new TypeToken<ArrayList<MovementModel>>() {
    }.getType();

    public static GameFragment newInstance() {
        return new GameFragment();
    }

    @Override
    protected void initData() {
        // An empty stored hint keeps whatever text the layout gives the search box.
        String searchTips = SharedPreferencesUtils.getUtils().getString("search_tips");
        if (!TextUtils.isEmpty(searchTips)) {
            searchBoxCollapsedHint.setText(searchTips);
        }
        // An existing list is kept if initData runs again.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView refreshableView = recyclerView.getRefreshableView();
        refreshableView.setLayoutManager(layoutManager);
        refreshableView.addItemDecoration(new RecyclerItemDecoration());
        mAdapter = new ActiveListAdapter(getContext(), initFooterView());
        refreshableView.setAdapter(mAdapter);
        // First load: isRefresh is still false and the list is empty, so the request starts at
        // offset 0.
        showProgressDialog();
        getActiveList();
    }

    @Override
    public void setEvent() {
        emptyView.setOnTipsClickListener(tipsClickListener);
        mAdapter.setOnItemClickListener(onItemClickListener);
        recyclerView.setOnRefreshListener(refreshListener);
    }

    /**
     * Builds a full-width, wrap-content-height image with a transparent background, using
     * RecyclerView layout params.
     */
    @NonNull
    private ImageView initFooterView() {
        ImageView footerView = new ImageView(getContext());
        footerView.setBackgroundColor(Color.TRANSPARENT);
        footerView.setImageResource(R.mipmap.ic_orun_app);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(layoutParams);
        return footerView;
    }

    @OnClick({R.id.back_iv, R.id.search_box})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                try {
                    // The back action is whatever no-argument function is registered under this
                    // class's routing key. A FunctionException is only printed, so an unregistered
                    // key leaves the tap without effect.
                    mFunctionManager.invokeFunctionNoParamReturn(
                        FunctionManager.getNPRInterface(_ROUTING));
                } catch (FunctionException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.search_box:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                // Passing zero for both resources turns off the open animation for the search
                // screen.
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }

    private void showCommandPop() {
        CommandPopWindow popWindow = new CommandPopWindow();
        popWindow.setCallBack(new CommandPopWindow.CallBack() {
            @Override
            public void commentPullListener(String code) {
                CommonUtils.hideSoftKeyBoard(getActivity());
                inputLineVerify(code);
            }
        });
        popWindow.show(getChildFragmentManager(), "GameFragment");
    }

    private void inputLineVerify(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        showProgressDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("code_str", CommonUtils.base64Encode(code));
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/line_verify",
            map, new SimpleHttpListener() {
                @Override
                public void onSuccess(ResultModel result) {
                    super.onSuccess(result);
                    if (result != null) {
                        UnFinishModel unFinishModel = gson.fromJson(result.getData(),
                            UnFinishModel.class);
                        dividerIntent(unFinishModel);
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(Exception exception, ResultModel result) {
                    super.onFailure(exception, result);
                    if (result != null) {
                        CommonUtils.showToast(getContext(), result.getError_msg(), "");
                    }
                    dismissDialog();
                }
            });
    }

    private void dividerIntent(UnFinishModel model) {
        if (model == null) {
            return;
        }
        Intent intent = CommonUtils.getIntent(getContext(), model.schema);
        if (intent != null) {
            if (intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    }

    class UnFinishModel {
        String title;
        String schema;
        Target target;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    ActiveListAdapter.OnItemClickListener onItemClickListener = new ActiveListAdapter.OnItemClickListener() {
        @Override
        public void itemClick(int position) {
            // position comes from the adapter, which was given this same list, so it indexes
            // dataList directly.
            MovementModel movementModel = dataList.get(position);
            // A schema that does not resolve yields null, and the tap is ignored. Otherwise the
            // title and cover travel as extras under Constant.TITLE and Constant.TYPE.
            Intent intent = CommonUtils.getIntent(getContext(), movementModel.getSchema());
            if (intent != null) {
                intent.putExtra(Constant.TITLE, movementModel.getTitle());
                intent.putExtra(Constant.TYPE, movementModel.getCover());
                startActivity(intent);
            }
        }
    };

    /**
     * 活动列表
     */
    private void getActiveList() {
        // Page offset is 0 for a refresh, otherwise the number of rows already held. For example,
        // with 20 rows loaded, a pull-up sends start=20 and limit=20 for the next twenty.
        int start = 0;
        if (!isRefresh) {
            start = dataList.size();
        }
        Map<String, String> map = new HashMap<>();
        map.put("start", String.valueOf(start));
        map.put("limit", "20");
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/place_list", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                if (result != null) {
                    // Old rows are cleared only once the new page has arrived, so the list stays
                    // filled while the request runs.
                    if (isRefresh) {
                        dataList.clear();
                        isRefresh = false;
                    }
                    showViewState(result);
                } else {
                    // A null result on success shows a generic error and leaves the list and views
                    // as they were.
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
                dismissDialog();
            }

            @Override
            public void onFailure(Exception exception, ResultModel result) {
                super.onFailure(exception, result);
                dismissDialog();
                if (result != null) {
                    // A failure that still carries a result goes through the same rendering, so an
                    // empty list can show the server's extend content. isRefresh stays true on
                    // this path, so nothing is cleared.
                    showViewState(result);
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
            }

        });

    }

    /**
     * Ends the pull-to-refresh spinner, appends the parsed rows, then shows either the list or the
     * empty view. The null checks on views cover responses that arrive after unbind has nulled
     * them.
     */
    private void showViewState(ResultModel result) {
        if (recyclerView != null) {
            recyclerView.onRefreshComplete();
        }
        List<MovementModel> data = gson.fromJson(result.getData(), type);
        // A null or empty page adds nothing, so on a load-more the current rows stay showing.
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
        }
        if (dataList == null || dataList.isEmpty()) {
            // With no rows at all, extend data from the server fills the empty view when present.
            // Otherwise the empty view shows its plain no-data state.
            if (result.getExtend() != null) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setExtendModel(result.getExtend());
                }
            } else {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setErrorNoData();
                }
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            // The whole list is passed each time, not just the new page.
            mAdapter.setData(dataList);
        }
    }

    /**
     * Full reload from offset 0 behind a progress dialog.
     */
    @Override
    protected void getListView() {
        super.getListView();
        showProgressDialog();
        isRefresh = true;
        getActiveList();
    }


    /**
     * Swipe-refresh callback that reloads from offset 0 without a dialog.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        getActiveList();
    }

    /**
     * Pull down reloads from offset 0; pull up asks for the next page after the rows already held.
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            isRefresh = true;
            getActiveList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            isRefresh = false;
            getActiveList();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_default_search;
    }

    /**
     * Adds bottom spacing under the last adapter position only; no other row gets an offset.
     */
    class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 10dp is converted to pixels once, when the decoration is created.
         */
        int padding = CommonUtils.dip2px(10);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {//只对最后一个进行处理
                outRect.bottom = padding;
            }
        }
    }

}
