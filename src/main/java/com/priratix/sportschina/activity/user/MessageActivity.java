/*
 * Builds a summary screen with two rows, one for reminder messages and one for system notices,
 * each showing the head image, title and time of one message. initData opens a progress dialog and
 * starts both page requests at once. Each callback parses its page into its own list, then calls
 * updateMessageTint, which fills that row or hides it. The empty view appears once both rows are
 * hidden. Tapping a row that has data opens MessageListActivity with a type code, a title and that
 * row's list.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.MessageModel;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 消息页面
 */
public class MessageActivity extends BaseActivity {


    @BindView(R.id.messageTitle)
    CommonTitle messageTitle;
    @BindView(R.id.orun_message)
    TextView orunMessage;
    @BindView(R.id.notice_message)
    TextView noticeMessage;
    @BindView(R.id.system_notice_content)
    TextView system_notice_content;
    @BindView(R.id.orun_message_content)
    TextView orun_message_content;
    @BindView(R.id.orun_messages)
    LinearLayout orun_messages;
    @BindView(R.id.system_notice)
    LinearLayout system_notice;
    @BindView(R.id.orun_header)
    RoundedImageView orun_header;
    @BindView(R.id.notice_header)
    RoundedImageView notice_header;
    @BindView(R.id.orun_time)
    TextView orun_time;
    @BindView(R.id.notice_time)
    TextView notice_time;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.divider_line1)
    View dividerLine1;
    /**
     * System notices in stored order: each fetched page is reversed and appended. The list size is
     * the start offset of the next notice request, and its last element fills the notice row.
     */
    private ArrayList<MessageModel> noticeList;		//系统通知
    /**
     * Reminder messages, kept the same way as noticeList; the whole list is also put into the
     * intent when the reminder row is tapped.
     */
    private ArrayList<MessageModel> oRunMessageList;		//提醒消息
    /**
     * Glide request manager for this screen's context, created in initData; updateMessageTint
     * skips image loading while it is still null.
     */
    private RequestManager mRequestManager;
    /**
     * The anonymous TypeToken subclass keeps the generic argument, so gson.fromJson returns an
     * ArrayList of MessageModel rather than a raw list of maps.
     */
    private Type type = new TypeToken<ArrayList<MessageModel>>(){}.getType();
    private boolean isOrunMsg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData() {
        // Lists are created only when absent, so a repeated initData keeps what was already loaded
        // and the next start offsets continue from their sizes.
        if(noticeList == null){
            noticeList = new ArrayList<>();
        }
        if(oRunMessageList == null){
            oRunMessageList = new ArrayList<>();
        }
        mRequestManager = Glide.with(getContext());
        // One dialog covers both requests, but only the notice callbacks dismiss it.
        showProgressDialog();
        // Both requests are asynchronous and may finish in either order; updateMessageTint handles
        // either order.
        getNoticeList();
        getOrunMessage();
    }

    /**
     * 获得提醒消息
     */
    private void getOrunMessage() {
        HashMap<String,String> map = new HashMap<>();
        // The start offset is the number of reminders already held, so the first call sends 0 with
        // a limit of 10.
        map.put("start", String.valueOf(oRunMessageList.size()));
        map.put("limit", "10");
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/remind", map, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // When there is no data the parse is skipped, but the row is still updated, which
                // hides it while the list is empty.
                if(result.getData() != null){
                    List<MessageModel> list = gson.fromJson(result.getData(),type);
                    if (list != null && !list.isEmpty()) {
                        // Example: a response [A, B, C] is stored as [C, B, A], so the row, which
                        // reads the last element, shows A, the first item the server returned.
                        Collections.reverse(list);
                        oRunMessageList.addAll(list);
                    }
                }
                updateMessageTint(oRunMessageList,false);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
            }
        });
    }

    /**
     * 获取系统通知，更新系统通知列表
     */
    private void getNoticeList() {
        HashMap<String,String> map = new HashMap<>();
        map.put("start",String.valueOf(noticeList.size()));
        map.put("limit","10");
        OkHttpHelper.getInstance().executeAsyncTask("/common/api/notice", map, new SimpleHttpListener() {

            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                // Dismissed before parsing, so the dialog closes even when the notice page is
                // empty.
                dismissDialog();
                if (result != null) {
                    ArrayList<MessageModel> list = gson.fromJson(result.getData(), type);
                    if (list != null && !list.isEmpty()) {
                        Collections.reverse(list);
                        noticeList.addAll(list);
                    }
                }
                // Called even when nothing was added, so an empty first page hides the notice row.
                updateMessageTint(noticeList,true);
            }

            @Override
            public void onFailure(Exception e, ResultModel result) {
                super.onFailure(e, result);
                dismissDialog();
            }
        });
    }

    /**
     * 更新消息列表提示
     * @param list
     * @param isNotice
     */
    private void updateMessageTint(ArrayList<MessageModel> list,boolean isNotice) {
        // The row always shows the last element of the list, the first item of the most recent
        // response.
        if(!list.isEmpty()){
            MessageModel messageModel = list.get(list.size()-1);
            if(isNotice){
                if(mRequestManager != null){
                    mRequestManager.load(messageModel.getHeadface()).centerCrop().into(notice_header);
                }
                system_notice_content.setText(messageModel.getTitle());
                notice_time.setText(messageModel.getCtime());
            }else{
                if(mRequestManager != null){
                    mRequestManager.load(messageModel.getHeadface()).centerCrop().into(orun_header);
                }
                orun_message_content.setText(messageModel.getTitle());
                orun_time.setText(messageModel.getCtime());
            }
        }else{
            // Only this type's row is hidden; the other row is left as it is.
            if(isNotice){
                system_notice.setVisibility(View.GONE);
            }else{
                orun_messages.setVisibility(View.GONE);
            }
            // Whichever empty response arrives second finds the other row already gone and
            // switches to the no-data state. If either list has items, its row stays and the empty
            // view is not shown.
            if(system_notice.getVisibility() == View.GONE && orun_messages.getVisibility() == View.GONE){
                dividerLine.setVisibility(View.GONE);
                dividerLine1.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setErrorNoData();
            }
        }
    }

    @Override
    protected void setEvent() {
        messageTitle.setTitleBarClickListener(barClickListener);
    }


    @OnClick({R.id.orun_messages, R.id.system_notice})
    public void onViewClicked(View view) {
        Intent intent = new Intent(getContext(),MessageListActivity.class);
        switch (view.getId()){
            case R.id.orun_messages:          //o-Run消息
                // A tap on a row whose list is empty or null returns without opening anything.
                if(oRunMessageList != null && !oRunMessageList.isEmpty()){
                    // Type 0 makes MessageListActivity load from the remind endpoint; any other
                    // value makes it load notices.
                    intent.putExtra("messageType" , 0);
                    intent.putExtra(Constant.TITLE,getString(R.string.ti_xing));
                    // putParcelableArrayListExtra needs MessageModel to be Parcelable so the list
                    // can travel in the intent.
                    intent.putParcelableArrayListExtra(Constant.STRING,oRunMessageList);
                }else{
                    return;
                }
                break;
            case R.id.system_notice:             //系统通知
                if(noticeList != null && !noticeList.isEmpty()){
                    intent.putExtra("messageType",1);
                    intent.putExtra(Constant.TITLE,getString(R.string.system_notice));
                    intent.putParcelableArrayListExtra(Constant.STRING,noticeList);
                }else{
                    return;
                }

                break;
        }
        startActivity(intent);
    }
}
