/*
 * Renders a list of orders, each card showing the order number, item count, shipping fee, a partly
 * coloured total, the order's goods in a nested list and a status badge. setData replaces the list
 * and refreshes it. onBindViewHolder fills a holder's ButterKnife-bound views from one OrderModel,
 * using setOrderState to style the badge and setTextColor to colour the total. Clicks on the card,
 * its container or any goods row all reach the single OnItemClickListener as the order's position.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.OrderModel;
import com.priratix.sportschina.view.listview.NoScrollListView;
import com.priratix.sportschina.view.textview.TextViewBorder;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {
    private final int priceColor;
    private final String shippingPrice;
    private Context mContext;
    private List<OrderModel> orderList;
    private String orderNumber;
    private String total_Price;
    private String totalGoods;
    private LayoutInflater mInflater;

    /**
     * The format strings and the price colour are read once here, then filled per order with
     * String.format in onBindViewHolder.
     */
    public OrderAdapter(Context context) {
        mContext = context;
        orderNumber = context.getResources().getString(R.string.order_num);
        priceColor = context.getResources().getColor(R.color.priceColor);
        totalGoods = context.getResources().getString(R.string.total_goods);
        shippingPrice = context.getResources().getString(R.string.shipping);
        total_Price = context.getResources().getString(R.string.total_price);
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<OrderModel> data) {
        this.orderList = data;
        notifyDataSetChanged();
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_order, parent, false);
        return new OrderHolder(itemView);
    }

    /**
     * 点击事件的回调
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 点击事件的接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, final int position) {
        // Only reached when getItemCount is positive, so orderList is non-null here.
        OrderModel orderModel = orderList.get(position);
        if (orderModel != null) {
            FlagModel flagModel = orderModel.getFlag();
            holder.orderNum.setText(
                    String.format(orderNumber, orderModel.getOrder_sn()));

            holder.goodsCount.setText(String.format(totalGoods, orderModel.getGoods_num()));
            String totalPrice = String.format(total_Price, orderModel.getOrder_amount());
            // Assumes the total format ends in a two-character placeholder such as %s, so the
            // index is where the amount begins: for a five-character format "ab:%s" and amount
            // 128.00, index is 3 and "128.00" is coloured.
            int index = total_Price.length() - 2;
            holder.totalPrice.setText(setTextColor(totalPrice, index, totalPrice.length(), priceColor));
            // A new GoodsAdapter is built on every bind so the nested list shows this order's
            // goods and not those of the order the holder last displayed.
            GoodsAdapter adapter = new GoodsAdapter(mContext, orderModel.getGoods());
            holder.orderList.setAdapter(adapter);
            setOrderState(holder.applyState, flagModel);
            holder.shipping_price.setText(String.format(shippingPrice, orderModel.getShipping_fee()));
            // Cleared first because holders are reused; without this a status 0 or 1 order could
            // keep another order's status text.
            holder.orderState.setText("");
            // Status "0" or "1" shows the bordered badge and leaves the status text empty; any
            // other status hides the badge and shows the flag text when a flag exists.
            if ("0".equals(orderModel.getStatus())
                    ||"1".equals(orderModel.getStatus())) {
                holder.applyState.setVisibility(View.VISIBLE);
            } else {
                if (flagModel != null) {
                    holder.orderState.setText(flagModel.getTxt());
                }
                holder.applyState.setVisibility(View.GONE);
            }
            // The card, its container and each goods row all forward the order's bound position,
            // never the goods row index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.order_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            holder.orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if (onItemClickListener != null && onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }


    /**
     * 设置订单组合状态
     * @param textViewBorder 状态控件
     * @param flagModel 状态
     */
    public void setOrderState(TextViewBorder textViewBorder, FlagModel flagModel) {
        // With no flag the badge keeps the colours and text from its previous bind.
        if (flagModel == null) {
            return;
        }
        // Only values longer than six characters, such as a seven-character #RRGGBB string, reach
        // Color.parseColor; shorter or empty values keep the current colour.
        if(flagModel.getT_c().length()>6){
            textViewBorder.setTextColor(Color.parseColor(flagModel.getT_c()));
        }
        if (flagModel.getB_c().length()>6){
            textViewBorder.setBorderColor(Color.parseColor(flagModel.getB_c()));
        }
        textViewBorder.setText(flagModel.getTxt());
    }

    /**
     * 设置文字颜色
     * @param price 文字
     * @param start 开始
     * @param end 结束
     * @param color 颜色
     */
    public SpannableString setTextColor(String price, int start, int end, int color) {
        // start and end must lie between 0 and the string length or setSpan throws; the
        // inclusive-exclusive flag colours text inserted at start but not at end.
        SpannableString priceStr = new SpannableString(price);
        priceStr.setSpan(new ForegroundColorSpan(color)
                , start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return priceStr;
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps onBindViewHolder from running before setData is
        // called.
        return orderList == null ? 0 : orderList.size();
    }


    public class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_num)
        TextView orderNum;
        @BindView(R.id.order_state)
        TextView orderState;
        @BindView(R.id.order_list)
        NoScrollListView orderList;
        @BindView(R.id.total_price)
        TextView totalPrice;
        @BindView(R.id.shipping_price)
        TextView shipping_price;
        @BindView(R.id.goods_count)
        TextView goodsCount;
        @BindView(R.id.apply_state)
        TextViewBorder applyState;
        @BindView(R.id.order_container)
        LinearLayout order_container;


        public OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
