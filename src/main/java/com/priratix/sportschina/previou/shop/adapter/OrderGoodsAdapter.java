/*
 * Lists the goods in one order with cover, name, price and quantity, and greys out and disables
 * goods whose status is OFF_SAIL. When the hosting OrderDetailActivity's type marks an order that
 * is still being confirmed, each row shows plus and minus buttons and an editable count. Any
 * change to that count is sent through ShopPresenter, and on success a RefreshOrderModel is posted
 * on RxBus so listeners reload the order. Otherwise the row only shows the quantity as "x n". The
 * adapter casts its context to OrderDetailActivity, so it must be created with that activity.
 */
package com.priratix.sportschina.previou.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.base.BaseCallback;
import com.priratix.sportschina.base.rxbus.RxBus;
import com.priratix.sportschina.previou.shop.GoodsWebActivity;
import com.priratix.sportschina.previou.shop.OrderDetailActivity;
import com.priratix.sportschina.previou.shop.model.OrderDetailModel;
import com.priratix.sportschina.previou.shop.model.RefreshOrderModel;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.util.AnimationUtils;
import com.priratix.sportschina.util.AppUtil;
import com.priratix.sportschina.util.CommonUtil;
import com.mumu.common.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * =============================================
 * 功    能：订单商品列表适配器
 * =============================================
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an OrderDetailActivity, because binding casts it to read type and to hide the soft
     * keyboard.
     */
    private Context mContext;
    /**
     * Holds the order's items, and updateOrderGoods replaces it only with a non-empty list.
     */
    private List<OrderDetailModel.ShoppingOrderItemBean> mInfoBeen = new ArrayList<>();

    public OrderGoodsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orders_goods, parent, false);
        return new OrderGoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderDetailModel.ShoppingOrderItemBean bean = mInfoBeen.get(position);
        // A null entry leaves the row bound with whatever it showed before.
        if (bean == null) return;
        if (holder instanceof OrderGoodsHolder) {
            final OrderDetailModel.ShoppingOrderItemBean.CommodityInfoBean commodityInfo = bean.getCommodityInfo();

            final OrderGoodsAdapter.OrderGoodsHolder goodsHolder = (OrderGoodsAdapter.OrderGoodsHolder) holder;

            if (!"".equals(commodityInfo.getThumbnail())) {
                Glide.with(mContext)
                        .load(commodityInfo.getThumbnail())
                        .error(R.drawable.ic_default)
                        .centerCrop()
                        .into(goodsHolder.mGoodsCoverIv);
            }

            // Off-sale goods get grey name, price and count text. The colour is not set back for
            // other goods in this bind.
            if (commodityInfo.getStatus() != null && "OFF_SAIL".equals(commodityInfo.getStatus())) {
                int grayValue = mContext.getResources().getColor(R.color.colora5a5a5);
                goodsHolder.mGoodsNameTv.setTextColor(grayValue);
                goodsHolder.mGoodsPriceTv.setTextColor(grayValue);
                goodsHolder.mGoodsCountTv.setTextColor(grayValue);
            }

            goodsHolder.mGoodsNameTv.setText(CommonUtil.getNullString(commodityInfo.getName()));
            // Unlike the goods list, the price here has a space after the yuan sign and is not
            // passed through getNullString.
            goodsHolder.mGoodsPriceTv.setText("￥ " + commodityInfo.getPrise());

            // Opens the single-goods purchase page with no id or share type extras, only the url.
            goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转至商品详情页
                    Intent intent = new Intent(mContext, GoodsWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://203.0.113.10:8080/sportchina-web/mall/commodity/buy.spv?id=" + CommonUtil.getNullString(commodityInfo.getId()) +
                            "&userId=" + AppUtil.getLoginUser().getId() + "&clientId=" +
                            SPUtil.getSharedStringData(mContext, "X-Client-ID") + "&longToken=" + SPUtil.getSharedStringData(mContext, "X-Long-Token"));

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // Removes the listener set just above, so tapping an off-sale item opens nothing.
            if (!"".equals(commodityInfo.getStatus())  && "OFF_SAIL".equals(commodityInfo.getStatus())) {
                goodsHolder.itemView.setOnClickListener(null);
            }

            // 确认下单时可加减商品数量并监听数量变化，否则只显示数量
            if ("type.od.ensure.order.immediate".equals((( OrderDetailActivity) mContext).type) || "type.od.ensure.order.trolley".equals((( OrderDetailActivity) mContext).type)) {

                // The holder may still carry a watcher from an earlier bind. Removing it first
                // means the setText below does not send the old item's count to the server, and
                // the watchers do not pile up.
                if (goodsHolder.mCountWatcher != null) {
                    goodsHolder.mCountTv.removeTextChangedListener(goodsHolder.mCountWatcher);
                }
                // The count is written while no watcher is attached, so showing the stored
                // quantity does not trigger a modify request.
                goodsHolder.mCountTv.setText("" + bean.getAccount());

                // 添加
                goodsHolder.mAddActTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shrinks the button as click feedback, hides the keyboard and clears
                        // focus from the count field before the value changes.
                        AnimationUtils.ScaleViewBySelf(goodsHolder.mAddActTv, 0.8f, false, new AccelerateInterpolator());

                        AppUtil.hideSoftInputBoard(( OrderDetailActivity) mContext);
                        goodsHolder.mCountTv.clearFocus();

                        // Any count below 1 becomes 1, counts from 1 to 998 go up by one, and 999
                        // or more stay as they are. For example, 998 becomes 999, and a second tap
                        // leaves 999.
                        Integer count = Integer.valueOf(goodsHolder.mCountTv.getText().toString());
                        if (count < 1) {
                            goodsHolder.mCountTv.setText("1");
                        } else if (count < 999) {
                            count += 1;

                            goodsHolder.mCountTv.setText("" + count);
                        }
                    }
                });

                // 防止EditText内容被清空后，应用崩溃
                goodsHolder.mCountWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps the field from staying empty by putting 1 back and closing the
                        // keyboard.
                        if (TextUtils.isEmpty(goodsHolder.mCountTv.getText().toString())) {
                            goodsHolder.mCountTv.setText("1");

                            AppUtil.hideSoftInputBoard(( OrderDetailActivity) mContext);
                            goodsHolder.mCountTv.clearFocus();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every text change, from typing or from the plus and minus buttons, sends
                        // the new count for this order item id to the server.
                        final int value = Integer.valueOf(goodsHolder.mCountTv.getText().toString());

                        new ShopPresenter().modifyOrderGoodsCount(mContext, bean.getId(), value,
                                new BaseCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // 通知刷新订单信息
                                        RxBus.getInstance().post(new RefreshOrderModel());
                                    }

                                    @Override
                                    public void onFail(String s) {

                                    }
                                });
                    }
                };
                // Attached after the text is set, and stored in the holder so the next bind can
                // detach it.
                goodsHolder.mCountTv.addTextChangedListener(goodsHolder.mCountWatcher);

                // 减少
                goodsHolder.mReduceActIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnimationUtils.ScaleViewBySelf(goodsHolder.mReduceActIv, 0.8f, false, new AccelerateInterpolator());

                        AppUtil.hideSoftInputBoard(( OrderDetailActivity) mContext);
                        goodsHolder.mCountTv.clearFocus();

                        // Counts of 1 or less become 1, counts from 2 to 999 go down by one, and
                        // anything above 999 is left alone. For example, 5 becomes 4, and 1 stays
                        // 1.
                        Integer count = Integer.valueOf(goodsHolder.mCountTv.getText().toString());

                        if (count <= 1) {
                            goodsHolder.mCountTv.setText("1");
                        } else if (count <= 999) {
                            count -= 1;
                            goodsHolder.mCountTv.setText("" + count);
                        }
                    }
                });

                // Shows the plus, minus and editable count group only for these order types. The
                // plain count view stays as the layout defines it.
                goodsHolder.mCountControlLl.setVisibility(View.VISIBLE);

            } else {
                // For other types the quantity is read-only text such as "x 3", and the editing
                // group keeps its layout visibility.
                goodsHolder.mGoodsCountTv.setVisibility(View.VISIBLE);

                goodsHolder.mGoodsCountTv.setText("x " + bean.getAccount());
            }
        }
    }

    public void updateOrderGoods(List<OrderDetailModel.ShoppingOrderItemBean> data) {
        // A null or empty list is ignored, so the rows already shown stay on screen.
        if (data != null && data.size() > 0) {
            mInfoBeen = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although updateOrderGoods never stores one.
        return mInfoBeen == null ? 0 : mInfoBeen.size();
    }

    class OrderGoodsHolder extends RecyclerView.ViewHolder {
        private LinearLayout mCountControlLl;
        private ImageView mGoodsCoverIv;
        private TextView mGoodsNameTv;
        private TextView mGoodsPriceTv;
        private TextView mGoodsCountTv;
        private ImageView mReduceActIv;
        private ImageView mAddActTv;
        private EditText mCountTv;
        /**
         * Not a view. It keeps the count watcher added in the last bind so that binding again can
         * remove it.
         */
        private TextWatcher mCountWatcher;

        public OrderGoodsHolder(View itemView) {
            super(itemView);

            mCountControlLl = (LinearLayout) itemView.findViewById(R.id.count_control_ll);
            mGoodsCoverIv = (ImageView) itemView.findViewById(R.id.goods_cover_iv);
            mGoodsNameTv = (TextView) itemView.findViewById(R.id.goods_name_tv);
            mGoodsPriceTv = (TextView) itemView.findViewById(R.id.goods_price_tv);
            mGoodsCountTv = (TextView) itemView.findViewById(R.id.goods_count);

            mReduceActIv = (ImageView) itemView.findViewById(R.id.reduce_action_iv);
            mAddActTv = (ImageView) itemView.findViewById(R.id.add_action_iv);
            // Despite its name, mCountTv is the editable count field, and mGoodsCountTv is the
            // read-only count.
            mCountTv = (EditText) itemView.findViewById(R.id.goods_count_tv);

        }
    }
}
