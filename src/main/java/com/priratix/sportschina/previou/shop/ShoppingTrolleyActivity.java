/*
 * Shows a shopping cart screen whose paged cart list and recommended goods fill one RecyclerView
 * through presenter callbacks. A running total is kept from GoodsComputeModel events received over
 * RxBus. The user selects items and then either settles them, which opens OrderDetailActivity, or
 * deletes them after a confirmation dialog. mResultBeen is both the list handed to the adapter and
 * the source scanned for selected items, and currentPage, isLoading and isLoadMore decide when
 * another page request may start. onCreate must run initData and bindView before any request,
 * because the callbacks use the adapter and the refresh layout that those steps create.
 */
package com.priratix.sportschina.previou.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.model.BaseActionById;
import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.base.rxbus.RxBus;
import com.priratix.sportschina.previou.shop.adapter.ShopTAdapter;
import com.priratix.sportschina.previou.shop.ibiz.ShopTOne;
import com.priratix.sportschina.previou.shop.ibiz.Two;
import com.priratix.sportschina.previou.shop.model.GoodsComputeModel;
import com.priratix.sportschina.previou.shop.model.RecomGoodModel;
import com.priratix.sportschina.previou.shop.model.TrolleyListModel;
import com.priratix.sportschina.previou.shop.mvp.ShopModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.util.DialogUtils;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.base.BaseView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * func 购物车
 */

public class ShoppingTrolleyActivity extends BaseActivity<ShopPresenter, ShopModel> implements BaseView {

