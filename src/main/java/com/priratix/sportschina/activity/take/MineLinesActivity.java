/*
 * Lists line records fetched from /member/api/lines in a pull-to-refresh list, and shows an empty
 * view when none are held. initData builds the list, adapter and touch listener, then starts the
 * first load; setEvent wires the title bar, row taps, swipe options and refresh gestures to
 * listeners held in fields. Pull-down reloads from offset 0 and pull-up appends from the current
 * list size. Both go through getValue, which shares the getMore flag and the takeLineModels list
 * with its response callback. A swipe option first stores its row in takeLineModel, which the
 * delete confirmation and delLines read later.
 */
package com.priratix.sportschina.activity.take;

import android.content.Intent;
import android.graphics.Color;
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
import com.priratix.sportschina.activity.way.score.RankActivity;
import com.priratix.sportschina.adapter.LinesAdapter;
import com.priratix.sportschina.ibiz.RecyclerTouchListener;
import com.priratix.sportschina.model.TakeLineModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class MineLinesActivity extends BaseActivity {

    @BindView(R.id.address_title)
    CommonTitle commonTitle;

    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    /**
     * Inner RecyclerView of pullToRefreshRecyclerView, taken in initData. The layout manager,
     * adapter and touch listener are all attached to this view, not to the wrapper.
     */
    RecyclerView recyclerView;

    //线路实体
    TakeLineModel takeLineModel;

    LinearLayoutManager layoutManager;

    //滑动事件
    RecyclerTouchListener onTouchListener;

    LinesAdapter linesAdapter;

    /**
     * Backing list handed to the adapter. initData creates it before the first load because the
     * response callback adds to it without a null check.
     */
    ArrayList<TakeLineModel> takeLineModels;

    int lastVisibleItem;

    /**
     * Gson needs this captured generic type to build a list of TakeLineModel; a raw ArrayList
     * class would lose the element type to erasure.
     */
    Type type = new TypeToken<ArrayList<TakeLineModel>>() {}.getType();

    /**
     * False makes the next response replace the list and true makes it append. The refresh
     * listener sets it just before each getValue call.
     */
    boolean getMore = false;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        commonTitle.setBackgroundColor(Color.WHITE);
        commonTitle.setTitleText("自定义线路");
        commonTitle.setTitleTextColor(Color.BLACK);
        commonTitle.setRightText("");
        commonTitle.setLeftImage(R.mipmap.icon_back_black);

        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //滑动菜单
        onTouchListener = new RecyclerTouchListener(this, recyclerView);
        onTouchListener.setSwipeOptionViews(R.id.item_mine_line_del, R.id.item_mine_line_rank);
        //adapter
        linesAdapter = new LinesAdapter();
        recyclerView.setAdapter(linesAdapter);
        if (takeLineModels == null) {
            takeLineModels = new ArrayList<>();
        }
        // This progress dialog is closed by dismissDialog in either callback of the load started
        // below.
        showProgressDialog();
        getValue();
    }

    @Override
    protected void setEvent() {
        commonTitle.setTitleBarClickListener(barClickListener);
        // Uses recyclerView and onTouchListener, which initData assigns, so initData has to run
        // before this method.
        recyclerView.addOnItemTouchListener(onTouchListener);
        onTouchListener.setClickable(rowClickListener);
        onTouchListener.setSwipeable(R.id.item_mine_line_info, R.id.item_mine_line_edit, swipeOptionsClickListener);
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);
    }

    /**
     * 获取数据
     */
    public void getValue() {
        HashMap<String, String> map = new HashMap<>();
        // The server offset is the number of lines already held when appending. For example, with
        // 20 rows loaded a pull-up sends start=20; a reload, or an append onto an empty list,
        // sends 0.
        if (getMore && takeLineModels != null && !takeLineModels.isEmpty()) {
            map.put("start", "" + takeLineModels.size());
        } else {
            map.put("start", "0");
        }
        OkHttpHelper.getInstance().executeAsyncTask(
                "/member/api/lines",
                map, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel response) {
                        super.onSuccess(response);
                        if (response.getData() != null) {
                            ArrayList<TakeLineModel> list = gson.fromJson(response.getData(), type);
                            // A null or empty page leaves the list untouched in either mode, so
                            // the rows already shown stay.
                            if (list != null && !list.isEmpty()) {
                                // Only a reload clears the old rows, and only after a non-empty
                                // page has arrived, so the list is not blanked while waiting.
                                if (!getMore) {
                                    if (takeLineModels != null && !takeLineModels.isEmpty()) {
                                        takeLineModels.clear();
                                    }
                                }
                                takeLineModels.addAll(list);
                                linesAdapter.setValue(takeLineModels);
                            }
                        }
                        // The refresh indicator is stopped whether or not data came back;
                        // otherwise the pull gesture would stay in its loading state.
                        if (pullToRefreshRecyclerView != null) {
                            pullToRefreshRecyclerView.onRefreshComplete();
                        }
                        // Visibility follows the whole list held, not just the page received. With
                        // rows held the list shows; with none, the empty view shows the server's
                        // extend model if one was sent, or else a plain no-data state.
                        if (takeLineModels != null && !takeLineModels.isEmpty()) {
                            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            pullToRefreshRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            if (response.getExtend() != null) {
                                emptyView.setExtendModel(response.getExtend());
                            } else {
                                emptyView.setErrorNoData();
                            }
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(Exception exception, ResultModel e) {
                        super.onFailure(exception, e);
                        if (pullToRefreshRecyclerView != null) {
                            pullToRefreshRecyclerView.onRefreshComplete();
                        }
                        // On failure the list and view visibility stay as they were; only the
                        // error result is shown and the dialog closed.
                        showErrorResult(e);
                        dismissDialog();
                    }
                });
    }

    /**
     * 删除线路
     */
    public void delLines() {
        // Sends the id of the row last picked by a swipe option. The row is removed locally only
        // after the server reports success, and the list is not fetched again.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", takeLineModel.getId());
        OkHttpHelper.getInstance().executeAsyncTask(
                "/member/api/line_del",
                map, new SimpleHttpListener() {
                    @Override
                    public void onSuccess(ResultModel response) {
                        super.onSuccess(response);
                        takeLineModels.remove(takeLineModel);
                        linesAdapter.setValue(takeLineModels);
                    }

                    @Override
                    public void onFailure(Exception exception, ResultModel e) {
                        super.onFailure(exception, e);
                        showErrorResult(e);
                    }
                });
    }

    //刷新监听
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

    /**
     * 滑动点击事件
     * 1.删除
     * 2.排行榜
     */
    RecyclerTouchListener.OnSwipeOptionsClickListener swipeOptionsClickListener =
            new RecyclerTouchListener.OnSwipeOptionsClickListener() {
                @Override
                public void onSwipeOptionClicked(int viewID, int position) {
                    // The row is stored before dispatch because delDialog and delLines read
                    // takeLineModel instead of taking a parameter.
                    takeLineModel = takeLineModels.get(position);
                    switch (viewID) {
                        case R.id.item_mine_line_del:
                            delDialog();
                            break;
                        case R.id.item_mine_line_rank:
                            Intent intent = new Intent(getContext(), RankActivity.class);
                            // RankActivity receives the line id under Constant.STRING.
                            intent.putExtra(Constant.STRING, takeLineModel.getId());
                            startActivity(intent);
                            break;
                    }
                }
            };

    /**
     * 内容点击事件
     */
    RecyclerTouchListener.OnRowClickListener rowClickListener =
            new RecyclerTouchListener.OnRowClickListener() {
                @Override
                public void onRowClicked(int position) {
                    TakeLineModel model = takeLineModels.get(position);
                    if (model != null) {
                        // The intent is built from the row's schema. The screen opens only when
                        // the intent names a target component, so a schema with no match does
                        // nothing; the row title goes along under Constant.TITLE.
                        Intent intent = CommonUtils.getIntent(getContext(), model.getSchema());
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra(Constant.TITLE, model.getTitle());
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onIndependentViewClicked(int independentViewID, int position) {

                }
            };

    /**
     * 删除确认对话框
     */
    private void delDialog() {
        // With no row picked there is nothing to confirm.
        if (takeLineModel == null) {
            return;
        }

        // Built with the delete and cancel strings. Only onOkClick calls delLines; onCancelClick
        // does nothing.
        MessageDialog dialog = new MessageDialog(
                getContext(),
                getString(R.string.delete),
                getString(R.string.cancel) );
        dialog.setTitle(getString(R.string.delete));
        dialog.setMessage("确定要删除线路" + takeLineModel.getTitle());
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                delLines();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }
}
