package com.priratix.sportschina.previou.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.base.rxbus.RxBus;
import com.priratix.sportschina.previou.shop.adapter.OrderDetailAdapter;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailOne;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailThree;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailTwo;
import com.priratix.sportschina.previou.shop.model.OrderDetailModel;
import com.priratix.sportschina.previou.shop.model.RefreshDataModel;
import com.priratix.sportschina.previou.shop.model.RefreshOrderModel;
import com.priratix.sportschina.previou.shop.mvp.ShopModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.widget.NormalTitleBar;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.base.BaseView;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 确认订单（立即购买、购物车结算）与订单详情：收货地址（没有时提示去填写）和订单商品；
 * 改了商品数量或地址后重新取订单
 */
public class OrderDetailActivity extends BaseActivity<ShopPresenter, ShopModel> implements BaseView {

    /** 页面类型（{@link Const#ORDER_TYPE}），没有时为订单详情 */
    public String type;
    /** 立即购买时是商品 id，其他时候是订单 id */
    private String goodsId;
    private String orderId;
    private OrderDetailAdapter mAdapter;
    private Subscription refresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        NormalTitleBar titleBar = (NormalTitleBar) mTitleBar.inflate().findViewById(R.id.titlebar);
        titleBar.setTitleText("订单详情");
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getStringExtra(Const.ORDER_TYPE);
        goodsId = getIntent().getStringExtra(Const.GOODS_ID);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.order_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OrderDetailAdapter(mContext, new ArrayList<Visitable>());
        recyclerView.setAdapter(mAdapter);
        refresh = RxBus.getInstance().mTObservable(Object.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof RefreshOrderModel || event instanceof RefreshDataModel) {
                    requestOrder();
                }
            }
        });
        requestOrder();
    }

    private void requestOrder() {
        BaseCallback callback = new BaseCallback() {
            @Override
            public void onSuccess(String json) {
                OrderDetailModel order = JSON.parseObject(json, OrderDetailModel.class);
                orderId = order.getId();
                mAdapter.mOrderDetailModel = order;
                mAdapter.update(Arrays.asList(order.getReceiptAddress() != null ? new OrderDetailOne() : new OrderDetailThree(),
                        new OrderDetailTwo()), order.getReceiptAddress());
            }

            @Override
            public void onFail(String errMsg) {
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        };
        if (orderId == null && Const.TYPE_OF_ENSURE_ORDER_IMMEDIATE.equals(type)) {
            mPresenter.requestEnsureOrder(mContext, goodsId, callback);
        } else {
            mPresenter.requestGetOrder(mContext, orderId != null ? orderId : goodsId, callback);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        refresh.unsubscribe();
        super.onDestroy();
    }
}
