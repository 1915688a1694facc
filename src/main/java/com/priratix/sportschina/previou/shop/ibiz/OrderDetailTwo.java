/*
 * Order-detail item that reports its view type by passing itself to the factory's OrderDetailTwo
 * overload.
 */
package com.priratix.sportschina.previou.shop.ibiz;

import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;

public class OrderDetailTwo implements Visitable<IOrderDetailTypeFactory> {
    @Override
    public int type(IOrderDetailTypeFactory iOrderDetailTypeFactory) {
        return iOrderDetailTypeFactory.type(this);
    }
}
