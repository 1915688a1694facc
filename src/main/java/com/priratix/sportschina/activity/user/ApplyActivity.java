/*
 * Lists the user's event sign-ups from "/member/api/enter_list" in a pull-to-refresh list, and a
 * tap opens whatever Intent CommonUtils.getIntent builds from the item's schema. Loads start
 * either through autoRefresh, which posts a new Runnable on a new Handler one second later, or at
 * once through onRefresh. Each successful response replaces the whole list. showValue then picks
 * the list, the server-supplied empty state or a plain no-data view. Failures stop the refresh
 * indicator and leave the choice of error view to showErrorInfo.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.MyApplyAdapter;
import com.priratix.sportschina.model.MyApplyModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.RecyclerViewDivider;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

//我的报名
public class ApplyActivity extends BaseActivity {

    @BindView(R.id.apply_title) CommonTitle apply_title; //标题
    @BindView(R.id.recyclerView) PullToRefreshRecyclerView recyclerView; //RecyclerView
    @BindView(R.id.emptyView) EmptyView emptyView;//空的视图
    private RecyclerViewDivider itemDecoration; //分割线
    private MyApplyAdapter applyAdapter;//Adapter
    /**
     * The pull gestures set this, but getMyApplyList always clears the list, so the value does not
     * change what is shown.
     */
    private boolean loadMore = false; //加载
    private ArrayList<MyApplyModel> applyList;   //数据源
    private Type type = new TypeToken<ArrayList<MyApplyModel>>() {}.getType(); //数据解析的Type
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initData() {
        // BOTH enables pull-down and pull-up, and each leads to a full reload through
        // refreshListener.
        recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        RecyclerView apply_rv = recyclerView.getRefreshableView();
        final LinearLayoutManager apply_llm = new LinearLayoutManager(getContext());
        // Divider between items, with 10 dp converted to pixels through dip2px.
        itemDecoration = new RecyclerViewDivider(getContext(),1,
                CommonUtils.dip2px(10.0F),0);
        apply_rv.setLayoutManager(apply_llm);
        apply_rv.addItemDecoration(itemDecoration);
        applyAdapter = new MyApplyAdapter(getContext());
        apply_rv.setAdapter(applyAdapter);
        if(applyList ==null) applyList = new ArrayList<>();
        showProgressDialog();
        autoRefresh();
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(apply_title);
        apply_title.setTitleBarClickListener(barClickListener);
        applyAdapter.setOnItemClickListener(onItemClickListener); //item的监听事件
        emptyView.setOnTipsClickListener(onTipsClickListener); // 空视图的监听事件
        recyclerView.setOnRefreshListener(refreshListener); //刷新的监听事件
    }

    /**
     * Item监听事件
     */
    MyApplyAdapter.OnItemClickListener onItemClickListener = new MyApplyAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The position indexes applyList, the same list handed to the adapter in showValue, so
            // positions line up.
            MyApplyModel model = applyList.get(position);
            // A null Intent, for a schema that maps to no screen, makes the tap do nothing.
            Intent intent = CommonUtils.getIntent(getContext(),model.getSchema());
            if(intent!=null){
                startActivity(intent);
            }
        }
    };

    /**
     * 显示错误信息
     */
    private void showErrorInfo(){
        // No network gives the network-error view. Otherwise the no-data view appears only if the
        // adapter is empty, and previously loaded items stay visible.
        if(CommonUtils.getNetType(getContext())== CommonUtils.NET_NONE){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        }
        else if(applyAdapter.getItemCount()==0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNoData();
        }
    }

    private void showValue(ArrayList<MyApplyModel> applyList, ExtendModel resultModel){
        // Returns before touching any view when either bound view is null. In that case
        // onRefreshComplete is skipped too.
        if(recyclerView==null) return;
        if(emptyView==null) return;
        // Checked in order: items, then the server's extend model for the empty state, then a
        // generic no-data view.
        if(applyList!=null&&!applyList.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            applyAdapter.setData(applyList);
        }
        else if(resultModel!=null) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setExtendModel(resultModel);
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNoData();
        }
        recyclerView.onRefreshComplete();
    }

    /**
     * 获取我得报名信息
     */
    public void getMyApplyList(){
        HashMap<String ,String> params = new HashMap<>();
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/enter_list", params, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                if(resultModel!=null&&resultModel.getData().toString()!=null){
                    ArrayList<MyApplyModel> applies = gson.fromJson(resultModel.getData(), type);
                    // Always cleared, so pull-up and pull-down both end as a full replace.
                    applyList.clear();
                    if(applies!=null&&!applies.isEmpty()){
                        applyList.addAll(applies);
                    }
                }
                showValue(applyList,resultModel.getExtend());
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel errorResultModel) {
                super.onFailure(e, errorResultModel);
                // Guarded the same way showValue guards its views.
                if(recyclerView!=null){
                    recyclerView.onRefreshComplete();
                }
                dismissDialog();
                showErrorInfo();
            }
        });
    }

    /**
     * 下拉/上拉刷新
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = false;
            autoRefresh();
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = true;
            autoRefresh();
        }
    };

    /**
     * 刷新显示数据
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadMore = false;
        // Unlike autoRefresh, shows the progress dialog and loads immediately.
        showProgressDialog();
        getMyApplyList();
    }

    /**
     * 自动刷新
     */
    private void autoRefresh(){
        // A new Handler and Runnable are created for each call and not stored, so a posted load
        // cannot be cancelled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyApplyList();
            }
        },1000);
    }
}
