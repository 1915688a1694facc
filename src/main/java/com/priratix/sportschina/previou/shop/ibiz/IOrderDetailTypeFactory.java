/*
 * Maps the three order-detail item classes to layout resource ids and builds the matching holder
 * for each id. An item's type call returns its layout id, and createViewHolder switches on that
 * same id, so the id is both the layout and the view type, and the two methods must agree on it.
 */
package com.priratix.sportschina.previou.shop.ibiz;

import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.biz.OrderDetailTypeFactory;
import com.priratix.sportschina.previou.shop.viewholder.OrderDetailOneHolder;
import com.priratix.sportschina.previou.shop.viewholder.OrderDetailThreeHolder;
import com.priratix.sportschina.previou.shop.viewholder.OrderDetailTwoHolder;

public class IOrderDetailTypeFactory implements OrderDetailTypeFactory {
    /**
     * These ids must stay distinct compile-time constants, because createViewHolder uses them as
     * case labels.
     */
    private final int ORDER_DETAIL_TYPE_ONE = R.layout.item1_order_detail;
    private final int ORDER_DETAIL_TYPE_TWO = R.layout.item2_order_detail;
    private final int ORDER_DETAIL_TYPE_THREE = R.layout.item3_order_detail;
    @Override
    public int type(OrderDetailOne orderDetailOne) {
        return ORDER_DETAIL_TYPE_ONE;
    }

    @Override
    public int type(OrderDetailTwo orderDetailTwo) {
        return ORDER_DETAIL_TYPE_TWO;
    }

    @Override
    public int type(OrderDetailThree orderDetailThree) {
        return ORDER_DETAIL_TYPE_THREE;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View v) {
        // Stays null for any type not listed below, so an unknown id yields a null holder.
        BaseViewHolder baseViewHolder = null;
        switch (type) {
            case ORDER_DETAIL_TYPE_ONE:
                baseViewHolder = new OrderDetailOneHolder(v);
                break;

            case ORDER_DETAIL_TYPE_TWO:
                baseViewHolder = new OrderDetailTwoHolder(v);
                break;

            case ORDER_DETAIL_TYPE_THREE:
                baseViewHolder = new OrderDetailThreeHolder(v);
                break;
        }
        return baseViewHolder;
    }
}
