/*
 * Each order-detail item passes itself to the matching type overload, and the int it gets back is
 * the view type later handed to createViewHolder.
 */
package com.priratix.sportschina.previou.shop.biz;

import com.priratix.sportschina.base.recycleviewutil.ibiz.BaseTypeFactory;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailOne;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailThree;
import com.priratix.sportschina.previou.shop.ibiz.OrderDetailTwo;

public interface OrderDetailTypeFactory extends BaseTypeFactory{
    public int type(OrderDetailOne orderDetailOne);
    public int type(OrderDetailTwo orderDetailTwo);
    public int type(OrderDetailThree orderDetailThree);
}
