/*
 * Shows the user's run records, fetched in one request, as month sections of a pull-to-refresh
 * expandable list. A floating month label and a list of month-navigation models follow whichever
 * group is at the top. initData builds the collections and the adapter, then starts the first
 * fetch. A successful response is parsed from JSON, and if a refresh is pending all four
 * collections are cleared first. trans2ActiveRecord then groups the records by month in a
 * reverse-ordered TreeMap and rebuilds the adapter's groups. Child clicks open the record's schema
 * intent or fall back to a detail request shown in a dialog.
 */
package com.priratix.sportschina.activity.way.score;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.MineActiveListAdapter;
import com.priratix.sportschina.adapter.MonthNavAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.ActiveListModel;
import com.priratix.sportschina.model.NavMonthModel;
import com.priratix.sportschina.model.OrunInfoModel;
import com.priratix.sportschina.model.SportDataResultModel;
import com.priratix.sportschina.model.UserSportInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.dialog.ORunListDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MineActiveListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, OnItemViewClickListener, AbsListView.OnScrollListener, MonthNavAdapter.OnItemClickListener {
    private final String TAG = MineActiveListActivity.class.getSimpleName();
    private MineActiveListAdapter mAdapter;
    private List<ActiveListModel> activeListModelList;
    /**
     * Keyed by month string. The TreeMap built in initData orders keys in reverse string order
     * (for keys "b" and "a", "b" comes first), and the adapter's group order follows that.
     */
    private Map<String, ArrayList<OrunInfoModel>> infoModelHashMap;
    private List<OrunInfoModel> orunDataModelList;
    private List<NavMonthModel> navMonthModelList;
    /**
     * Gson target type used to parse the response data as a list of OrunInfoModel.
     */
    private Type type = new TypeToken<ArrayList<OrunInfoModel>>() {
    }.getType();
    /**
     * Y position of the last ACTION_DOWN; later move events are compared with it to set
     * scrollDown.
     */
    private float downY;
    private boolean scrollDown;
    /**
     * Starts at -1, so the first onScroll that resolves a group index of 0 or more triggers
     * resetSelect.
     */
    private int firstVisibleGroupIndex = -1;
    /**
     * Not bound by annotation; initData takes it from pullView.getRefreshableView().
     */
    ExpandableListView expendListView;
    @BindView(R.id.titleBar)
    CommonTitle titleBar;
    @BindView(R.id.expendListView)
    PullToRefreshExpandableListView pullView;
    @BindView(R.id.month)
    TextView monthDate;
    @BindView(R.id.mine_orun_empty)
    EmptyView emptyView;
    @BindView(R.id.content_fl)
    FrameLayout contentFl;

    @Override
    protected void initData() {
        // The null checks keep any existing instances. The adapter holds activeListModelList
        // itself, and later code clears and refills that same list.
        if (activeListModelList == null) {
            activeListModelList = new ArrayList<>();
        }
        if (infoModelHashMap == null) {
            infoModelHashMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o2.compareTo(o1);
                }
            });
        }
        if (orunDataModelList == null) {
            orunDataModelList = new ArrayList<>();
        }
        if (navMonthModelList == null) {
            navMonthModelList = new ArrayList<>();
        }
        // The adapter is given the list instance, not a copy. notifyDataSetChanged works only
        // because the code always mutates this exact list.
        mAdapter = new MineActiveListAdapter(getContext(), activeListModelList);
        expendListView = pullView.getRefreshableView();
        expendListView.setAdapter(mAdapter);

        // The month label stays hidden until a touch move or a scroll makes it visible.
        monthDate.setVisibility(View.GONE);
        showProgressDialog();
        getMineActiveData();
    }


    @Override
    public void onRefresh() {
        // The flag makes the next successful response clear all collections before new records are
        // added.
        refresh = true;
        getMineActiveData();
    }

    private boolean refresh = false;

    private void getMineActiveData() {
        HashMap<String, String> map = new HashMap<>();
        // Fixed request parameter passed as is.
        map.put("mn", "24");
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/my_orun", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                // The callback can arrive after the activity is closing, when its views should no
                // longer be touched.
                if (isDestroyed() || isFinishing()) return;
                ArrayList<OrunInfoModel> infoModelList = null;
                try {
                    if (resultModel.getData() != null) {
                        infoModelList = gson.fromJson(resultModel.getData(), type);
                    }
                    // Clearing happens only after parsing succeeds. If fromJson throws, the catch
                    // skips clearing, refresh completion, the empty-view update and dialog
                    // dismissal, and refresh stays true.
                    if (refresh) {
                        orunDataModelList.clear();
                        activeListModelList.clear();
                        navMonthModelList.clear();
                        infoModelHashMap.clear();
                        refresh = false;
                    }
                    // A null or empty data list adds nothing. After a refresh this leaves
                    // orunDataModelList empty, so showEmptyView shows a placeholder.
                    if (infoModelList != null && !infoModelList.isEmpty()) {
                        orunDataModelList.addAll(infoModelList);
                        trans2ActiveRecord(infoModelList);
                    }
                    pullView.onRefreshComplete();
                    showEmptyView(resultModel);
                    dismissDialog();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                if (isDestroyed() || isFinishing()) return;
                // A failure can also follow the initial progress-dialog load, when no pull refresh
                // is running.
                if (pullView.isRefreshing()) {
                    pullView.onRefreshComplete();
                }
                showErrorResult(resultModel);
                // Passing null skips the server-extend branch, so only existing data, the network
                // check or the no-data placeholder decide the view.
                showEmptyView(null);
                dismissDialog();
            }
        });
    }

    /**
     * 重新设置数据类型
     *
     * @param orunDataModelList
     */
    public void trans2ActiveRecord(List<OrunInfoModel> orunDataModelList) {
        if (orunDataModelList == null || orunDataModelList.isEmpty()) return;

        for (OrunInfoModel mui : orunDataModelList) {
            String month = mui.getMonth();
            // A month already in the map gets the record appended. A new month also adds a
            // NavMonthModel in response order, so the nav list follows arrival order rather than
            // map order.
            if (infoModelHashMap.containsKey(month)) {
                ArrayList<OrunInfoModel> list = infoModelHashMap.get(month);
                list.add(mui);
                infoModelHashMap.put(month, list);
            } else {
                NavMonthModel monthModel = new NavMonthModel(month, false, false);
                navMonthModelList.add(monthModel);
                ArrayList<OrunInfoModel> list = new ArrayList<>();
                list.add(mui);
                infoModelHashMap.put(month, list);
            }
        }

        // Each call appends one ActiveListModel for every non-empty month key, in descending key
        // order. Records with an empty month stay in the map but get no group.
        for (Map.Entry<String, ArrayList<OrunInfoModel>> entry : infoModelHashMap.entrySet()) {
            String month = entry.getKey();
            if (!TextUtils.isEmpty(month)) {
                ActiveListModel activeListModel = new ActiveListModel();
                activeListModel.setMonth(month);
                activeListModel.setData(entry.getValue());
                activeListModelList.add(activeListModel);
            }
        }
        // The nav list is non-empty here, because each new map key adds a nav entry and both are
        // cleared together.
        navMonthModelList.get(0).setSelect(true);
        setNextYearFlag(navMonthModelList);
        mAdapter.notifyDataSetChanged();
        // Expands every group so all records show without tapping headers.
        expendAllGroup();
    }

    /**
     * Flags two entries: the first one not in the current year, and the first one that reaches the
     * else branch. Example: current, current, other, other gives true, false, true, false.
     * Example: other, current, current gives true, true, false.
     */
    private void setNextYearFlag(List<NavMonthModel> modelList) {
        if (modelList.isEmpty()) return;
        boolean isNextYear = false;
        boolean isFirst = false;
        for (NavMonthModel model : modelList) {
            if (!isSameYear(model.getMonth()) && !isNextYear) {
                model.setNextYear(true);
                isNextYear = true;
            } else {
                if (!isFirst) {
                    model.setNextYear(true);
                    isFirst = true;
                } else {
                    model.setNextYear(false);
                }
            }
        }
    }


    /**
     * Compares the text before the first "-" with the current four-digit year. Input without "-"
     * returns false, as does text ending in "-", because split drops the trailing empty part and
     * leaves one element.
     */
    private boolean isSameYear(String month) {
        boolean isNextYear = false;
        String sysYear = new SimpleDateFormat("yyyy").format(new Date());
        if (month.contains("-")) {
            String[] split = month.split("-");
            if (split.length >= 2)
                isNextYear = split[0].equals(sysYear);
        }
        return isNextYear;
    }

    /**
     * Expands by position up to the adapter's current group count, so it must run after
     * notifyDataSetChanged.
     */
    private void expendAllGroup() {
        int groupCount = mAdapter.getGroupCount();
        for (int position = 0; position < groupCount; position++) {
            expendListView.expandGroup(position);
        }
    }

    /**
     * 显示空页面
     *
     * @param resultModel
     */
    private void showEmptyView(ResultModel resultModel) {
        // emptyView is null once the view binding has been cleared.
        if (emptyView == null) return;
        if (orunDataModelList != null && orunDataModelList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            contentFl.setVisibility(View.VISIBLE);
        } else {
            // Server-supplied extend content takes precedence over the generic network-error and
            // no-data placeholders.
            if (resultModel != null && resultModel.getExtend() != null) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setExtendModel(resultModel.getExtend());
                contentFl.setVisibility(View.GONE);
            } else {
                if (!CommonUtils.isNetworkAvailable(getContext())) {
                    emptyView.setVisibility(View.VISIBLE);
                    contentFl.setVisibility(View.GONE);
                    emptyView.setErrorNetWork();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setErrorNoData();
                    contentFl.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_active;
    }

    @Override
    public void onClick(View view, Object content, int position) {
        // Receives item clicks from the ORunListDialog created in getSportData. Content that is
        // not a UserSportInfoModel throws ClassCastException.
        UserSportInfoModel record = (UserSportInfoModel) content;
        if (record != null) {
            Intent intent = CommonUtils.getIntent(getContext(), record.getSchema());
            // Starts the intent only when it resolves to a component.
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void setEvent() {
        expendListView.setOnChildClickListener(this);
        expendListView.setOnScrollListener(this);
        titleBar.setTitleBarClickListener(barClickListener);
        // The pull gesture takes the same path as onRefresh: set the refresh flag, then refetch.
        pullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                refresh = true;
                getMineActiveData();
            }
        });
        emptyView.setOnTipsClickListener(onTipsClickListener);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        OrunInfoModel infoModel = mAdapter.getChild(groupPosition, childPosition);
        if (infoModel != null) {
            int status = infoModel.getOrder_status();
            // Only order statuses 12 and 13 react. Other children are still reported as handled
            // because the method returns true.
            if (status == 13 || status == 12) {
                Intent intent = CommonUtils.getIntent(getContext(), infoModel.getSchema());
                if (intent != null && intent.getComponent() != null) {
                    // The run_type extra is "1" when the run type equals the given literal,
                    // otherwise "0".
                    String integral = infoModel.getRun_type().equals("积分赛") ? "1" : "0";
                    intent.putExtra("run_type", integral);
                    startActivity(intent);
                } else {
                    // If the schema yields no launchable intent, the detail is fetched and shown
                    // in a dialog instead.
                    getSportData(infoModel.getId(), infoModel.getSchema());
                }
            }
        }
        // Returns true for every child, so the list treats each click as handled.
        return true;
    }

    protected EmptyView.OnTipsClickListener onTipsClickListener = new EmptyView.OnTipsClickListener() {
        @Override
        public void onTipsClick(ExtendModel extendModel) {
            String schema = extendModel.getSchema();
            if (schema != null) {
                // A schema containing "refresh" reloads the list. Any other schema navigates away
                // and closes this screen.
                if (schema.contains("refresh")) {
                    onRefresh();
                } else {
                    Intent intent = CommonUtils.getIntent(getContext(), extendModel.getSchema());
                    if (intent != null && intent.getComponent() != null) {
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    };


    private void getSportData(String id, final String schema) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("request_from", "0");
        OkHttpHelper.getInstance().executeAsyncTask("/sport/api/my_orun_detail", map, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                // Skips the dialog if the activity is finishing, since showing it would need a
                // live window.
                if (resultModel != null && !MineActiveListActivity.this.isFinishing()) {
                    SportDataResultModel sportDataResultModel = gson.fromJson(resultModel.getData(), SportDataResultModel.class);
                    if (sportDataResultModel != null) {
                        ORunListDialog orunListDialog = new ORunListDialog(MineActiveListActivity.this.getContext(), schema);
                        orunListDialog.setValue(sportDataResultModel);
                        // Item clicks in the dialog come back to onClick in this activity.
                        orunListDialog.setOnItemClickListener(MineActiveListActivity.this);
                        orunListDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel resultModel) {
                super.onFailure(e, resultModel);
                showErrorResult(resultModel);
            }
        });
    }

    /**
     * Runs before the child views, so it sees drags that the list consumes. scrollDown becomes
     * true when the finger is below its press point, and a negative pullView scroll (pull header
     * revealed) hides the month label.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollDown = ev.getY() - downY > 0;
                if (pullView.getScrollY() < 0) {
                    if (monthDate.getVisibility() != View.GONE) {
                        monthDate.setVisibility(View.GONE);
                    }
                } else {
                    if (monthDate.getVisibility() != View.VISIBLE) {
                        monthDate.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Converts the flat first-visible position into a packed group/child position.
        long packedPos = expendListView.getExpandableListPosition(firstVisibleItem);
        int group = ExpandableListView.getPackedPositionGroup(packedPos);

        //位于列表顶部且向下拉时隐藏月份
        if (firstVisibleItem == 0 && scrollDown) {
            if (monthDate.getVisibility() != View.GONE) {
                monthDate.setVisibility(View.GONE);
            }
        } else {
            if (monthDate.getVisibility() != View.VISIBLE) {
                monthDate.setVisibility(View.VISIBLE);
            }
        }

        // The group is -1 when the packed position is the null value, and then the label text is
        // left unchanged.
        if (group >= 0) {
            monthDate.setText(mAdapter.getMonth(mAdapter.getGroup(group).getMonth()));
        }
        // Reacts only on a group change, so nav models are not updated on every scroll frame.
        if (group != firstVisibleGroupIndex) {
            firstVisibleGroupIndex = group;
            resetSelect(firstVisibleGroupIndex);
        }
    }

    /**
     * 设置月份导航ui
     *
     * @param group
     */
    private void resetSelect(int group) {
        // Uses the group index directly as the nav list index; exactly the matching entry is
        // selected and all others are cleared.
        for (int i = 0; i < navMonthModelList.size(); i++) {
            navMonthModelList.get(i).setSelect(group == i);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The clicked nav position is used directly as the group position to scroll to.
        expendListView.setSelectedGroup(position);
    }
}
