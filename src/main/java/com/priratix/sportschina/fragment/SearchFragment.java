/*
 * Shows a search screen with two tag clouds, one for hot searches fetched from the server and one
 * for search history read from local storage, each built as clickable TextViews in a FlowLayout.
 * initData loads both, and both go through parseHotContent, which refills the shared data list and
 * builds the tags for the chosen section. Tapping any tag runs a place search. The result either
 * opens an intent from a share-code schema and finishes the host activity, or opens
 * SearchDetailActivity. Clearing history wipes storage and hides the history views.
 */
package com.priratix.sportschina.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.home.SearchDetailActivity;
import com.priratix.sportschina.model.SearchModel;
import com.priratix.sportschina.model.ShareCodeModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.FlowLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.flexbox_hot_search)
    FlowLayout flexbox_hot_search;
    @BindView(R.id.search_history_title)
    TextView search_history_title;
    @BindView(R.id.clear_search_history)
    TextView clear_search_history;
    @BindView(R.id.hot_search_title)
    TextView hot_search_title;
    @BindView(R.id.flexbox_search_history)
    FlowLayout flexbox_search_history;
    /**
     * Scratch list shared by both sections; parseHotContent clears it on each call, and makeFlag
     * reads it at once, so it only ever holds the most recently parsed array.
     */
    private List<String> data;

    @Override
    public void setEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        // The hot search request is asynchronous, so local history is usually drawn first; the
        // order is harmless because each section writes only to its own widgets.
        getHotSearch();
        getLocalSearchHistory();
    }

    private void getLocalSearchHistory() {
        JsonArray historyArray = CommonUtils.getSearchHistory();
        if (historyArray == null) {
            return;
        }
        // Passing true sends the tags to the history widgets, including the clear button.
        parseHotContent(historyArray, true);
    }

    /**
     * 获取热搜内容
     */
    public void getHotSearch() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/hot_search", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resModel) {
                super.onSuccess(resModel);
                if (resModel != null) {
                    JsonArray arrayData = resModel.getData().getAsJsonArray();
                    // Passing false sends the tags to the hot search container and title.
                    parseHotContent(arrayData, false);
                }

            }

            @Override
            public void onFailure(Exception e, ResultModel resModel) {
                super.onFailure(e, resModel);
            }
        });
    }

    private void getSearchPlace(final String str) {
        HashMap<String, String> params = new HashMap<>();
        // The tapped keyword is sent as "q", and "type" is fixed to "all".
        params.put("q", str);
        params.put("type", "all");
        OkHttpHelper.getInstance().executeAsyncTask("/place/api/search", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resModel) {
                // The callback arrives later, so isAdded() keeps it from using the context or
                // starting activities after the fragment has been detached.
                if (resModel != null && isAdded()) {
                    SearchModel searchModel = gson.fromJson(resModel.getData(), SearchModel.class);
                    switchIntent(searchModel, str);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resModel) {
                super.onFailure(e, resModel);
                // A failure that still carries a result model shows the "no related content"
                // toast; one without a model shows the generic error string.
                if (resModel != null) {
                    CommonUtils.showToast(getContext(), "未搜索到相关内容");
                } else {
                    CommonUtils.showToast(getContext(), R.string.error_msg);
                }
            }
        });
    }

    private void switchIntent(SearchModel searchModel, String queryStr) {
        if (searchModel == null) {
            CommonUtils.showToast(getContext(), "换个关键字试试");
            return;
        }

        // A share code takes precedence: its schema is turned into a direct intent, and the detail
        // screen is skipped.
        ShareCodeModel model = searchModel.share_code;
        if (model != null) {
            Intent mintent = CommonUtils.getIntent(getContext(), model.getSchema());
            if (mintent != null) {
                // History is saved only when the schema resolves to an intent, so queries that go
                // nowhere are not recorded.
                CommonUtils.saveSearchHistory(queryStr);
                startActivity(mintent);
                // Finishing the host activity means going back does not return to the search
                // screen.
                getActivity().finish();
            } else {
                CommonUtils.showToast(getContext(), "未搜索到相关内容");
            }
        } else {
            // The detail screen opens even with no results, but the query is saved only if at
            // least one list has items, for example line empty and place with 2 entries.
            if (!isEmpty(searchModel.line) || !isEmpty(searchModel.place)) {
                CommonUtils.saveSearchHistory(queryStr);
            }
            Intent intent = new Intent(getContext(), SearchDetailActivity.class);
            intent.putExtra(Constant.KEY_WORD, queryStr);
            intent.putExtra(Constant.STRING, searchModel);
            // Started for result with request code 10001; overridePendingTransition(0, 0) turns
            // off the switch animation.
            startActivityForResult(intent, 10001);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    private boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    private void parseHotContent(JsonArray hotSearchArray, boolean localHistory) {
        if (hotSearchArray == null) {
            return;
        }
        // Clearing first replaces earlier content, so history tags never mix with hot search tags
        // in the list.
        data.clear();
        for (JsonElement element : hotSearchArray) {
            if (element != null) {
                String str = element.getAsString();
                data.add(str);
            }
        }
        setHotSearchContent(data, localHistory);
    }

    private void setHotSearchContent(List<String> hotSearchContent, boolean localHistory) {
        // History has an extra clear button to show or hide; hot search has only a title and a
        // container.
        if (localHistory) {
            setVisibility(hotSearchContent, flexbox_search_history);
            setVisibility(hotSearchContent, clear_search_history);
            setVisibility(hotSearchContent, search_history_title);
            makeFlag(hotSearchContent, flexbox_search_history);
        } else {
            setVisibility(hotSearchContent, flexbox_hot_search);
            setVisibility(hotSearchContent, hot_search_title);
            makeFlag(hotSearchContent, flexbox_hot_search);
        }

    }

    private void setVisibility(List<String> hotSearchContent, View view) {
        if (view != null) {
            // An empty list hides the view with GONE, so it takes no layout space.
            view.setVisibility(hotSearchContent.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 动态创建热搜TextView
     *
     * @param hotSearchContent
     * @param flexboxWidget
     */
    private void makeFlag(List<String> hotSearchContent, FlowLayout flexboxWidget) {
        if (flexboxWidget == null) {
            return;
        }
        flexboxWidget.setVisibility(View.VISIBLE);
        // Removing old children first stops duplicate tags when a section is rebuilt.
        flexboxWidget.removeAllViews();
        int widgetHeight = CommonUtils.dip2px(23);
        int widgetMarginLeftRight = CommonUtils.dip2px(5);
        //动态创建子TextView
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, widgetHeight);
        // One params instance is used for every tag: 23dp high, 5dp left and right margins, a 10dp
        // bottom margin, and no top margin.
        params.setMargins(widgetMarginLeftRight, 0, widgetMarginLeftRight, widgetMarginLeftRight * 2);
        for (String hotKey : hotSearchContent) {
            flexboxWidget.addView(createNewFlexItemTextView(hotKey), params);
        }
    }

    /**
     * 创建flow的子view
     *
     * @param hotKey hotKey
     * @return View
     */
    private View createNewFlexItemTextView(final String hotKey) {
        int widgetPaddingLeftRight = CommonUtils.dip2px(10);
        // Each tag gets 10dp horizontal and 2dp vertical padding; setTextSize(12) uses sp by
        // default.
        int widgetPaddingTopBottom = CommonUtils.dip2px(2);
        TextView textView = new TextView(getActivity());
        textView.setPadding(widgetPaddingLeftRight, widgetPaddingTopBottom, widgetPaddingLeftRight, widgetPaddingTopBottom);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_tag);
        textView.setText(hotKey);
        textView.setTextSize(12);
        textView.setTextColor(getActivity().getResources().getColor(R.color.color_9B9B9B));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final hotKey is captured, so a history tag and a hot search tag both run the
                // same search with their own text.
                getSearchPlace(hotKey);
            }
        });
        return textView;
    }

    @OnClick(R.id.clear_search_history)
    public void onViewClicked() {
        CommonUtils.clearSearchHistory();
        clear_search_history.setVisibility(View.GONE);
        flexbox_search_history.removeAllViews();
        // INVISIBLE rather than GONE keeps the container's space; the history title stays visible.
        flexbox_search_history.setVisibility(View.INVISIBLE);
    }
}
