/*
 * Shows the member's coin balance and a paged list of coin records, and starts withdrawals. Each
 * resume or pull-down refresh fetches wallet info first; only when that parses does it set the
 * balance, bind the withdraw button and request the first page of records, which replaces the
 * adapter content with a header item followed by record items. Scrolling down fetches further
 * pages, offset by the records held in mRecordList, and the isRequesting flag keeps a single page
 * request in flight. Every finishing path goes through handlerExtraInfo, which hides the progress
 * dialog, clears isRequesting, ends the refresh animation and shows or hides the error/empty view.
 */
package com.priratix.sportschina.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basicinfo.http.OkHttpHelper;
import basicinfo.http.SimpleHttpListener;
import basicinfo.model.ExtendModel;
import basicinfo.model.ResultModel;
import basicinfo.view.CommonTitle;

import butterknife.BindView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.adapter.WalletAdapter;
import com.priratix.sportschina.factory.RecyclerItemFactory;
import com.priratix.sportschina.model.WalletHeaderModel;
import com.priratix.sportschina.model.WalletRecordModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;
import com.priratix.sportschina.utils.SingleToastUtils;
import com.priratix.sportschina.view.adapter.RunRecyclerViewAdapter;
import com.priratix.sportschina.view.decoration.DividerItemDecoration;
import com.priratix.sportschina.view.dialog.WithDrawAboutDialog;
import com.priratix.sportschina.view.layout.EmptyView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的金币
 */
