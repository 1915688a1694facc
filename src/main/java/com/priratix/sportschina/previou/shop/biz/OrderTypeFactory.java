/*
 * OrderOne, OrderTwo and OrderThree each pass themselves to their own overload here, so the method
 * picked at compile time fixes each item's view type.
 */
package com.priratix.sportschina.previou.shop.biz;

import com.priratix.sportschina.base.recycleviewutil.ibiz.BaseTypeFactory;
import com.priratix.sportschina.previou.shop.ibiz.OrderOne;
import com.priratix.sportschina.previou.shop.ibiz.OrderThree;
import com.priratix.sportschina.previou.shop.ibiz.OrderTwo;

public interface OrderTypeFactory extends BaseTypeFactory {
    public int type(OrderOne orderOne);
    public int type(OrderTwo orderTwo);
    public int type(OrderThree orderThree);
}
