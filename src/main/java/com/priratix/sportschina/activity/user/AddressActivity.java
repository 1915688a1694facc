/*
 * Shows the user's shipping addresses in a pull-to-refresh list. The list is loaded from
 * "/passport/api/address", and each entry gets province, city and district names looked up in the
 * local database. Every delayed reload posts the one DelayRefresh runnable on the shared Handler
 * 500 ms later: at startup, on a pull gesture, after a set-default or delete succeeds, or when an
 * UpdateAddresseeEvent arrives through EventBus. Adapter callbacks send the set-default and delete
 * requests, and edit or add opens AddAddressActivity. setEvent uses the adapter built in initData,
 * so it relies on initData having run first.
 */
package com.priratix.sportschina.activity.user;

import android.content.Intent;
import android.os.Handler;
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
import com.priratix.sportschina.adapter.AddressAdapter;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.event.UpdateAddresseeEvent;
import com.priratix.sportschina.ibiz.RecyclerTouchListener;
import com.priratix.sportschina.model.AddressModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.view.decoration.RecyclerViewDivider;
import com.priratix.sportschina.view.dialog.MessageDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**我的收货地址列表
 */
public class AddressActivity extends BaseActivity {

    @BindView(R.id.address_title) CommonTitle addressTitle;          //标题
    @BindView(R.id.recyclerView) PullToRefreshRecyclerView pullToRefreshRecyclerView;   //收货地址列表
    @BindView(R.id.emptyView) EmptyView emptyView;//空的视图
    RecyclerView recyclerView;
    private AddressAdapter addressAdapter;            //Adapter
    private RecyclerViewDivider itemDecoration;       //item的分割线
    private ArrayList<AddressModel> addressList;     //数据源
    private LinearLayoutManager linearLayoutManager;//列表的布局方式-Linear
    /**
     * When true, the next response is appended to addressList. When false, the list is cleared
     * first, so it mirrors the server.
     */
    private boolean loadMore;                      //加载更多 true-加载 false-刷新
    private int lastVisibleItem;                       //最后显示的条目position
    /**
     * Extra key under which editAddress passes the chosen AddressModel to AddAddressActivity.
     */
    private String addressInfo = "addressInfo";     //数据传递的key
    private SportChinaHelper databaseHelper;        //DB
    private RecyclerTouchListener onTouchListener;  //触摸监听事件
    /**
     * One Handler and one DelayRefresh instance are reused for every reload so that onDestroy's
     * removeCallbacks can cancel whichever load is still pending.
     */
    private Handler handler = new Handler();
    private DelayRefresh delayRefresh;
    /**
     * A TypeToken subclass captures the generic list type for Gson, which a plain class literal
     * cannot express.
     */
    private Type type = new TypeToken<ArrayList<AddressModel>>() {}.getType(); //数据解析的Type
    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroy. Without it, the bus would keep delivering events
        // to a dead activity.
        EventBus.getDefault().register(this);
        databaseHelper = SportChinaHelper.getHelper();
        // The pull-to-refresh widget wraps the real RecyclerView, and the layout manager and
        // adapter must go on that inner view.
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        linearLayoutManager = new LinearLayoutManager(getContext());
        addressAdapter = new AddressAdapter(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(addressAdapter);
        if (addressList == null) {
            addressList = new ArrayList<>();
        }
        delayRefresh = new DelayRefresh();
        // Dismissed in getAddressList's success and failure callbacks.
        showProgressDialog();
        autoRefresh(delayRefresh);
    }

    @Override
    protected void setEvent() {
        setTopBackgroundColor(addressTitle);
        pullToRefreshRecyclerView.setOnRefreshListener(refreshListener);//添加刷新监听
        addressTitle.setTitleBarClickListener(barClickListener);
        addressAdapter.setCallback(mAddressActionCallback); //添加回调
        emptyView.setOnTipsClickListener(onTipsClickListener); //空视图的监听
        onTouchListener = new RecyclerTouchListener(this, recyclerView);  //触摸监听
    }

    /**
     * Reloads at once, without the 500 ms delay, and always as a full replace because loadMore is
     * reset.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadMore = false;
        getAddressList();
    }

    /**
     * postDelayed does not merge repeated posts of the same runnable, so two triggers within 500
     * ms send two requests.
     */
    private void autoRefresh(DelayRefresh refresh) {
        handler.postDelayed(refresh,500);
    }

