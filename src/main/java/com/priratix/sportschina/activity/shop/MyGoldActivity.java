/*
 * Shows the user's gold point balance with a daily sign-in button in a list header, and below it a
 * pull-to-refresh list of gifts loaded page by page from the server. initData reads the logged-in
 * user, inflates the header and adapter, then fires the points request and the first gift-list
 * request. setEvent wires listeners to the views built there. Login-gated actions open
 * LoginActivity with request code 2048 and gift items open with 1009, and onActivityResult reloads
 * the points after either. The getMore flag, set by the pull listener, decides whether getGiftList
 * replaces giftList or appends to it.
 */
package com.priratix.sportschina.activity.shop;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.activity.login.LoginActivity;
import com.priratix.sportschina.adapter.GiftdAdapter;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.GiftModel;
import com.priratix.sportschina.model.SignResult;
import com.priratix.sportschina.model.UserModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.dialog.SignStateDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description:我的金币
 */

public class MyGoldActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.gold_title)
    CommonTitle commonTitle;
    @BindView(R.id.my_gold_list)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.my_gold_empty)
    EmptyView emptyView;
    View headerView;//listview的头部view
    RecyclerView listView;
    /**
     * Gift rows gathered across pages; its size is the offset for the next load-more request.
     */
    ArrayList<GiftModel> giftList;
    GiftdAdapter giftdAdapter;
    TextView myPoints,signText,signDes;
    /**
     * Null means not logged in; it is checked before signing in, opening the gold detail page or
     * opening a gift.
     */
    UserModel userModel;
    /**
     * Gson target type for the gift list array; the anonymous TypeToken subclass keeps the generic
     * element type that a plain class literal would lose.
     */
    Type type = new TypeToken<ArrayList<GiftModel>>(){}.getType();
    /**
     * True for a pull-up, which appends the next page; false for a pull-down or the first load,
     * which start from 0 and replace the list.
     */
    boolean getMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_gold;
    }

    @Override
    protected void initData() {
        userModel = CommonUtils.getUserModel();
        // The dialog opened here is closed by getGiftList's callbacks; getPoints does not dismiss
        // it.
        showProgressDialog();
        // Must run before the requests, since their callbacks write to the header TextViews and
        // the adapter created here.
        initHeaderView();
        getPoints();
        getGiftList();
    }

    private void initHeaderView() {
        // Inflated with no parent and handed to the adapter rather than added to the layout
        // directly.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_my_gold, null);
        myPoints = (TextView)headerView.findViewById(R.id.header_my_gold_text);
        signText = (TextView)headerView.findViewById(R.id.header_sign_text);
        signDes = (TextView)headerView.findViewById(R.id.header_sign_des);
        listView = recyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        giftdAdapter = new GiftdAdapter(getContext(), headerView);
        listView.setAdapter(giftdAdapter);
        // The guard keeps an existing list if this runs again.
        if(giftList == null){
            giftList = new ArrayList<>();
        }
    }

    @Override
    protected void setEvent() {
        // Uses signText and giftdAdapter, which initHeaderView creates, so these are null unless
        // initData has already run.
        commonTitle.setTitleBarClickListener(barClickListener);
        signText.setOnClickListener(this);
        recyclerView.setOnRefreshListener(refreshListener);
        giftdAdapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Back from LoginActivity: only a successful login reloads the stored user and fetches
            // points for it.
            case 2048:
                if(resultCode == RESULT_OK){
                    userModel = CommonUtils.getUserModel();
                    getPoints();
                }
                break;
            // Back from a gift opened in the list; the points are fetched again whatever the
            // result code.
            case 1009:
                getPoints();
                break;
        }
    }

    @Override
    public void onTitleRightClick() {
        super.onTitleRightClick();
        // When not logged in, opens login and comes back through onActivityResult code 2048;
        // otherwise opens the gold detail page.
        if(userModel == null){
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 2048);
        }
        else{
            startActivity(new Intent(getContext(), GoldDetailActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_sign_text:
                if(userModel == null){
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 2048);
                }
                else{
                    makeSign();
                }
                break;
        }
    }

    /**
     * Requests the balance and sign-in state. On success it fills the balance text and the tips,
     * which are parsed as HTML. If the user has already signed in today, the button switches to
     * the signed-in text and is disabled; a false status leaves the button as it is.
     */
    private void getPoints(){
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/my_points",
                new SimpleHttpListener(){

            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if(model.getData() != null){
                    // Parsed into the local SignModel, whose field names must match the JSON keys.
                    SignModel signModel = gson.fromJson(model.getData(), SignModel.class);
                    if(signModel != null){
                        myPoints.setText(signModel.points);
                        signDes.setText(Html.fromHtml(signModel.signin_tips));
                        boolean flag = signModel.signin_status;
                        if(flag){
                            signText.setText(R.string.sign_today);
                            signText.setEnabled(false);
                        }
                    }
                }
                else{
                    model.getExtend();
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                showErrorResult(model);
            }

            // Field names mirror the JSON keys of the points response; points is kept as a string
            // and shown directly.
            class SignModel{
                String points,exp,signin_tips;
                boolean signin_status;
            }
        });
    }

    /**
     * Posts today's sign-in. On success it disables the button, adds the awarded points to the
     * shown balance and shows the result dialog.
     */
    private void makeSign(){
        showProgressDialog();
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/today_signin",
                new SimpleHttpListener(){

            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if(model.getData() != null){
                    signText.setText(R.string.sign_today);
                    signText.setEnabled(false);
                    int cur = 0;
                    try {
                        SignResult result = gson.fromJson(model.getData(), SignResult.class);
                        if(result != null){
                            // The new total is computed from the balance currently on screen. For
                            // example, a shown "120" plus 5 result points gives 125, which goes to
                            // the dialog and back into myPoints.
                            String curPoints = myPoints.getText().toString().trim();
                            cur = result.getPoints() + Integer.parseInt(curPoints);
                            SignStateDialog stateDialog = new SignStateDialog(getContext());
                            stateDialog.show();
                            stateDialog.setSingResult(result,cur);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    myPoints.setText(String.valueOf(cur));
                }
                else{
                    model.getExtend();
                }
                // Dismisses the progress dialog opened at the start of makeSign.
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                dismissDialog();
                showErrorResult(model);
            }
        });
    }

    /**
     * Fetches one page of gifts, with "start" as the offset.
     */
    private void getGiftList(){
        HashMap<String, String> params = new HashMap<>();
        // Load more uses the count already held as the offset, so 20 loaded gifts send start=20.
        // With an empty list no start parameter is sent.
        if(getMore){
            //加载更多
            if(giftList != null && !giftList.isEmpty()){
                params.put("start", String.valueOf(giftList.size()));
            }
        }
        else{
            //刷新操作
            params.put("start", "0");
        }
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/gift_list",
                params, new SimpleHttpListener(){

            @Override
            public void onSuccess(ResultModel model) {
                super.onSuccess(model);
                if(model.getData() != null){
                    ArrayList<GiftModel> models = gson.fromJson(model.getData(), type);
                    // The list is cleared only inside the success path, so a failed refresh keeps
                    // the old rows on screen.
                    if(!getMore){
                        //刷新操作
                        giftList.clear();
                    }
                    if(models != null && !models.isEmpty()){
                        giftList.addAll(models);
                    }
                    // The whole gathered list is handed to the adapter each time, not just the new
                    // page.
                    giftdAdapter.setModels(giftList);
                }
                else{
                    model.getExtend();
                }
                // Ends the pull animation from either direction; the success and failure paths
                // both do this so the list does not stay in the refreshing state.
                recyclerView.onRefreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel model) {
                super.onFailure(e, model);
                dismissDialog();
                recyclerView.onRefreshComplete();
                dismissDialog();
            }
        });
    }

    /**
     * Gift row taps require login, then turn the gift's schema into an Intent through CommonUtils.
     */
    OnItemViewClickListener itemClickListener = new OnItemViewClickListener() {
        @Override
        public void onClick(View view, Object obj, int type) {
            if(userModel == null){
                //未登录
                startActivityForResult(new Intent(getContext(), LoginActivity.class), 2048);
                return;
            }
            if(obj != null){
                GiftModel giftModel = (GiftModel)obj;
                Intent intent = CommonUtils.getIntent(getContext(), giftModel.getSchema());
                // Only an intent with an explicit component is started; a null intent or one
                // without a component is ignored.
                if (intent != null && intent.getComponent() != null) {
                    // Request code 1009 makes onActivityResult refresh the balance when the user
                    // returns.
                    startActivityForResult(intent, 1009);
                }
            }
        }
    };

    /**
     * Pull-down reloads from offset 0 and pull-up appends the next page. Both set getMore before
     * calling getGiftList, which reads the flag again in its success callback.
     */
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            getMore = false;
            getGiftList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            getMore = true;
            getGiftList();
        }
    };
}
