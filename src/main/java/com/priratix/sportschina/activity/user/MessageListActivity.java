/*
 * Shows the full list of one message type, chosen by the messageType extra: 0 for reminders, any
 * other value for system notices. initData sets up the recycler view and adapter and loads the
 * first page. Each request asks for 20 items starting at the number already held. showView
 * reverses each page, puts it in front of the earlier pages, and hands the whole list to the
 * adapter. Pulling down loads another page without moving the scroll position. onRefresh loads a
 * page and scrolls to the last item. The needEnd flag carries that choice into showView.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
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
import com.priratix.sportschina.adapter.NoticeMessageAdapter;
import com.priratix.sportschina.model.MessageModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * o-Run消息 和系统通知页面
 */
public class MessageListActivity extends BaseActivity{

    @BindView(R.id.message_list_title)
    CommonTitle messageListTitle;
    @BindView(R.id.recyclerView)
    PullToRefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.message_list_empty)
    EmptyView emptyView;
    /**
     * Inner RecyclerView taken from the pull-to-refresh wrapper in initData, since it is not bound
     * by id.
     */
    RecyclerView recyclerView;

    /**
     * Every loaded message, with the newest page first and the first page last. Its size is the
     * start offset of the next request.
     */
    private List<MessageModel> messageData;
    private NoticeMessageAdapter noticeMessageAdapter;
    private int messageType; //0=提醒消息，其他=系统通知消息
    private Type type = new TypeToken<ArrayList<MessageModel>>(){}.getType();
    /**
     * Page size sent with each request.
     */
    private String limit = "20";
    /**
     * When true, showView scrolls to the last item after a load. The pull listener sets it false
     * so loading a page does not move the view, and onRefresh sets it true again.
     */
    private boolean needEnd = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData() {
        if(messageData == null){
            messageData = new ArrayList<>();
        }
        recyclerView = refreshRecyclerView.getRefreshableView();
        Intent intent = getIntent();
        // Without an intent, no title, adapter or request is set up and the screen keeps its empty
        // list.
        if(intent == null){
            return;
        }
        // A missing extra defaults to 0, which loads reminders.
        messageType = intent.getIntExtra("messageType",0);
        String title = intent.getStringExtra(Constant.TITLE);
        messageListTitle.setTitleText(title);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        noticeMessageAdapter = new NoticeMessageAdapter(getContext());
        recyclerView.setAdapter(noticeMessageAdapter);
        getNoticeList();
    }

    /**
     * 获得通知列表
     */
    private void getNoticeList() {
        // Every call shows the dialog, and both the success and the failure callbacks dismiss it.
        showProgressDialog();
        // Example: with 40 messages held, the request sends start 40 and limit 20.
        String start = String.valueOf(messageData.size());
        HashMap<String,String> map = new HashMap<>();
        map.put("start",start);
        map.put("limit",limit);
        String url = "";
        if(messageType == 0){
            url = "/common/api/remind";
        }else{
            url = "/common/api/notice";
        }
        OkHttpHelper.getInstance().executeAsyncTask(url, map, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                showView(result);
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
                showFailure();
            }
        });
    }

    private void showFailure() {
        // The pull spinner is stopped on every failure.
        refreshRecyclerView.onRefreshComplete();
        // The network error view replaces the list only when the device is offline. Other failures
        // leave the current content on screen.
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            emptyView.setVisibility(View.VISIBLE);
            refreshRecyclerView.setVisibility(View.GONE);
            emptyView.setErrorNetWork();
        }
    }

    private void showView(ResultModel result) {
        refreshRecyclerView.onRefreshComplete();
        if (result != null) {
            // Trace: with [D, E] held and a response of [A, B, C], the page is reversed to [C, B,
            // A] and inserted at index 0, giving [C, B, A, D, E].
            ArrayList<MessageModel> list = gson.fromJson(result.getData(), type);
            if (list != null && !list.isEmpty()) {
                Collections.reverse(list);
                messageData.addAll(0,list);
            }
            // The adapter receives messageData after every non-null result, even when the page
            // added nothing.
            noticeMessageAdapter.setNotice(messageData);
        }
        if (messageData != null && !messageData.isEmpty()) {
            if(needEnd ){
                // Scrolls to the last index, where the first page loaded sits.
                recyclerView.scrollToPosition(messageData.size()-1);
            }
            refreshRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // With no messages, the empty view is shown only when the result carries an extend
            // model; otherwise visibility is unchanged.
            if(result != null && result.getExtend() != null){
                emptyView.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
                emptyView.setExtendModel(result.getExtend());
            }
        }
    }

    @Override
    protected void setEvent() {
        messageListTitle.setTitleBarClickListener(barClickListener);
        emptyView.setOnTipsClickListener(onTipsClickListener);
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Loads the next page while keeping the current scroll position.
                needEnd = false;
                getNoticeList();
            }
        });
    }

    @Override
    public void onRefresh() {
        needEnd = true;
        getNoticeList();
    }
}