    // 刷新的监听事件
    PullToRefreshBase.OnRefreshListener2<RecyclerView> refreshListener = new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = false;
            autoRefresh(delayRefresh);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            loadMore = true;
            autoRefresh(delayRefresh);
        }

    };

    /**
     * Adapter的回调
     */
    AddressAdapter.AddressActionCallback<AddressModel> mAddressActionCallback =
            new AddressAdapter.AddressActionCallback<AddressModel>() {
        //设置默认按钮点击监听 - 实现api请求
        @Override public void setDefAddress(AddressModel model) {
            // A null model is ignored and no request is sent.
            if(model!=null){
                setDefaultAddress(model.id);
            }

        }
        //删除按钮点击监听 - 实现api
        @Override public void delAddress(final AddressModel addressModel) {
            // Asks for confirmation first. The delete request goes out only on OK, and both
            // buttons close the dialog.
            final MessageDialog giveUpDialog = new MessageDialog(getContext(),getString(R.string.sure),getString(R.string.cancel));
            giveUpDialog.setConfirmTextColor(getContext().getResources().getColor(R.color.theme_color));
            giveUpDialog.setMessageColor(getContext().getResources().getColor(R.color.color_888888));
            giveUpDialog.setTitle(getString(R.string.del_address));
            giveUpDialog.setMessage(getString(R.string.is_sure_del_address));
            giveUpDialog.show(new MessageDialog.MessageCallBack() {
                @Override
                public void onOkClick() {
                    if(addressModel!=null){
                        removeAddress(addressModel.id);
                    }
                    giveUpDialog.dismiss();
                }

                @Override
                public void onCancelClick() {
                    giveUpDialog.dismiss();
                }
            });
        }
        //编辑按钮点击监听
        @Override public void editAddress(AddressModel model) {
            // putExtra here compiles only because AddressModel is Serializable or Parcelable. The
            // receiving screen reads it back with the addressInfo key.
            Intent intent = new Intent(getContext(),AddAddressActivity.class);
            intent.putExtra(addressInfo,model);
            startActivity(intent);
        }
    };

    /**
     * 获取收货地址列表
     */
    private void getAddressList(){
        HashMap<String ,String> params = new HashMap<>();
        // The params map is empty, so the server returns the whole list in one response.
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/address", params, new SimpleHttpListener(){

            @Override
            public void onSuccess(ResultModel resultModel) {
                if(resultModel!=null&&resultModel.getData().toString()!=null){
                    ArrayList<AddressModel> addresses = gson.fromJson(resultModel.getData(), type);
                    // Clearing only when loadMore is false is what makes a pull-down replace the
                    // list and a pull-up append to it.
                    if(!loadMore) addressList.clear();
                    if(addresses!=null&&!addresses.isEmpty()){
                        // Area names are filled in before the entries join the list, so the
                        // adapter never sees raw area codes alone.
                        addressList.addAll(parseAddressCode(addresses));
                    }
                }
                // A non-empty list shows the RecyclerView. Otherwise the empty view appears,
                // filled from the response's extend model.
                if(addressList!=null&&!addressList.isEmpty()){
                    pullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    addressAdapter.setData(addressList);
                }
                else {
                    pullToRefreshRecyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setExtendModel(resultModel.getExtend());
                }
                // Stops the pull indicator in both branches, or it would keep spinning.
                pullToRefreshRecyclerView.onRefreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(Exception e, ResultModel errorResultModel) {
                super.onFailure(e, errorResultModel);
                pullToRefreshRecyclerView.onRefreshComplete();
                // Changes the screen only when there is no network. Any other failure leaves the
                // current list or empty view as it was.
                showErrorInfo();
                dismissDialog();
            }
        });

    }

    /**
     * 转换地址
     * @param addresses 地址列表
     * @return 转换后的列表
     */
    private List<AddressModel> parseAddressCode(List<AddressModel> addresses){
        // Updates the models in place and returns the same list. Each address costs three database
        // lookups, so 4 addresses mean 12 queries.
        for(AddressModel addressModel : addresses){
            addressModel.provinceName = databaseHelper.queryAreaNameById(addressModel.province);
            addressModel.cityName = databaseHelper.queryAreaNameById(addressModel.city);
            addressModel.districtName = databaseHelper.queryAreaNameById(addressModel.district);
        }
        return addresses;
    }

    /**
     * 显示错误信息
     */
    private void showErrorInfo(){
        if(CommonUtils.getNetType(getContext())== CommonUtils.NET_NONE){
            pullToRefreshRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrorNetWork();
        }
    }

    /**
     * 设置默认地址
     * @param id 地址
     */
    private void setDefaultAddress(String id){
        HashMap<String ,String> params = new HashMap<>();
        params.put("id",id);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/address_default", params, new SimpleHttpListener(){

            @Override
            public void onSuccess(ResultModel resultModel) {
                if(resultModel!=null){
                    // Reset so the reloaded list replaces the old one instead of appending a
                    // duplicate copy with the new default flag.
                    loadMore = false;
                    autoRefresh(delayRefresh);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel errorResultModel) {
                super.onFailure(e, errorResultModel);
                // Unlike getAddressList's failure path, this shows the server's error result
                // rather than switching views.
                showErrorResult(errorResultModel);
            }
        });
    }

    /**
     * 删除地址
     * @param id 地址
     */
    private void removeAddress(String id){
        HashMap<String ,String> params = new HashMap<>();
        params.put("id",id);
        OkHttpHelper.getInstance().executeAsyncTask("/passport/api/address_delete", params, new SimpleHttpListener(){

            @Override
            public void onSuccess(ResultModel resultModel) {
                if(resultModel!=null){
                    // Full reload so the deleted entry disappears. loadMore is reset for the same
                    // reason as in setDefaultAddress.
                    loadMore = false;
                    autoRefresh(delayRefresh);
                }
            }

            @Override
            public void onFailure(Exception e, ResultModel errorResultModel) {
                super.onFailure(e, errorResultModel);
                showErrorResult(errorResultModel);
            }
        });
    }


    //更新地址通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAddresseeEvent(UpdateAddresseeEvent event){
        // MAIN delivers on the UI thread, where the Handler lives. loadMore keeps its last value
        // here, so after a pull-up the reload appends.
        autoRefresh(delayRefresh);
    }



    /**
     *
     * 添加收货地址
     */
    @Override
    public void onTitleRightClick() {
        // No extra is attached, so AddAddressActivity receives no model, unlike editAddress.
        startActivity(new Intent(getContext(),AddAddressActivity.class));
    }

    /**
     * 刷新数据
     */
    public class DelayRefresh implements Runnable {
        @Override
        public void run() {
            getAddressList();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending reload first, so no request starts while the activity is being torn
        // down.
        handler.removeCallbacks(delayRefresh);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