    private NormalTitleBar mNormalTitleBar;
    /**
     * Holds the two fixed rows added in initData; the adapter is built on this list in bindView,
     * so it must be filled first.
     */
    private List<Visitable> mVisitableList = new ArrayList<>();
    private ShopTAdapter mShopTAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTotalPriceTv;
    private TextView mCloseBillActTv;
    private ImageView mDeleteSelIv;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mSelectAllLl;
    private RelativeLayout mTotalMoneyRl;
    /**
     * Mirrors the select-all checkbox state; it is flipped on each select-all tap and forced to
     * false when an amount is subtracted or after a successful settle or delete.
     */
    private boolean isSelected;
    private View.OnClickListener deleteAction;
    private View.OnClickListener editAction;
    /**
     * Cart items accumulated across pages, newest page first; handleTrolleyGoods and
     * delTrolleyGoods read each item's isSelector() flag from here.
     */
    private List<TrolleyListModel.ResultBean> mResultBeen = new ArrayList<>();
    /**
     * Running sum of selected item prices, rounded to two decimals after every change and never
     * shown below zero.
     */
    private double totalPrice;
    private Subscription subscribe;
    /**
     * True while a list request is in flight; the pull-to-refresh listener starts nothing while it
     * is set.
     */
    private boolean isLoading;
    private boolean isRefresh;
    /**
     * Items picked up in the last settle or delete pass, kept so they can be removed from
     * mResultBeen once the server confirms.
     */
    private List<TrolleyListModel.ResultBean> mSelectedGoods = new ArrayList<>();
    private DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Page number for the next list request; requestTrolleyList posts the current value and then
     * increments it, so a refresh resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Guards scroll-triggered paging and the reload in onResume; it is cleared only when a list
     * response or failure arrives.
     */
    private boolean isLoadMore;
    /**
     * Set after a successful settle or delete so that the next price event shows "0.00" and clears
     * select-all.
     */
    private boolean isEnd;
    /**
     * Id wrappers for the selected items, serialised to JSON as the request body.
     */
    private List<BaseActionById> mTrolleySelGoodses = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        bindView();
        // The first page is requested before isLoadMore is set, so a scroll event or an onResume
        // that runs before this request answers will not start a second request for the next page.
        requestTrolleyList();// 获取购物车列表
        isLoadMore = true;
        requestRecomGoods();// 获取推荐商品
        // Kept in a field so onDestroy can unsubscribe, and no price events then reach views of a
        // finished activity.
        subscribe = RxBus.getInstance().mTObservable(GoodsComputeModel.class).subscribe(new Action1<GoodsComputeModel>() {
            @Override
            public void call(GoodsComputeModel goodsComputeModel) {
                double money = goodsComputeModel.getMoney();
                boolean isAdd = goodsComputeModel.isAdd();
                // 加减金额
                totalPrice = isAdd ? totalPrice += money : (totalPrice -= money);
                // Trims floating-point error to cents. For example, 10.1 + 0.2 gives
                // 10.299999999999999, times 100 rounds to 1030, divided by 100.0 gives 10.3.
                totalPrice = Math.round(totalPrice * 100) / 100.0;
                // Taking any amount away means not every item can still be selected, so the
                // select-all checkbox is cleared.
                if (!isAdd) {
                    isSelected = false;
                    mDeleteSelIv.setSelected(false);
                }
                if (totalPrice > 0)
                    mTotalPriceTv.setText("" + totalPrice);
                else {
                    totalPrice = 0;
                    mTotalPriceTv.setText("" + totalPrice);
                }
                // isEnd was set by a successful settle or delete; this event overrides the
                // displayed total with "0.00" and consumes the flag.
                if (isEnd) {
                    mTotalPriceTv.setText("0.00");
                    isSelected = false;
                    mDeleteSelIv.setSelected(false);
                    isEnd = false;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_trolley;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // mTitleBar is inflated here, which presumably holds a stub, and the title bar is looked
        // up inside the inflated view.
        mNormalTitleBar = ((NormalTitleBar) mTitleBar.inflate().findViewById(R.id.titlebar));
        mNormalTitleBar.setTitleColor(getResources().getColor(R.color.white));
        mNormalTitleBar.setTitleText("购物车");
        mNormalTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mNormalTitleBar.setRightTextColor(R.color.coloree6bc02);
        mNormalTitleBar.setRightTitle("完成");

        // Restores settle mode: the total row shows again, the bottom button reads "去结算" and
        // settles, and the back button is rebound to editAction.
        deleteAction = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTotalMoneyRl.setVisibility(View.VISIBLE);
                mCloseBillActTv.setText("去结算");
                mCloseBillActTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleTrolleyGoods("sportchina-web/mall/app/ma/shoppingCartSettle.spv", "close.bill.tag");
                    }
                });
                mNormalTitleBar.setOnBackListener(editAction);
            }
        };

        // Switches to delete mode: the total row is hidden but keeps its space, the bottom button
        // reads "删除" and asks for confirmation before deleting, and the next title bar click
        // restores settle mode.
        editAction = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTotalMoneyRl.setVisibility(View.INVISIBLE);
                mCloseBillActTv.setText("删除");
                mCloseBillActTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.customDialog(mContext, "提示", "真的要删除这些宝贝吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                delTrolleyGoods("sportchina-web/mall/app/ma/removeShopCartItems.spv", "delete.goods.tag");
                            }
                        });
                    }
                });
                mTitleBar.setOnClickListener(deleteAction);
            }
        };
        // The first tap on the title bar area therefore enters delete mode.
        mTitleBar.setOnClickListener(editAction);
    }

    /**
     * Adds the two fixed rows that head the adapter's list; the cart items and recommendations are
     * passed to the adapter separately.
     */
    private void initData() {
        mVisitableList.add(new ShopTOne());
        mVisitableList.add(new Two());

    }

    /**
     * Reloads from page 1 when the screen comes back, for example after returning from
     * OrderDetailActivity, but only while no list request is pending.
     */
    @Override
    protected void onResume() {
// 返回页面，刷新购物车数据
        super.onResume();
        if (!isLoadMore) {
            isRefresh = true;
            isLoading = true;
            currentPage = 1;
            // Clearing before the request matters, because onNext adds the new page to whatever
            // mResultBeen already holds.
            mResultBeen.clear();
            requestTrolleyList();
        }
    }

    private void bindView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.shopping_trolley_rv);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mShopTAdapter = new ShopTAdapter(mContext, mVisitableList, mPresenter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mShopTAdapter);
        mTotalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        mDeleteSelIv = (ImageView) findViewById(R.id.selector_checkbook);
        mCloseBillActTv = (TextView) findViewById(R.id.close_bill_act_tv);
        mSelectAllLl = (LinearLayout) findViewById(R.id.select_all_ll);
        mTotalMoneyRl = (RelativeLayout) findViewById(R.id.total_money_rl);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging starts when one of the last two positions is visible and the user scrolls
                // down. With 20 items, showing position 18 with dy > 0 requests the next page.
                int lastItem = manager.findLastVisibleItemPosition();
                int totalCount = manager.getItemCount();
            /*
            * 滑到倒数第二个位置且向下滑动时
            * 判断是否正在请求
            * */
                if (lastItem >= totalCount - 2 && dy > 0) {
                    if (!isLoadMore) {//是否正在请求
                        isLoadMore = true;
                        isLoading = true;
                        requestTrolleyList();// 请求列表数据
                    }
                }
            }
        });
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRefreshLayout.setColorSchemeResources(R.color.coloree6bc02, R.color.coloree6bc02);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull started while a request is running does nothing; onCompleted or onNext
                // later stops the spinner.
                if (!isLoading) {
                    currentPage = 1;
                    mResultBeen.clear();
                    isLoading = true;
                    isRefresh = true;
                    requestTrolleyList();
                }
            }
        });
        mRefreshLayout.setDistanceToTriggerSync(100);// 调整出现下拉动画底阀值
        mRefreshLayout.setProgressViewEndTarget(false, 200);// 设置下拉动画刷新缩放比例和结束位置
        // Toggles selection of every item through the adapter and resets totalPrice to 0 before
        // any new price events arrive.
        mSelectAllLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelected = !isSelected;
                mDeleteSelIv.setSelected(isSelected);
                mShopTAdapter.updateSelectedStatus(isSelected);
                totalPrice = 0;
            }
        });

        // 结算页面
        mCloseBillActTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTrolleyGoods("sportchina-web/mall/app/ma/shoppingCartSettle.spv", "close.bill.tag");
            }
        });
    }

    /**
     * 处理购物车商品
     */
    private void handleTrolleyGoods(final String url, final String tag) {
        // Both lists are rebuilt on each call, so an earlier call never leaves stale ids behind.
        mTrolleySelGoodses.clear();
        mSelectedGoods.clear();
        if (mResultBeen != null) {
            for (TrolleyListModel.ResultBean r : mResultBeen) {
                // Only non-null items with isSelector() true are sent. A null id becomes the
                // result of CommonUtil.getNullString rather than null.
                if (r != null && r.isSelector()) {
                    mTrolleySelGoodses.add(new BaseActionById(CommonUtil.getNullString(r.getId())));
                    mSelectedGoods.add(r);
                }
            }
            // With nothing selected, no request is made and no message is shown.
            if (mTrolleySelGoodses.size() > 0) {
                String json = JSON.toJSONString(mTrolleySelGoodses);
                mPresenter.handleTrolleyGoods(mContext, url, json, new BaseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        isEnd = true;
                        if ("delete.goods.tag".equals(tag)) {
                            mResultBeen.removeAll(mSelectedGoods);
                            mShopTAdapter.updateTrolleyList(mResultBeen);
                        } else if ("close.bill.tag".equals(tag)) {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The server's response body is passed on unchanged as the "goods.id"
                            // extra for the order screen.
                            bundle.putString("goods.id", s);
                            bundle.putString("order.type", "type.od.ensure.order.trolley");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // The settled items are dropped from the local list only after the
                            // order screen has been started, and the server's success decides that
                            // they are gone.
                            mResultBeen.removeAll(mSelectedGoods);
                            mShopTAdapter.updateTrolleyList(mResultBeen);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 删除购物车商品
     */
    private void delTrolleyGoods(final String url, final String tag) {
        // Uses the same selection pass as handleTrolleyGoods but sends it through the presenter's
        // delete call. The tag then picks which success branch runs.
        mTrolleySelGoodses.clear();
        mSelectedGoods.clear();
        if (mResultBeen != null) {
            for (TrolleyListModel.ResultBean r : mResultBeen) {
                if (r != null && r.isSelector()) {
                    mTrolleySelGoodses.add(new BaseActionById(CommonUtil.getNullString(r.getId())));
                    mSelectedGoods.add(r);
                }
            }
            if (mTrolleySelGoodses.size() > 0) {
                String json = JSON.toJSONString(mTrolleySelGoodses);
                mPresenter.delTrolleyGoods(mContext, url, json, new BaseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        isEnd = true;
                        if ("delete.goods.tag".equals(tag)) {
                            // removeAll matches items by equals against the instances collected in
                            // this call's selection pass.
                            mResultBeen.removeAll(mSelectedGoods);
                            mShopTAdapter.updateTrolleyList(mResultBeen);
                        } else if ("close.bill.tag".equals(tag)) {
                            Intent intent = new Intent(mContext, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("goods.id", s);
                            bundle.putString("order.type", "type.od.ensure.order.trolley");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            mResultBeen.removeAll(mSelectedGoods);
                            mShopTAdapter.updateTrolleyList(mResultBeen);
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 请求购物车列表信息
     */
    private void requestTrolleyList() {
        // currentPage++ sends the current page and then advances it. After a refresh sets it to 1,
        // this call asks for page 1 and the next scroll asks for page 2.
        mPresenter.requestTrolleyList(mContext, currentPage++, "", new BaseCallback() {

            @Override
            public void onSuccess(final String s) {

                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // The request has answered, so the next scroll or onResume may start
                        // another one.
                        isLoadMore = false;//是否在请求
                        // An empty body emits nothing and only completes, so the spinner stops and
                        // the adapter keeps its current list.
                        if (!"".equals(CommonUtil.getNullString(s))) {
                            subscriber.onNext(s);
                        }
                        subscriber.onCompleted();
                    }
                }).map(new Func1<String, TrolleyListModel>() {
                    @Override
                    public TrolleyListModel call(String s) {
                        // A parse failure thrown here reaches onError, which clears isLoading but
                        // leaves the adapter unchanged.
                        TrolleyListModel trolleyListModel = JSON.parseObject(s, TrolleyListModel.class);
                        return trolleyListModel;
                    }
                }).subscribe(new Subscriber<TrolleyListModel>() {
                    @Override
                    public void onCompleted() {
                        isLoading = false;
                        mRefreshLayout.setRefreshing(isLoading);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                    }

                    @Override
                    public void onNext(TrolleyListModel trolleyListModel) {
                        isLoading = false;
                        mRefreshLayout.setRefreshing(isLoading);
                        if (trolleyListModel != null) {
                            List<TrolleyListModel.ResultBean> result = trolleyListModel.getResult();
                            if (result != null && result.size() > 0) {
                                // Reversing before and after the append puts the new page in
                                // front, in reversed order. [a,b] plus [c,d] becomes [b,a,c,d] and
                                // then [d,c,a,b].
                                Collections.reverse(mResultBeen);
                                mResultBeen.addAll(result);
                                Collections.reverse(mResultBeen);
                            }
                            // The adapter is refreshed even when the page is empty, so a cleared
                            // list from a refresh is still shown as empty.
                            mShopTAdapter.updateTrolleyList(mResultBeen);
                        }
                    }
                });
            }

            @Override
            public void onFail(String s) {
                // Both guards are released on failure so that scrolling or pulling can retry;
                // currentPage has already advanced past the failed page.
                isLoadMore = false;//是否在请求
                isLoading = false;
                mRefreshLayout.setRefreshing(isLoading);
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 请求推荐的商品
     */
    private void requestRecomGoods() {
        mPresenter.requestRecommendGoods(this, "", new BaseCallback() {
            @Override
            public void onSuccess(String s) {
                // Recommendations are loaded once from onCreate; an empty body or a null parse
                // result leaves the adapter's recommendations untouched.
                if (!"".equals(CommonUtil.getNullString(s))) {
                    RecomGoodModel recomGoodModel = JSON.parseObject(s, RecomGoodModel.class);
                    if (recomGoodModel != null) {
                        mShopTAdapter.updateRecomGoods(recomGoodModel.getResult());
                    }
                }
            }

            @Override
            public void onFail(String s) {
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks first so that unsubscribing is skipped if the subscription has already ended.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }
}
