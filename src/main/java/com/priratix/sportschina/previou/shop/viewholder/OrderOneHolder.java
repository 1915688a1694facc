/*
 * Binds one order in the user's order list: total item count, count of items taken off sale,
 * status text and color, up to three thumbnails and the express details. setUpView takes the order
 * at the row position from the adapter's list. It also builds a Bundle holding the order id, the
 * fixed type "type.od.order.detail" and the status. The click listener set in the constructor uses
 * that Bundle to open OrderDetailActivity. Until the adapter's list is non-empty, nothing is bound
 * and taps do nothing.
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
import com.priratix.sportschina.previou.shop.ibiz.OrderOne;
import com.priratix.sportschina.previou.shop.model.OrderListModel;
import com.priratix.sportschina.util.CommonUtil;

import java.util.List;

/**
 * 我的订单Holder
 */
public class OrderOneHolder extends BaseViewHolder<OrderOne, OrderAdapter> {

    //订单里总的商品数量
    private TextView mTotalCountTv;

    //下架商品数量
    private TextView mLoseCountTv;

    //订单状态
    private TextView mOrderStatusTv;

    //第一件商品图片
    private ImageView mFirstIv;

    //包含快递信息的布局
    private RelativeLayout mExpressInfoLl;

    //第二件商品图片
    private ImageView mSecondIv;

    //第三件商品图片
    private ImageView mThirdIv;

    //快递公司名称
    private TextView mExpressCompTv;

    //快递号
    private TextView mExpressNumTv;

    private Bundle bundle;

    private Context mContext;
    public OrderOneHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bundle is null until setUpView has run with a non-empty list, so taps before
                // then are ignored.
                if (bundle != null) {
                    //点击跳转到订单详情界面
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setUpView(OrderOne model, int position, OrderAdapter adapter) {
        if (adapter.mResultBeen != null && adapter.mResultBeen.size() > 0) {
            // position indexes the adapter's result list directly, so that list must hold at least
            // position + 1 entries.
            OrderListModel.ResultBean resultBean = adapter.mResultBeen.get(position);
            bundle = new Bundle();
            bundle.putString("goods.id", resultBean.getId());
            // OrderDetailOneHolder and OrderDetailTwoHolder compare the detail activity's type
            // with this same string to decide whether address editing is offered and whether the
            // status label is shown.
            bundle.putString("order.type", "type.od.order.detail");
            bundle.putString("order.status", CommonUtil.getNullString(resultBean.getStatus()));
            mTotalCountTv = (TextView) getView(R.id.total_goods_count_tv);

            mLoseCountTv = (TextView) getView(R.id.lose_goods_count_tv);

            mOrderStatusTv = (TextView) getView(R.id.order_status_tv);

            mFirstIv = (ImageView) getView(R.id.goods_first_iv);

            mExpressInfoLl = (RelativeLayout) getView(R.id.express_info_ll);

            mSecondIv = (ImageView) getView(R.id.goods_second_iv);

            mThirdIv = (ImageView) getView(R.id.goods_third_iv);

            mExpressCompTv = (TextView) getView(R.id.express_comp_tv);

            mExpressNumTv = (TextView) getView(R.id.express_number_tv);

            List<OrderListModel.ResultBean.ShoppingOrderItemBean> shoppingOrderItem = resultBean.getShoppingOrderItem();
            // An order with a null or empty item list skips all of the binding below.
            if (shoppingOrderItem != null && shoppingOrderItem.size() > 0) {
                OrderListModel.ResultBean.ShoppingOrderItemBean shoppingOrderItemBean;
                OrderListModel.ResultBean.ShoppingOrderItemBean.CommodityInfoBean commodityInfo;
                int total = 0;
                int lose = 0;
                // The second and third thumbnails are cleared first, so a reused row for an order
                // with fewer items does not keep images from an earlier order; the loop reloads
                // them only for items that exist.
                Glide.with(mContext).load((String) null).into(mSecondIv);
                Glide.with(mContext).load((String) null).into(mThirdIv);
                for (int i = 0; i < shoppingOrderItem.size(); i++) {
                    shoppingOrderItemBean = shoppingOrderItem.get(i);
                    // Every item's quantity counts toward total, and items whose commodity status
                    // is OFF_SAIL also add to lose. Example: quantities 1, 2 and 4 with the middle
                    // one off sale give 共7件商品 and 2件商品已下架.
                    total += shoppingOrderItemBean.getAccount();
                    commodityInfo = shoppingOrderItemBean.getCommodityInfo();
                    if (commodityInfo != null) {
                        if ("OFF_SAIL".equals(commodityInfo.getStatus())) {
                            lose += shoppingOrderItemBean.getAccount();
                        }
                        // Thumbnails come only from the first three items, by index; an item
                        // without commodity info leaves its slot as it is, and a failed load shows
                        // ic_default.
                        if (i == 0) {
                            Glide.with(mContext).load(commodityInfo.getThumbnail()).error(R.drawable.ic_default).centerCrop().into(mFirstIv);
                        } else if (i == 1) {
                            Glide.with(mContext).load(commodityInfo.getThumbnail()).error(R.drawable.ic_default).centerCrop().into(mSecondIv);
                        } else if (i == 2) {
                            Glide.with(mContext).load(commodityInfo.getThumbnail()).error(R.drawable.ic_default).centerCrop().into(mThirdIv);
                        }
                    }
                }
                mTotalCountTv.setText("共" + total + "件商品");

                // Any off-sale quantity makes the off-sale label take the place of the status text
                // in the row; otherwise the status text is shown and the off-sale label hidden.
                if (lose != 0) {
                    mLoseCountTv.setVisibility(View.VISIBLE);
                    mOrderStatusTv.setVisibility(View.GONE);
                    mLoseCountTv.setText(lose + "件商品已下架");
                } else {
                    mLoseCountTv.setVisibility(View.GONE);
                    mOrderStatusTv.setVisibility(View.VISIBLE);
                }
                // The text comes from getStatusValue, while the color below is chosen from the
                // getStatus code.
                mOrderStatusTv.setText(CommonUtil.getNullString(resultBean.getStatusValue()));

                // The express block is shown or hidden on every bind so a reused row matches the
                // current order.
                OrderListModel.ResultBean.ExpressInfoBean expressInfo = resultBean.getExpressInfo();
                if (expressInfo != null) {
                    mExpressNumTv.setText("快递单号:" + CommonUtil.getNullString(resultBean.getExpressNo()));
                    mExpressCompTv.setText(CommonUtil.getNullString(expressInfo.getName()));
                    mExpressInfoLl.setVisibility(View.VISIBLE);
                } else {
                    mExpressInfoLl.setVisibility(View.GONE);
                }
                // TO_PAY gets red_ed1818; PAYED, TO_RECEIVE, FINISHED and DELETE each set their
                // own color; any other code keeps the current text color.
                if (!"TO_PAY".equals(CommonUtil.getNullString(resultBean.getStatus()))) {
                    if ("PAYED".equals(CommonUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.coloree6bc02));
                    }
                    if ("TO_RECEIVE".equals(CommonUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    }
                    if ("FINISHED".equals(CommonUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    if ("DELETE".equals(CommonUtil.getNullString(resultBean.getStatus()))) {
                        mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                } else {
                    mOrderStatusTv.setTextColor(mContext.getResources().getColor(R.color.red_ed1818));
                }
            }
        }
    }
}
