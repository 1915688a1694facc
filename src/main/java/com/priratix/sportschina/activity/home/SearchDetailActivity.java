/*
 * Shows the results of a keyword search as route and place lists, with three tabs: all, routes and
 * places. The keyword and a first SearchModel arrive in the launching Intent. updateSearchData()
 * trims them into preview lists and the full lists, then switchData() loads the chosen slice into
 * the shared SearchResultAllAdapter. Pulling down re-runs the query through getSearchPlace(),
 * which feeds the parsed response back into updateSearchData(). Tab changes go through the
 * RadioGroup listener, so checking a button in code has the same effect as a tap.
 */
package com.priratix.sportschina.activity.home;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.SearchLineAdapter;
import com.priratix.sportschina.adapter.SearchPlaceAdapter;
import com.priratix.sportschina.adapter.SearchResultAllAdapter;
import com.priratix.sportschina.model.LineDetailInfoModel;
import com.priratix.sportschina.model.MovementModel;
import com.priratix.sportschina.model.SearchModel;
import com.priratix.sportschina.model.ShareCodeModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.listview.NoScrollGridView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.listView)
    PullToRefreshRecyclerView refreshListView;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.search_expanded_edit_text)
    TextView searchExpandedEditText;
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.searchSelect)
    RadioGroup searchSelect;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_place)
    RadioButton rbPlace;
    @BindView(R.id.rb_line)
    RadioButton rbLine;
    @BindView(R.id.input_column)
    RelativeLayout inputColumn;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.recommend_place)
    NoScrollGridView recommendPlace;


    private SearchPlaceAdapter mSearchPlaceAdapter;
    private SearchLineAdapter mSearchLineAdapter;
    private String keyWord;
    private SearchModel searchModel;

    /**
     * Full route list from the last non-empty response, shown whole on the routes tab, unlike the
     * four-item preview in lineList.
     */
    private List<LineDetailInfoModel> mTempLine;
    /**
     * Full place list from the last non-empty response, shown on the places tab.
     */
    private List<MovementModel> mTempPlace;

    // 地点--列表前三个--数据源
    private List<MovementModel> placeList;
    // 线路--列表前四个--数据源
    private List<LineDetailInfoModel> lineList;

    private RecyclerView mRecyclerView;

    /**
     * Gson runtime type for deserializing an ArrayList of MovementModel.
     */
    private Type type = new TypeToken<ArrayList<MovementModel>>() {
    }.getType();

    private static final int MAX_PLACE_COUNT = 3;
    private static final int MAX_LINE_COUNT = 4;

    /**
     * The ShowMore flags are true when the server returned at least the MAX count, so the adapter
     * can offer a "view more" entry. The IsEmpty flags record an empty or absent list in the last
     * response.
     */
    private boolean lineShowMore = false;
    private boolean placeIsEmpty = false;
    private boolean placeShowMore = false;
    private boolean lineIsEmpty = false;
    private SearchResultAllAdapter mSearchResultAllAdapter;

    /**
     * Result code sent back when the user clears the keyword, so the caller can tell it apart from
     * RESULT_OK.
     */
    private static final int RESULT_CLEAR = 10002;
    private ItemDecoration mItemDecoration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }


    @Override
    protected void initData() {
        // The lists are created before the Intent checks, so later clear() calls in
        // updateSearchData never hit null.
        placeList = new ArrayList<>();
        lineList = new ArrayList<>();

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        keyWord = intent.getStringExtra(Constant.KEY_WORD);
        // 设置SearchModel
        searchModel = intent.getParcelableExtra(Constant.STRING);

        // With no keyword, no adapters or layout manager are set up, and the screen keeps its
        // initial state.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        searchExpandedEditText.setText(keyWord);

        mSearchResultAllAdapter = new SearchResultAllAdapter(getContext());
        mSearchLineAdapter = new SearchLineAdapter(getContext());
        mSearchPlaceAdapter = new SearchPlaceAdapter(getContext());

        mRecyclerView = refreshListView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mSearchResultAllAdapter);

        // Renders the SearchModel passed in by the caller first, so the screen fills without a
        // network request.
        updateSearchData(searchModel);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the default exit transition.
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.clear, R.id.close, R.id.input_column, R.id.rb_place, R.id.rb_line, R.id.rb_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // 清除首页传入的关键字
                getActivity().setResult(RESULT_CLEAR);
                finish();
                break;
            case R.id.close:
                // 关闭SearchDetailActivity
                getActivity().setResult(RESULT_OK);
                finish();
                break;
            case R.id.input_column:
                // 点击关键字、跳转到搜索框
                finish();
                break;
            case R.id.rb_all:
                // 选中"全部"
                rbAll.setChecked(true);
                break;
            case R.id.rb_line:
                // 选中"线路"
                rbLine.setChecked(true);
                break;
            case R.id.rb_place:
                // 选中"地点"
                rbPlace.setChecked(true);
                break;
        }
    }

    /**
     * 0.全部
     * 1.线路
     * 2.地点
     * @param child
     */
    private void switchData(int child) {
        if (mItemDecoration == null) {
            mItemDecoration = new ItemDecoration();
        }
        switch (child) {
            case 0:
                // 全部
                mRecyclerView.removeItemDecoration(mItemDecoration);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.setAdapter(mSearchResultAllAdapter);

                // 加载数据
                mSearchResultAllAdapter.setDataList(placeList);

                mSearchResultAllAdapter.setHeaderData(lineList);
                mSearchResultAllAdapter.showMorePlace(placeShowMore, placeIsEmpty);
                boolean isEmpty = isEmpty(lineList) && isEmpty(placeList);
                // When the list is not empty, ArrayList.add returns a Boolean. isEmpty treats any
                // non-List object as non-empty, so the results list is shown.
                showEmptyView(isEmpty ? null : new ArrayList().add("test"));
                mSearchResultAllAdapter.showMoreLine(lineShowMore, lineIsEmpty);
                break;

            case 1:
                // 线路
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.removeItemDecoration(mItemDecoration);
                mRecyclerView.setAdapter(mSearchResultAllAdapter);
                // 加载数据
                mSearchResultAllAdapter.setDataList(new ArrayList<MovementModel>());
                mSearchResultAllAdapter.setHeaderData(mTempLine);
                mSearchResultAllAdapter.showMorePlace(false, true);
                mSearchResultAllAdapter.showMoreLine(false, lineIsEmpty);
                showEmptyView(mTempLine);
                break;
            case 2:
                // 地点
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerView.removeItemDecoration(mItemDecoration);
                mRecyclerView.setAdapter(mSearchResultAllAdapter);
                // 加载数据
                mSearchResultAllAdapter.setDataList(mTempPlace);
                // A null header together with showMoreLine(false, true) removes the route section
                // from this tab.
                mSearchResultAllAdapter.setHeaderData(null);
                mSearchResultAllAdapter.showMorePlace(placeShowMore, placeIsEmpty);
                mSearchResultAllAdapter.showMoreLine(false, true);
                showEmptyView(placeList);
                break;
        }
    }


    /**
     * 选择框
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all:
                switchData(0);
                break;
            case R.id.rb_place:
                switchData(2);
                break;
            case R.id.rb_line:
                switchData(1);
                break;
        }
    }

    private void getSearchPlace() {
        // Sends q for the current keyword and type=all, so the response carries both routes and
        // places.
        HashMap<String, String> params = new HashMap<>();
        params.put("q", keyWord);
        params.put("type", "all");

        OkHttpHelper.getInstance().executeAsyncTask("/place/api/search", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                // On a pull-to-refresh, the previous results are dropped and the flag is reset
                // before the new data is applied.
                if (isRefresh) {
                    placeList.clear();
                    lineList.clear();
                    isRefresh = false;
                }

                if (resultModel != null) {
                    // The payload in getData() is parsed as a SearchModel and rendered through the
                    // same path as the Intent data.
                    searchModel = gson.fromJson(resultModel.getData(), SearchModel.class);
                    updateSearchData(searchModel);
                } else {
                    showEmptyView(null);
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }

                // Ends the pull-to-refresh indicator. The failure path does the same, so the
                // spinner stops either way.
                refreshListView.onRefreshComplete();

            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                // Any failure shows the empty view. The error toast appears only when no
                // ResultModel came back.
                showEmptyView(null);
                if (resultModel == null) {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }

                refreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Returns true for null or an empty List and false for any other object, including a non-List
     * value such as a Boolean.
     */
    private boolean isEmpty(Object object) {
        if (null == object) {
            return true;
        }
        if (object instanceof List) {
            return ((List) object == null || ((List) object).isEmpty());
        }
        return false;
    }

    /**
     * Switches between the empty view and the result list. Exactly one of the two is visible after
     * each call.
     */
    private void showEmptyView(Object object) {
        if (isEmpty(object)) {
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新线路和地点数据
     *
     * @param searchModel
     */
    private void updateSearchData(SearchModel searchModel) {
        // Both preview lists are cleared up front, so every early return below leaves them empty.
        lineList.clear();
        placeList.clear();

        if (searchModel == null) {
            showEmptyView(null);
            return;
        }

        // A response carrying a share code skips the lists and opens the page its schema maps to.
        // The activity then finishes if an Intent was resolved. It returns either way, so the
        // lists are not rendered.
        if (searchModel.share_code != null) {
            // 跳转到对应的页面
            final ShareCodeModel share_code = searchModel.share_code;
            if (share_code != null) {
                Intent intent = CommonUtils.getIntent(getContext(), share_code.getSchema());
                if (intent != null) {
                    startActivity(intent);
                    finish();
                }
            }
            return;
        }

        List<LineDetailInfoModel> line = searchModel.line;
        List<MovementModel> place = searchModel.place;

        // If either list is absent, the empty view is shown and the lists are not rendered, even
        // when the other list has entries.
        if (line == null || place == null) {
            showEmptyView(null);
            return;
        }

        if (line == null || line.isEmpty()) {
            lineIsEmpty = true;
        } else {
            // The cut keeps the first MAX items and sets showMore at exactly MAX as well. For
            // example, 5 routes keep 4 with showMore true, and 2 places keep both with showMore
            // false.
            if (line.size() >= MAX_LINE_COUNT) {
                lineList.addAll(line.subList(0, MAX_LINE_COUNT));
                lineShowMore = true;
            } else {
                lineShowMore = false;
                lineList.addAll(line);
            }
            mTempLine = line;
            lineIsEmpty = false;
        }

        if (place == null || place.isEmpty()) {
            placeIsEmpty = true;
        } else {
            if (place.size() >= MAX_PLACE_COUNT) {
                placeList.addAll(place.subList(0, MAX_PLACE_COUNT));
                placeShowMore = true;
            } else {
                placeShowMore = false;
                placeList.addAll(place);
            }
            mTempPlace = place;
            placeIsEmpty = false;
        }
        // After new data arrives, the view always resets to the "all" layout, whichever radio
        // button is checked.
        switchData(0);
    }

    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            isRefresh = true;
            getSearchPlace();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pulling up does not load more pages. It only clears the refresh flag.
            isRefresh = false;
        }
    };

    private boolean isRefresh;

    @Override
    public void onRefresh() {
        isRefresh = true;
        getSearchPlace();
    }

    @Override
    protected void setEvent() {
        refreshListView.setOnRefreshListener(refreshListener);
        searchSelect.setOnCheckedChangeListener(this);

        // The adapter exists only if initData reached its setup, which needs an Intent with a
        // non-empty keyword. The null check guards this.
        if (mSearchResultAllAdapter != null) {
            mSearchResultAllAdapter.setOnPlaceViewMoreListener(new ViewMoreListener());
        }
    }

    /**
     * Converts the adapter's "view more" taps into tab changes by checking the matching radio
     * button.
     */
    class ViewMoreListener implements SearchResultAllAdapter.OnDataViewMoreListener {
        @Override
        public void viewMorePlace() {
            if (rbPlace != null) {
                rbPlace.setChecked(true);
            }
        }

        @Override
        public void viewMoreLine() {
            if (rbLine != null) {
                rbLine.setChecked(true);
            }
        }
    }

    /**
     * Adds 12dp of side padding to every item. The first item gets the full amount on top and the
     * last gets it at the bottom, while shared edges get half from each side. For example, with
     * 36px the gap between items is 18 + 18 = 36px. A single item falls into the first branch.
     */
    class ItemDecoration extends RecyclerView.ItemDecoration {
        private int padding ;
        {
            // 12 is in dp and is turned into pixels here.
            padding = CommonUtils.dip2px( 12);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Holds the index of the last adapter position, not the item count.
            int itemCount = parent.getAdapter().getItemCount() - 1;

            outRect.left = padding;
            outRect.right = padding;

            if (childAdapterPosition == 0) {
                outRect.top = padding;
                outRect.bottom = padding / 2;
            } else if (childAdapterPosition == itemCount) {
                outRect.top = padding / 2;
                outRect.bottom = padding;
            } else {
                outRect.top = padding / 2;
                outRect.bottom = padding / 2;
            }
        }
    }
}