public class CoinActivity extends BaseActivity {
    public final static String TAG = "CoinActivity";
    /**
     * Page size sent as "limit", and used by the scroll listener to tell whether the last page
     * came back full.
     */
    private final static int DEFAULT_PAGE_SIZE = 30;
    @BindView(R.id.state_view)
    View statusView;
    @BindView(R.id.wallet_title)
    CommonTitle mTitle;
    @BindView(R.id.wattle_rv)
    PullToRefreshRecyclerView mWalletWrapperRv;
    @BindView(R.id.exception_ev)
    EmptyView mExceptionEv;
    @BindView(R.id.header)
    View header;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.cash)
    TextView cash;
    /**
     * Holds the header item plus one item per record; rebuilt on refresh and appended to for later
     * pages.
     */
    private WalletAdapter mWalletAdapter;

    /**
     * Records received so far; its size is the "start" offset for the next page, so the adapter's
     * header item is not counted.
     */
    private List<WalletRecordModel> mRecordList;
    /**
     * True from the moment a record page request is sent until handlerExtraInfo runs; while true,
     * loadWalletRecord returns at once.
     */
    private boolean isRequesting;
    /**
     * Last parsed wallet info; read by updateHeader and by updateWalletInfo to build the list's
     * header item.
     */
    private WalletHeaderModel walletModel;
    /**
     * Scratch arrays filled by getLocationInWindow on each upward scroll; index 1 holds the window
     * y coordinate.
     */
    private int[] rvLocation = new int[2];
    private int[] headerLocation = new int[2];
    // 初始化数据
    @Override
    protected void initData() {
        // 沉浸式状态栏适配
        CommonUtils.setStatusBarHeight(this, statusView);
        // The dialog stays up until handlerExtraInfo dismisses it when the first request finishes.
        showProgressDialog();
        mRecordList = new ArrayList<>();
        mTitle.setTitleBarClickListener(barClickListener);

        mWalletAdapter = new WalletAdapter();
        mWalletAdapter.setWithDrawActionListener(mWithDrawActionListener);
        RecyclerView recyclerView = mWalletWrapperRv.getRefreshableView();
        recyclerView.addOnScrollListener(mOnScrollListener);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        //设置item的偏移量的背景图片
        itemDecoration.setDivider(R.drawable.recyler_gray_line);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mWalletAdapter);

        header.setFocusable(true);
        //设置默认数据为0.00
        balance.setText(getString(R.string.zero_money));
        //设置提现按钮背景
        cash.setBackgroundResource(R.drawable.bg_withdraw_btn);
    }

    // 设置事件个体
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setEvent() {
        // Pull-down re-fetches wallet info and then the first page, the same path as onResume.
        mWalletWrapperRv.setOnRefreshListener(mOnRefreshListener);
        // 避免RecyclerView第一个item点击穿透
        header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Calling performClick keeps the click path, while returning true consumes every
                // touch so it never reaches the list underneath.
                header.performClick();
                return true;
            }
        });

        mExceptionEv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same for the error view; reloading is handled by its tip click listener set in
                // handlerExtraInfo.
                mExceptionEv.performClick();
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from the withdraw screen reloads
        // balance and records.
        reqWalletInfo();
    }

    /**
     * The balance is read from the walletModel field, which the caller assigns just before, while
     * the click listener captures the passed model; each call replaces the listener, so the button
     * always acts on the latest info.
     */
    private void updateHeader(final WalletHeaderModel model) {
        //设置最新的金币数量
        balance.setText(walletModel.balance);
        //加入提现按钮点击监听事件
        cash.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //处理按钮事件
                toWithDraw(model);
            }
        });
    }

    /**
     * Network is checked first; a null model then does nothing. With allow_withdraw equal to 1 it
     * opens WithDrawActivity with the withdraw_amount list, or toasts an error if that list is
     * null; any other value opens WithDrawAboutDialog filled from the model.
     */
    private void toWithDraw(WalletHeaderModel model) {
        //检测网络
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            SingleToastUtils.showToast(getContext(), getString(R.string.click_network));
            return;
        }
        //判断是否可提现
        if (model != null) {
            if (model.allow_withdraw == 1) {
                //处理提现
                if (model.withdraw_amount == null) {
                    //提现信息有误
                    SingleToastUtils.showToast(this, getString(R.string.data_req_error));
                    return;
                }
                Intent intent = new Intent(getContext(), WithDrawActivity.class);
                intent.putStringArrayListExtra("withdraw_amount", model.withdraw_amount);
                startActivity(intent);
                // The new screen slides up from the bottom; 0 gives the outgoing screen no
                // animation.
                overridePendingTransition(R.anim.slide_in_from_bottom, 0);
            } else {
                //展示不可提现的对话框
                WithDrawAboutDialog dialog = new WithDrawAboutDialog(this);
                dialog.setupErrorView(model);
                dialog.show();
            }
        }
    }

    // 下拉刷新
    PullToRefreshBase.OnRefreshListener<RecyclerView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
        @Override
        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            reqWalletInfo();
        }
    };
    // 滚动时加载更多，并控制头部的显示
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            // A downward scroll (dy > 0) shows the header and may load the next page; an upward or
            // zero scroll may hide it.
            if(dy > 0){
                header.setVisibility(View.VISIBLE);
                // 加载更多
                int itemCount = lm.getItemCount();
                int lastVisibleItemPosition = lm
                        .findLastVisibleItemPosition();
                // 初次加载没数据，item = 1
                if (itemCount >= DEFAULT_PAGE_SIZE && itemCount % DEFAULT_PAGE_SIZE == 1
                        && lastVisibleItemPosition >= itemCount - 1) {
                    loadWalletRecord(false);
                }
            }else{
                int firstCompletelyVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
                // The first attached child is cast to LinearLayout, so the record and header item
                // layouts must be LinearLayouts.
                View firstVisibleChild = recyclerView.getChildAt(0);
                LinearLayout firstChildLl = (LinearLayout) firstVisibleChild;
                // rvLocation receives the header view's window position and headerLocation the
                // first child's; when their y values match and item 0 is fully visible, the list's
                // own header item sits where the header view is, so the header view is made
                // invisible.
                header.getLocationInWindow(rvLocation);
                firstChildLl.getLocationInWindow(headerLocation);
                if(headerLocation[1] == rvLocation[1] && firstCompletelyVisibleItemPosition == 0){
                    header.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**-------------------------提现条目的回调---------------------------**/

    WalletAdapter.WithDrawActionListener mWithDrawActionListener = new WalletAdapter.WithDrawActionListener() {
        @Override
        public void onWithDrawAction(WalletHeaderModel walletHeaderModel) {
            // The header item inside the list runs the same withdraw flow as the cash button.
            toWithDraw(walletHeaderModel);
        }
    };

    /**---------------------------  更新获取存量金币的信息   --------------------*/
    private void reqWalletInfo() {
        // Offline: no request is made and the empty view gets code 1.
        if (!CommonUtils.isNetworkAvailable(getContext())) {
            dismissDialog();
            handlerExtraInfo(1, null);
            return;
        }
        OkHttpHelper.getInstance().executeAsyncTask("/member/api/wallet_info", new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                JsonElement data = result.getData();
                if (data != null) {
                    walletModel = new Gson().fromJson(data,
                            new TypeToken<WalletHeaderModel>() {
                            }.getType());

                    if (walletModel != null) {
                        //请求钱包信息成功,开始展示信息展示信息
                        updateHeader(walletModel);
                        //加载金币记录信息
                        loadWalletRecord(true);
                    } else {
                        // 数据为空
                        handlerExtraInfo(3, null);
                    }
                } else {
                    // Missing data gives code 3 with the server's extend info, which
                    // handlerExtraInfo prefers over the code.
                    handlerExtraInfo(3, result.getExtend());
                }
            }

            @Override
            public void onFailure(Exception exception, ResultModel resultBaseModel) {
                showErrorResult(resultBaseModel);
                // Code 2 when the network is still up, 1 when it dropped during the request.
                handlerExtraInfo(CommonUtils.isNetworkAvailable(getContext()) ?
                        2 : 1, resultBaseModel.getExtend());
            }
        });
    }

    /**----------------------------------更新金币流水记录数据-------------------------**/

    private void loadWalletRecord(final boolean refresh) {
        //正在请求时不重复请求
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        //带入请求的参数
        Map<String, String> pageParams = new HashMap<>();
        //加入起始下标
        pageParams.put("start", "" + (refresh ? 0 : mRecordList.size()));
        //加入加载个数，默认为30条
        pageParams.put("limit", String.valueOf(DEFAULT_PAGE_SIZE));

        OkHttpHelper.getInstance().executeAsyncTask("/member/api/wallet_records", pageParams, new SimpleHttpListener() {
            @Override
            public void onSuccess(ResultModel result) {
                super.onSuccess(result);
                JsonElement data = result.getData();
                if (data != null) {
                    List<WalletRecordModel> data1 = new Gson().fromJson(data,
                            new TypeToken<ArrayList<WalletRecordModel>>() {
                            }.getType());

                    if (data1 != null && data1.size() > 0) {
                        //开始自己处理数据包
                        if (refresh) {
                            updateWalletInfo(data1);
                        } else {
                            loadWalletRecord(data1);
                        }
                        // The called method has already run handlerExtraInfo(-1); this repeats the
                        // same reset.
                        handlerExtraInfo(-1, null);
                    } else {
                        // 数据为空
                        handleDataNull(refresh, null);
                    }
                } else {
                    handleDataNull(refresh, result.getExtend());
                }

            }

            @Override
            public void onFailure(Exception exception, ResultModel resultBaseModel) {
                showErrorResult(resultBaseModel);
                handlerExtraInfo(CommonUtils.isNetworkAvailable(getContext()) ?
                        2 : 1, resultBaseModel.getExtend());
            }
        });
    }

    /**
     * Clearing both collections together keeps mRecordList's size equal to the number of record
     * items, so the next offset is right; the header item is added only when wallet info exists.
     */
    private void updateWalletInfo(List<WalletRecordModel> result) {
        // 更新钱包数据
        mRecordList.clear();
        mWalletAdapter.clearAllRecyclerItem();
        // 钱包头部
        if (walletModel != null) {
            mWalletAdapter.addRecyclerItem(RecyclerItemFactory.createWalletHeaderItem(walletModel));
        }

        // 列表加载
        loadWalletRecord(result);
    }

    /**
     * Appends to mRecordList and adds one adapter item per record in the same order, then hides
     * the error view and releases isRequesting through handlerExtraInfo.
     */
    private void loadWalletRecord(List<WalletRecordModel> result) {
        // 更多
        mRecordList.addAll(result);
        List<RunRecyclerViewAdapter.RecyclerItem> resultList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            //先处理子部分的具体子类条目
            WalletRecordModel recordModel = result.get(i);
            resultList.add(RecyclerItemFactory.createWalletRecordItem(recordModel));
        }
        // 加入适配器
        mWalletAdapter.addRecyclerItemList(resultList);

        //当整个页面加载完成后，需要把异常页面隐藏掉
        handlerExtraInfo(-1, null);
    }

    /**
     * An empty first page shows the empty view with code 3; an empty later page just ends loading
     * and leaves the list as it is.
     */
    private void handleDataNull(boolean refresh, ExtendModel extendModel) {
        // 只有刷新时无数据才展示空页面
        if (refresh) {
            handlerExtraInfo(3, extendModel);
        } else {
            handlerExtraInfo(-1, extendModel);
        }
    }

    // 网络错误、数据为空等异常处理
    private void handlerExtraInfo(int code, ExtendModel extendModel) {
        // Every request ends here, so clearing isRequesting here is what lets the next page load
        // start.
        dismissDialog();
        isRequesting = false;
        mWalletWrapperRv.onRefreshComplete();
        // Code -1 means success: only the error view is hidden. Codes 1, 2 and 3 are passed to the
        // empty view unless extend info is given.
        if (code == -1) {
            mExceptionEv.setVisibility(View.GONE);
        } else {
            // 当有extendModel数据时才会设置默认
            if (extendModel != null) {
                mExceptionEv.setExtendModel(extendModel);
            } else {
                mExceptionEv.setStateView(code);
            }

            // 网络异常重新加载数据
            mExceptionEv.setOnTipsClickListener(new EmptyView.OnTipsClickListener() {
                @Override
                public void onTipsClick(ExtendModel code) {
                    reqWalletInfo();
                }
            });
            //展示Header
            header.setVisibility(View.VISIBLE);
            mExceptionEv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWalletAdapter != null) {
            // The adapter's static objects are released before the activity itself is torn down.
            mWalletAdapter.destroyStaticObject();
        }
        super.onDestroy();
    }
}
