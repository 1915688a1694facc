/*
 * Order-list item whose type call goes to the OrderThree overload of IOrderTypeFactory, which
 * returns its layout id.
 */
package com.priratix.sportschina.previou.shop.ibiz;

import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;

public class OrderThree implements Visitable<IOrderTypeFactory> {

    @Override
    public int type(IOrderTypeFactory iOrderTypeFactory) {
        return iOrderTypeFactory.type(this);
    }
}
