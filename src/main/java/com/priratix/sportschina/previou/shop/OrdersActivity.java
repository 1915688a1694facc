/*
 * Shows the user's order list as a paged RecyclerView. Page one is reloaded whenever the screen
 * resumes or the user pulls to refresh, and the next page is requested when scrolling nears the
 * end. Each reply is parsed into OrderListModel. Orders with an empty receipt address are dropped
 * and sent to the presenter's removeOrder2Dustbin, and each remaining order gets one Visitable row
 * type before the adapter replaces or appends them. The flags refresh, isLoading and isLoadMore
 * are shared by the scroll listener, the refresh listener and the request callbacks; they choose
 * between replacing and appending and block overlapping requests. An RxBus subscription forwards
 * BaseActionById ids to the adapter's updateOrderStatus until onDestroy.
 */
package com.priratix.sportschina.previou.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.model.BaseActionById;
import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.base.rxbus.RxBus;
import com.priratix.sportschina.previou.shop.adapter.OrderAdapter;
import com.priratix.sportschina.previou.shop.ibiz.OrderOne;
import com.priratix.sportschina.previou.shop.ibiz.OrderThree;
import com.priratix.sportschina.previou.shop.ibiz.OrderTwo;
import com.priratix.sportschina.previou.shop.model.OrderListModel;
import com.priratix.sportschina.previou.shop.mvp.ShopModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.util.CommonUtil;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.base.BaseView;
import com.mumu.common.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 订单列表界面
 */
public class OrdersActivity extends BaseActivity<ShopPresenter, ShopModel> implements BaseView {
    private RecyclerView mGoodsOrdersRv;
    /**
     * Holds one row-type marker per order and is rebuilt by udpateTypes for every reply, so entry
     * i matches order i of that reply's list.
     */
    private List<Visitable> mVisitables = new ArrayList<>();
    private OrderAdapter mOrderAdapter;//订单列表Adapter
    /**
     * Set by the scroll listener and cleared by both request callbacks, so no second load-more is
     * triggered until a reply arrives.
     */
    private boolean isLoadMore;//是否正在加载更多
    /**
     * Only onResume and pull-to-refresh set this, and a pull while it is true sends no request.
     */
    private boolean isLoading;//是否正在加载
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Decides in onSuccess whether the page replaces the shown rows (true) or is appended to them
     * (false).
     */
    private boolean refresh;//是否刷新
    private int count;
    /**
     * Page number sent to the presenter, starting at 1; onResume and pull-to-refresh reset it, and
     * the scroll listener increments it before each load-more.
     */
    private int currentPage=1;

    private NormalTitleBar mNormalTitleBar;
    private Subscription subscribe;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the RxBus subscription so mOrderAdapter already exists when an event is
        // delivered.
        bindView();

