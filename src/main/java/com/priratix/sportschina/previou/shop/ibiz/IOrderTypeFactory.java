/*
 * Maps OrderOne, OrderTwo and OrderThree to their order-list layout ids, and turns an id back into
 * the matching holder. The layout id is the view type: type returns it, and createViewHolder
 * switches on it.
 */
package com.priratix.sportschina.previou.shop.ibiz;

import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.biz.OrderTypeFactory;
import com.priratix.sportschina.previou.shop.viewholder.OrderOneHolder;
import com.priratix.sportschina.previou.shop.viewholder.OrderThreeHolder;
import com.priratix.sportschina.previou.shop.viewholder.OrderTwoHolder;

public class IOrderTypeFactory implements OrderTypeFactory {
    /**
     * The three layout resources are distinct, so the case labels below never collide.
     */
    private final int ORDER_TYPE_ONE = R.layout.item1_order_list;
    private final int ORDER_TYPE_TWO = R.layout.item2_order_list;
    private final int ORDER_TYPE_THREE = R.layout.item3_order_list;
    @Override
    public int type(OrderOne orderOne) {
        return ORDER_TYPE_ONE;
    }

    @Override
    public int type(OrderTwo orderTwo) {
        return ORDER_TYPE_TWO;
    }

    @Override
    public int type(OrderThree orderThree) {
        return ORDER_TYPE_THREE;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View v) {
        // A type other than these three matches no case, and the method returns null.
        BaseViewHolder baseViewHolder = null;
        switch (type) {
            case ORDER_TYPE_ONE:
                baseViewHolder = new OrderOneHolder(v);
                break;

            case ORDER_TYPE_TWO:
                baseViewHolder = new OrderTwoHolder(v);
                break;

            case ORDER_TYPE_THREE:
                baseViewHolder = new OrderThreeHolder(v);
                break;
        }
        return baseViewHolder;
    }
}
