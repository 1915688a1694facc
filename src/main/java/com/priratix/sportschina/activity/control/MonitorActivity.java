/*
 * Shows a searchable list of monitor entries for the line id carried in the launching intent,
 * loaded from the data list endpoint 50 items at a time. initData reads the id, builds the adapter
 * and pull-to-refresh list, and starts the first load; setEvent then attaches the listeners and
 * relies on that adapter already existing. The search action, the search button, pull-down,
 * pull-up and the base refresh hook all lead to getValue. There the isRefresh flag decides whether
 * a request starts at offset zero and replaces the shared models list, or continues after it and
 * appends. showView then shows either the list or an empty view with a network, server-supplied or
 * no-data message.
 */
package com.priratix.sportschina.activity.control;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.MonitorAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.ConsoleAboutModel;
import com.priratix.sportschina.model.MonitorModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.decoration.RecyclerViewDivider;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class MonitorActivity extends BaseActivity {
    @BindView(R.id.monitor_title)
    CommonTitle monitorTitle;
    @BindView(R.id.monitor_search_input)
    EditText monitorSearchInput;
    @BindView(R.id.monitor_list)
    PullToRefreshRecyclerView monitorList;
    @BindView(R.id.monitor_empty)
    EmptyView emptyView;


    MonitorAdapter monitorAdapter;

    String line_id;

    /**
     * Holds every page loaded so far; its size is the offset sent when loading the next page.
     */
    ArrayList<MonitorModel> models = new ArrayList<>();

    /**
     * Captures the generic list type so Gson can build MonitorModel elements rather than plain
     * maps.
     */
    Type type = new TypeToken<ArrayList<MonitorModel>>() {
    }.getType();
    /**
     * Read both when the request is built and again when the response arrives, so callers set it
     * before calling getValue.
     */
    boolean isRefresh;
    /**
     * Last filter passed to getValue, reused by pull-up so that appended pages match the current
     * search.
     */
    String filterKey = "";
    @Override
    protected void initData() {
        ConsoleAboutModel model = getIntent().getParcelableExtra(Constant.MODEL);
        // Without the model there is no line id to query, so the activity closes before any view
        // setup.
        if(model == null){
            finish();
            return;
        }
        line_id=model.lineId;
        showProgressDialog();
        monitorAdapter = new MonitorAdapter(getContext());
        // BOTH enables pull-down for reloading and pull-up for the next page.
        monitorList.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView view = monitorList.getRefreshableView();
        view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        view.setAdapter(monitorAdapter);
        view.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, CommonUtils.dip2px(10), 0));
        // isRefresh is still false here, but models is empty, so the request still starts at 0.
        getValue("");
    }

    @Override
    protected void setEvent() {
        monitorTitle.setTitleBarClickListener(barClickListener);
        monitorList.setOnRefreshListener(refreshListener2);
        monitorSearchInput.setOnEditorActionListener(actionListener);
        emptyView.setOnTipsClickListener(onTipsClickListener);
        monitorAdapter.setItemClickListener(itemViewClickListener);
    }

    OnItemViewClickListener<MonitorModel> itemViewClickListener = new OnItemViewClickListener<MonitorModel>() {
        @Override
        public void onClick(View view, MonitorModel model, int position) {
            if(model == null){
                return;
            }
            // The item's schema string becomes an intent; entries with no resolvable component are
            // ignored.
            Intent schema = CommonUtils.getIntent(getContext(), model.getSchema());
            if(schema == null || schema.getComponent() == null){
                return;
            }
            startActivityForResult(schema, 1003);
        }
    };

    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is consumed; other editor actions return false and keep their
            // default handling.
            if(actionId== EditorInfo.IME_ACTION_SEARCH){
                hindInput();
                String filter = monitorSearchInput.getText().toString().trim();
                isRefresh = true;
                getValue(filter);
                return true;
            }
            return false;
        }
    };
    /**
     * 实例化接口
     **/
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener2 = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pull-down clears the filter, so the reload ignores any text left in the search box.
            isRefresh = true;
            getValue("");
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            // Pull-up continues with the last filter; with 50 entries loaded, the next request
            // sends start=50.
            isRefresh = false;
            getValue(filterKey);
        }
    };
    public void hindInput(){
        monitorSearchInput.clearFocus();
        CommonUtils.hideInput(this, monitorSearchInput);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * @return Resource ID,fill in the layout resources
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor;
    }


    /**
     * Runs the same search as the keyboard action, but leaves the keyboard open.
     */
    @OnClick(R.id.monitor_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.monitor_search:
                String filter = monitorSearchInput.getText().toString().trim();
                isRefresh = true;
                getValue(filter);
                break;
        }
    }

    private void getValue(String filter) {
        filterKey = filter;
        HashMap<String, String> params = new HashMap<>();
        params.put("line_id",line_id);
        if (isRefresh) {
            params.put("start", "0");
        } else {
            // For example, after two full pages models.size() is 100, so start is "100".
            params.put("start", models != null ? String.valueOf(models.size()) : "0");
        }
        params.put("limit", "50");
        if (!TextUtils.isEmpty(filter)) {
            params.put("k", filter);
        }
        OkHttpHelper.getInstance().executeAsyncTask("/manage/api/data_list", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // A JSON null payload leaves models unchanged, but the views are still updated and
                // the dialog dismissed.
                if (!result.getData().isJsonNull()) {
                    ArrayList<MonitorModel> list = gson.fromJson(result.getData(), type);
                    // Clearing before adding means a refresh that returns no items empties the
                    // list.
                    if (isRefresh) {
                        models.clear();
                    }
                    if (list != null && !list.isEmpty()) {
                        models.addAll(list);
                    }
                    // The adapter is always handed the same models instance.
                    monitorAdapter.setModels(models);
                }
                showView(result);
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                showView(result);
                dismissDialog();
            }
        });
    }


    private void showView(ResultModel result) {
        // Both bound views are needed; if either is null, nothing is updated.
        if (monitorList == null) {
            return;
        }
        if (emptyView == null) {
            return;
        }
        // Stops the pull indicator whether the load succeeded or failed.
        monitorList.onRefreshComplete();
        if (models == null || models.isEmpty()) {
            monitorList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // A missing network takes priority over any server-supplied extend message.
            if (!CommonUtils.isNetworkAvailable(getContext())) {
                emptyView.setErrorNetWork();
            } else {
                // 如果获取不到数据/请求失败,则显示默认
                if (result != null && result.getExtend() != null) {
                    emptyView.setExtendModel(result.getExtend());
                    return;
                }else{
                    emptyView.setErrorNoData();
                }
            }
        } else {
            emptyView.setVisibility(View.GONE);
            monitorList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The base refresh hook reloads from offset zero with no filter.
        isRefresh=true;
        getValue("");
    }


}