        // Each BaseActionById posted on the bus updates the order with that id in the adapter;
        // errors are ignored, and the subscription is kept so onDestroy can end it.
        subscribe = RxBus.getInstance().mTObservable(BaseActionById.class).subscribe(new Action1<BaseActionById>() {
            @Override
            public void call(BaseActionById baseActionById) {
                mOrderAdapter.updateOrderStatus(baseActionById.getId());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_orders;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void initView() {
        mNormalTitleBar = ((NormalTitleBar) mTitleBar.inflate().findViewById(R.id.titlebar));
        mNormalTitleBar.setTitleColor(getResources().getColor(R.color.white));
        mNormalTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNormalTitleBar.setTitleText("订单");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page one as a replacement, so the list is rebuilt each time the
        // screen returns to the foreground.
        refresh = true;
        isLoading = true;
        currentPage = 1;
        requestOrderList();
    }

    private void bindView() {
        mGoodsOrdersRv = ((RecyclerView) findViewById(R.id.goods_orders_rv));
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGoodsOrdersRv.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                R.drawable.gray_divider_ebebeb));
        mGoodsOrdersRv.setLayoutManager(manager);
        mOrderAdapter = new OrderAdapter(this);
        mGoodsOrdersRv.setAdapter(mOrderAdapter);
        mGoodsOrdersRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 加载更多
                int lastItem = manager.findLastVisibleItemPosition();//获取最后一个可见的item
                int totalCount = manager.getItemCount();//获取item的总数
                // Fires once the last visible position is within the final two rows while
                // scrolling down; e.g. with 10 rows, last visible index 8 meets 8 >= 10 - 2.
                if (lastItem >= totalCount - 2 && dy > 0 && !isLoadMore) {//当滑动到最后一个item进行加载，并且等待上一次加载结束后才进行下一次加载
                    isLoadMore = true;
                    currentPage++;
                    requestOrderList();
                }
            }
        });
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mRefreshLayout.setColorSchemeColors(R.color.coloree6bc02, R.color.coloree6bc02);
        mRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //刷新监听器
            @Override
            public void onRefresh() {
                //在此执行刷新数据操作
                if (!isLoading) {//上次刷新没结束不发送刷新请求
                    currentPage = 1;
                    requestOrderList();
                }
                // Set even when no request was sent, so a reply already in flight is treated as a
                // replacement of the list.
                refresh = true;
                isLoading = true;
            }
        });

        mRefreshLayout.setDistanceToTriggerSync(100);
        mRefreshLayout.setProgressViewEndTarget(false, 200);
    }

    //请求订单集合
    private void requestOrderList() {
        // The third argument is always an empty string here; both callbacks first clear isLoading
        // and isLoadMore and hide the spinner.
        mPresenter.requestOrderList(mContext, currentPage, "", new BaseCallback() {
            @Override
            public void onSuccess(String data) {
                //数据请求成功
                isLoading = false;
                isLoadMore = false;
                mRefreshLayout.setRefreshing(isLoading);
                // When CommonUtil.getNullString yields an empty string, the body is skipped and
                // the rows already shown stay.
                String nullData = CommonUtil.getNullString(data);
                if (!"".equals(nullData)) {
                    OrderListModel orderListModel = JSON.parseObject(data, OrderListModel.class);
                    if (orderListModel != null) {
                        List<OrderListModel.ResultBean> result = orderListModel.getResult();
                        if (result != null && result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                OrderListModel.ResultBean resultBean = result.get(i);
                                // An order with an empty receipt address is taken out of this page
                                // and handed to removeOrder2Dustbin, whose result is ignored; i is
                                // stepped back so the element that slides into index i is still
                                // checked.
                                if ("".equals(CommonUtil.getNullString(resultBean.getReceiptAddress().getAddress()))) {
                                    result.remove(i);
                                    i -= 1;
                                    final String id = resultBean.getId();
                                    mPresenter.removeOrder2Dustbin(mContext, id, new BaseCallback() {
                                        @Override
                                        public void onSuccess(String s) {
                                        }

                                        @Override
                                        public void onFail(String s) {
                                        }
                                    });
                                }

                                // True only while handling the last remaining element, so the
                                // adapter gets the filtered page once; e.g. 3 orders with the last
                                // removed: size becomes 2, i becomes 1, and 1 >= 1 passes; if
                                // every order is removed, i ends at -1 and an empty page is
                                // passed.
                                if (i >= result.size() - 1) {
                                    // A refresh replaces the adapter's rows with this page, while
                                    // a load-more appends it after the rows already shown.
                                    if (refresh) {
                                        //刷新更新
                                        udpateTypes(result);
                                        mOrderAdapter.updateVisitables(mVisitables, result);
                                        refresh = false;
                                        isLoading = false;
                                    } else {
                                        //这里更新累加
                                        udpateTypes(result);
                                        mOrderAdapter.addVisitables(mVisitables, result);
                                        isLoading = false;
                                    }
                                }
                            }
                            isLoading = false;
                            refresh = false;
                        } else {
                            // An empty result list leaves the rows already shown in place.
                            isLoading = false;
                            refresh = false;
                            //暂无数据，切换有数据-->无数据
                        }
                    } else {
                        isLoading = false;
                        refresh = false;
                        //暂无数据
                    }
                }
            }

            @Override
            public void onFail(String error) {
                //数据请求失败
                refresh = false;
                isLoadMore = false;
                isLoading = false;
                mRefreshLayout.setRefreshing(isLoading);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据后台返回的shoppingOrderItems数据，确定订单项展示
     */
    private void udpateTypes(List<OrderListModel.ResultBean> result) {
        // Rebuilt from scratch, so after a load-more it holds only the new page's types, matching
        // the list passed to addVisitables.
        mVisitables.clear();
        for (int i = 0; i < result.size(); i++) {
            OrderListModel.ResultBean resultBean = result.get(i);
            // More than one item gives OrderOne, and exactly one item whose commodity status is
            // not OFF_SAIL gives OrderTwo; OFF_SAIL, a null item or commodity info, or an empty or
            // null item list gives OrderThree.
            List<OrderListModel.ResultBean.ShoppingOrderItemBean> shoppingOrderItem = resultBean.getShoppingOrderItem();
            if (shoppingOrderItem != null) {
                int size = shoppingOrderItem.size();
                if (size == 1) {
                    OrderListModel.ResultBean.ShoppingOrderItemBean shoppingOrderItemBean = shoppingOrderItem.get(0);
                    if (shoppingOrderItemBean != null) {
                        OrderListModel.ResultBean.ShoppingOrderItemBean.CommodityInfoBean commodityInfo = shoppingOrderItemBean.getCommodityInfo();
                        if (commodityInfo != null) {
                            String status = commodityInfo.getStatus();
                            if ("OFF_SAIL".equals(status)) {
                                mVisitables.add(new OrderThree());
                            } else {
                                mVisitables.add(new OrderTwo());
                            }
                        } else {
                            mVisitables.add(new OrderThree());
                        }
                    } else {
                        mVisitables.add(new OrderThree());
                    }
                } else if (size > 1) {
                    mVisitables.add(new OrderOne());
                } else {
                    mVisitables.add(new OrderThree());
                }
            } else {
                mVisitables.add(new OrderThree());
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so no later event reaches the adapter of a destroyed activity.
        if(! subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }
}
