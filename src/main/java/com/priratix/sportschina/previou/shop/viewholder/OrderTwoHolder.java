/*
 * Binds one row of an order list. On each bind it takes the order at the row's position from the
 * adapter's result list, rebuilds the extras Bundle for the detail screen, and fills the row from
 * the order's items and express info. It also colours the status text by the order's status code.
 * The click listener is set once in the constructor and reads the Bundle left by the latest bind,
 * so a tap opens OrderDetailActivity for the order last bound here. Before any bind gets past the
 * empty-list check, taps do nothing.
 */
package com.priratix.sportschina.previou.shop.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.OrderDetailActivity;
import com.priratix.sportschina.previou.shop.adapter.OrderAdapter;
import com.priratix.sportschina.previou.shop.ibiz.OrderTwo;
import com.priratix.sportschina.previou.shop.model.OrderListModel;
import com.priratix.sportschina.util.CommonUtil;

import java.util.List;

/**
 * 订单列表
 */
public class OrderTwoHolder extends BaseViewHolder<OrderTwo, OrderAdapter> {

    /**
     * Captured once from the item view. It starts the detail activity, serves as the Glide context
     * and supplies the colour resources for the status text.
     */
    private Context mContext;

    private TextView mTotalCountTv;
    private TextView mLoseCountTv;
    private TextView mOrderStatusTv;

    private ImageView mFirstIv;
    private TextView mGoodsNameTv;
    private TextView mGoodsPriceTv;

    private RelativeLayout mExpressInfoLl;
    private TextView mGoodsCountTv;
    private TextView mExpressCompTv;
    private TextView mExpressNumTv;

    /**
     * Extras for the detail screen. Each bind past the empty-list check replaces it, and the click
     * listener reads it, so a tap matches the latest such bind.
     */
    private Bundle bundle;

    public OrderTwoHolder(View itemView){
        super(itemView);
        mContext = itemView.getContext();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null until a bind reaches the Bundle, so a tap before that opens nothing.
                if(bundle != null){
                    Intent intent = new Intent(mContext,OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public void setUpView(OrderTwo orderTwo, int position, OrderAdapter callBack) {
        // The order is read from the adapter's list at position. With no list, the method returns
        // before touching the Bundle or any view.
        if(callBack.mResultBeen == null || callBack.mResultBeen.size()<=0){
            return;
        }
        OrderListModel.ResultBean resultBean = callBack.mResultBeen.get(position);
        bundle = new Bundle();
        // The key goods.id holds the order's id, and order.type is one constant shared by every
        // row.
        bundle.putString("goods.id",resultBean.getId());
        bundle.putString("order.type","type.od.order.detail");
        bundle.putString("order.status",CommonUtil.getNullString(resultBean.getStatus()));

        mTotalCountTv = getView(R.id.total_goods_count_tv);
        mLoseCountTv = getView(R.id.lose_goods_count_tv);
        mOrderStatusTv = getView(R.id.order_status_tv);
        mFirstIv = getView(R.id.goods_first_iv);
        mGoodsNameTv = getView(R.id.goods_name_tv);
        mGoodsPriceTv = getView(R.id.goods_price_tv);
        mExpressInfoLl = getView(R.id.express_info_ll);
        mGoodsCountTv = getView(R.id.goods_count_tv);
        mExpressCompTv = getView(R.id.express_comp_tv);
        mExpressNumTv = getView(R.id.express_number_tv);

        List<OrderListModel.ResultBean.ShoppingOrderItemBean> shoppingOrderItemBeanList = resultBean.getShoppingOrderItem();
        if(shoppingOrderItemBeanList != null && shoppingOrderItemBeanList.size()>0){
            int totalCount = 0;
            int loseCount = 0;
            // Sums item quantities: totalCount counts every item and loseCount only OFF_SAIL ones.
            // For quantities 1 and 4 with the first OFF_SAIL, the row shows "共5件商品" and "1件商品已下架".
            for (int i = 0; i < shoppingOrderItemBeanList.size(); i++) {
                OrderListModel.ResultBean.ShoppingOrderItemBean shoppingOrderItemBean = shoppingOrderItemBeanList.get(i);
                // Added before the commodity-info check, so an item lacking commodity info still
                // counts toward the total.
                totalCount = totalCount + shoppingOrderItemBean.getAccount();
                OrderListModel.ResultBean.ShoppingOrderItemBean.CommodityInfoBean commodityInfoBeen = shoppingOrderItemBean.getCommodityInfo();
                if(commodityInfoBeen != null){

                    if("OFF_SAIL".equals(commodityInfoBeen.getStatus())){
                        loseCount = loseCount + shoppingOrderItemBean.getAccount();
                    }
                    // The name, price, count and image views hold one item, so each pass
                    // overwrites them and the last item with commodity info ends up displayed.
                    mGoodsNameTv.setText(CommonUtil.getNullString(commodityInfoBeen.getName()));
                    // Concatenating a Double uses Double.toString, so a price of 30 is shown as "￥
                    // 30.0".
                    mGoodsPriceTv.setText("￥ "+Double.valueOf(commodityInfoBeen.getPrise()));
                    mGoodsCountTv.setText("x "+shoppingOrderItemBean.getAccount());
                    Glide.with(mContext).load(commodityInfoBeen.getThumbnail()).error(R.drawable.ic_default).centerCrop().into(mFirstIv);
                }
            }
            mTotalCountTv.setText("共"+totalCount+"件商品");
            // The lose-count view's visibility is set only when at least one item is off sale.
            if(loseCount != 0){
                mLoseCountTv.setVisibility(View.VISIBLE);
                mLoseCountTv.setText(loseCount+"件商品已下架");
            }

            mOrderStatusTv.setText(CommonUtil.getNullString(resultBean.getStatusValue()));

            OrderListModel.ResultBean.ExpressInfoBean expressInfoBean = resultBean.getExpressInfo();
            // Shown only when express info exists. The tracking number is read from the order, and
            // only the company name comes from the express object.
            if(expressInfoBean != null ){
                mExpressNumTv.setText("快递单号:"+CommonUtil.getNullString(resultBean.getExpressNo()));
                mExpressCompTv.setText(CommonUtil.getNullString(expressInfoBean.getName()));
                mExpressInfoLl.setVisibility(View.VISIBLE);
            }else{
                mExpressInfoLl.setVisibility(View.GONE);
            }

            // Status codes map to text colours: TO_PAY is red, PAYED and TO_RECEIVE each have
            // their own colour, and FINISHED and DELETE are black. Any other code leaves the
            // current colour unchanged. This runs after the status text is set, and only when the
            // order has items.
            if("TO_PAY".equals(CommonUtil.getNullString(resultBean.getStatus()))){
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.red_ed1818));
            }else if("PAYED".equals(CommonUtil.getNullString(resultBean.getStatus()))){
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.coloree6bc02));
            }else if("TO_RECEIVE".equals(CommonUtil.getNullString(resultBean.getStatus()))){
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }else if("FINISHED".equals(CommonUtil.getNullString(resultBean.getStatus()))){
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
            }else if("DELETE".equals(CommonUtil.getNullString(resultBean.getStatus()))){
                mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        }
    }
}
