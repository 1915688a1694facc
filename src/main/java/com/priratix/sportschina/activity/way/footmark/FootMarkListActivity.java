/*
 * Lists the user's tracks in a pull-to-refresh view, with tracks not yet uploaded (read locally)
 * first and page 1 of the server's tracks after them. initRunTruckList rebuilds the shared
 * mRunTrackList when the screen opens, on pull-down, and whenever an opened track comes back with
 * RESULT_OK. It then gives the list to the adapter and switches between the list and an empty
 * view. Tapping an item opens FootMarkEditActivity for that track, and the title bar's right
 * button starts FootMarkActivity.
 */
package com.priratix.sportschina.activity.way.footmark;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.base.MineFootMarkListAdapter;
import com.priratix.sportschina.controler.footmark.FootMarkManager;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.RunTrackModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FootMarkHelper;
import com.priratix.sportschina.view.decoration.DividerItemDecoration;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功能: 足迹列表
 */

public class FootMarkListActivity extends BaseActivity implements MineFootMarkListAdapter.OnItemClickListener {

    /**
     * The same list object is given to the adapter, so a click position indexes it directly.
     */
    private List<RunTrackModel> mRunTrackList;

    @BindView(R.id.toolbar)
    CommonTitle toolbar;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private GridLayoutManager mLayoutManager;
    private MineFootMarkListAdapter mAdapter;
    private RecyclerView refreshableView;
    private SportChinaHelper mDataBaseHelper;
    /**
     * Gson needs the generic type captured this way to turn a JSON array into an ArrayList of
     * RunTrackModel.
     */
    private Type type = new TypeToken<ArrayList<RunTrackModel>>() {
    }.getType();
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
        @Override
        public void onRefresh(PullToRefreshBase<RecyclerView> baseScrollView) {
            initRunTruckList();
        }
    };

    @Override
    protected void initData() {
        if (mRunTrackList == null) {
            mRunTrackList = new ArrayList<>();
        }
        mDataBaseHelper = SportChinaHelper.getHelper();
        mAdapter = new MineFootMarkListAdapter(getContext());
        // A grid with one column, so the tracks are laid out as a single vertical list.
        mLayoutManager = new GridLayoutManager(getContext(), 1);
        refreshableView = pullToRefreshRecyclerView.getRefreshableView();
        refreshableView.setLayoutManager(mLayoutManager);
        refreshableView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        refreshableView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        initRunTruckList();
    }

    private void initRunTruckList() {
        // Clearing first stops repeated refreshes from adding duplicates; local tracks are added
        // synchronously, before the request, so they come first.
        mRunTrackList.clear();
        final ArrayList<RunTrackModel> unUploadRunTrack = FootMarkHelper.getUnUploadRunTrackModel();
        mRunTrackList.addAll(unUploadRunTrack);
        showProgressDialog();
        // Only page 1 is requested, and each refresh replaces the list rather than appending
        // further pages.
        FootMarkManager.getInstance().getRunTrackList(1, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel != null) {
                    ArrayList<RunTrackModel> runTracks = gson.fromJson(resultModel.getData(), type);
                    if (runTracks != null && !runTracks.isEmpty()) {
                        mRunTrackList.addAll(runTracks);
                    }
                }
                // Both callbacks stop the pull animation and close the progress dialog, so neither
                // stays visible after the request ends.
                pullToRefreshRecyclerView.onRefreshComplete();
                dismissDialog();
                mAdapter.setData(mRunTrackList);
                // The list is empty only when there are no local tracks and the server returned
                // none, so the default message is shown.
                if (mRunTrackList == null || mRunTrackList.isEmpty()) {
                    shoEmptyView();
                } else {
                    // With a non-empty list, setEmptyView ignores the model and just shows the
                    // list.
                    setEmptyView(null);
                }
            }

            @Override
            public void onFailure(Exception ex, ResultModel resultModel) {
                super.onFailure(ex, resultModel);
                pullToRefreshRecyclerView.onRefreshComplete();
                dismissDialog();
                mAdapter.setData(mRunTrackList);
                // Local tracks are still displayed after a failure; the server's extend info
                // appears only when the list is empty.
                setEmptyView(resultModel.getExtend());
            }
        });
    }

    /**
     * Builds the default empty state from the logo and two fixed texts.
     */
    private void shoEmptyView() {
        ExtendModel extendModel = new ExtendModel();
        extendModel.setIcon(R.mipmap.icon_logo);
        extendModel.setTitle("属于你的轨迹");
        extendModel.setDesc("轨迹，走的人多后变成了路");
        setEmptyView(extendModel);
    }

    /**
     * The model is applied only when the list is empty; otherwise the empty view is hidden and the
     * list is shown.
     */
    private void setEmptyView(ExtendModel extendModel) {
        if (emptyView == null) {
            return;
        }
        if (mRunTrackList == null || mRunTrackList.isEmpty()) {
            emptyView.setExtendModel(extendModel);
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshRecyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTitleRightClick() {
        startActivity(new Intent(getContext(), FootMarkActivity.class));
    }

    @Override
    protected void setEvent() {
        pullToRefreshRecyclerView.setOnRefreshListener(onRefreshListener);
        toolbar.setTitleBarClickListener(barClickListener);
    }

    @Override
    public void onItemClick(int position) {
        // A position outside the list throws from get and is caught here, so the tap is ignored.
        try {
            RunTrackModel runTrackModel = mRunTrackList.get(position);
            if (runTrackModel != null) {
                Intent footMarkEditIntent = new Intent(getContext(), FootMarkEditActivity.class);
                footMarkEditIntent.putExtra(Constant.STRING, runTrackModel.getId());
                footMarkEditIntent.putExtra("time", runTrackModel.getRealtime());
                // Request code 10001 is not checked in onActivityResult, so any RESULT_OK result
                // reloads the list.
                startActivityForResult(footMarkEditIntent, 10001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //刷新足迹列表
        if (resultCode == RESULT_OK) {
            initRunTruckList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_foot_mark_list;
    }


}
