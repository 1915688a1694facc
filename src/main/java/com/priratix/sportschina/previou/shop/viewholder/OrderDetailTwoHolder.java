/*
 * Binds the goods section of an order detail: a nested list of the ordered items, the item count,
 * order time, item total, freight and, when present, the express company and tracking number. All
 * values come from the OrderDetailModel held by the adapter, and nothing is bound while that model
 * is null. The status label is filled in only when the hosting OrderDetailActivity's type equals
 * "type.od.order.detail", the same string OrderOneHolder puts under "order.type" when opening an
 * order from the list. getStatusText turns the status code into the label text.
 */
package com.priratix.sportschina.previou.shop.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.OrderDetailActivity;
import com.priratix.sportschina.previou.shop.adapter.OrderDetailAdapter;
import com.priratix.sportschina.previou.shop.adapter.OrderGoodsAdapter;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailTwo;
import com.priratix.sportschina.previou.shop.model.OrderDetailModel;
import com.priratix.sportschina.util.CommonUtil;
import com.mumu.common.widget.RecyclerViewDivider;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情商品
 */
public class OrderDetailTwoHolder extends BaseViewHolder<OrderDetailTwo, OrderDetailAdapter> {
    //显示商品列表的RecyclerView
    private RecyclerView mGoodsListRv;

    private OrderGoodsAdapter mAdapter;
    private OrderDetailModel sOrderDetailModel;

    /**
     * Replaced on each bind by the model's own item list, which is the same list handed to
     * OrderGoodsAdapter.
     */
    private List<OrderDetailModel.ShoppingOrderItemBean> mInfoBeen = new ArrayList<>();

    /**
     * Sum of item quantities, recomputed from zero on every bind.
     */
    private int total;

    private Context mContext;

    public OrderDetailTwoHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    @Override
    public void setUpView(OrderDetailTwo model, int position, OrderDetailAdapter adapter) {
        if (adapter.mOrderDetailModel != null) {
            sOrderDetailModel = adapter.mOrderDetailModel;
            // Each bind creates a new layout manager, divider and OrderGoodsAdapter for the nested
            // list and gives the adapter the model's items.
            mGoodsListRv = (RecyclerView) getView(R.id.goods_list_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mGoodsListRv.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1, mContext.getResources().getColor(R.color.colora5a5a5)));
            mGoodsListRv.setLayoutManager(linearLayoutManager);
            mAdapter = new OrderGoodsAdapter(mContext);
            mGoodsListRv.setAdapter(mAdapter);
            mInfoBeen = sOrderDetailModel.getShoppingOrderItem();
            mAdapter.updateOrderGoods(mInfoBeen);


            //显示商品数量
            TextView mGoodsCount = (TextView) getView(R.id.goods_count_tv);

            //状态
            TextView mGoodsStatus = (TextView) getView(R.id.goods_status_tv);

            //运费
            TextView mExpressFareTv = (TextView) getView(R.id.goods_fare_tv);

            //合计
            TextView mTotalPriceTv = (TextView) getView(R.id.goods_total_price_tv);

            //下单时间
            TextView mOrderTimeTv = (TextView) getView(R.id.order_time_tv);

            //快递公司名称
            TextView mExpressCompanyTv = (TextView) getView(R.id.express_company_tv);

            //快递单号
            TextView mExpressNumberTv = (TextView) getView(R.id.express_number_tv);

            // The cast requires the item view's context to be an OrderDetailActivity; any other
            // context throws ClassCastException.
            String type = CommonUtil.getNullString(((OrderDetailActivity) mContext).type);
            LinearLayout mExpressInfoLl = (LinearLayout) getView(R.id.express_info_fl);
            // Only for the order-detail type is the status text set, colored and made visible;
            // each known code picks a color, for example TO_PAY gives red_ed1818 and PAYED gives
            // coloree6bc02.
            if (!"".equals(type) && "type.od.order.detail".equals(type)) {
                mGoodsStatus.setText(getStatusText(CommonUtil.getNullString(sOrderDetailModel.getStatus())));
                if ("PAYED".equals(CommonUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.coloree6bc02));
                }
                if ("TO_RECEIVE".equals(CommonUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                }
                if ("FINISHED".equals(CommonUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                if ("DELETE".equals(CommonUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                }
                if ("TO_PAY".equals(CommonUtil.getNullString(sOrderDetailModel.getStatus()))) {
                    mGoodsStatus.setTextColor(mContext.getResources().getColor(R.color.red_ed1818));
                }
                mGoodsStatus.setVisibility(View.VISIBLE);
            }
            // Reset first because the field outlives a single bind; null entries are skipped.
            // Example: items with quantities 2 and 3 give 5, shown as 共5件商品.
            total = 0;
            for (int i = 0; i < sOrderDetailModel.getShoppingOrderItem().size(); i++) {
                OrderDetailModel.ShoppingOrderItemBean shoppingOrderItemBean = sOrderDetailModel.getShoppingOrderItem().get(i);
                if (shoppingOrderItemBean != null) {
                    total += shoppingOrderItemBean.getAccount();
                }
            }
            mGoodsCount.setText("共" + total + "件商品");
            mOrderTimeTv.setText(CommonUtil.getNullString(sOrderDetailModel.getOrderTime()));

            // The pattern 0.00 always prints two decimals, so an item amount of 12.5 becomes
            // 12.50元.
            DecimalFormat df = new DecimalFormat("0.00");
            String totalPrice = df.format(sOrderDetailModel.getItemAmount()) + "元";
            // The range length-1 to length covers only the trailing 元, so color333333 and 17 are
            // passed to updateForeColor for that one character.
            SpannableString spannableString = CommonUtil.updateForeColor(mContext, totalPrice, R.color.color333333, totalPrice.length() - 1, totalPrice.length(), 17);
            mTotalPriceTv.setText(spannableString);

            String expressFare = df.format(sOrderDetailModel.getCarriage()) + "元";
            SpannableString strResult = CommonUtil.updateForeColor(mContext, expressFare, R.color.color333333, expressFare.length() - 1, expressFare.length(), 17);
            mExpressFareTv.setText(strResult);
            // The express row is made visible only when express info exists; the company name
            // comes from the express info and the tracking number from the order's getExpressNo.
            if (sOrderDetailModel.getExpressInfo() != null) {
                //有快递信息
                mExpressInfoLl.setVisibility(View.VISIBLE);
                mExpressCompanyTv.setText(CommonUtil.getNullString(sOrderDetailModel.getExpressInfo().getName()));
                mExpressNumberTv.setText(CommonUtil.getNullString(sOrderDetailModel.getExpressNo()));
            }

        }
    }

    /**
     * Maps the five known status codes to their Chinese labels; any other code yields an empty
     * string.
     */
    private String getStatusText(String status) {
        String result = "";
        switch (status) {
            case "TO_PAY":
                result = "待支付";
                break;
            case "PAYED":
                result = "已支付";
                break;
            case "TO_RECEIVE":
                result = "待收货";
                break;
            case "FINISHED":
                result = "已收货";
                break;
            case "DELETE":
                result = "已删除";
                break;
        }
        return result;
    }
}
