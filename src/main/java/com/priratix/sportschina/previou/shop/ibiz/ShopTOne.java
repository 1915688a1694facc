/*
 * Passing itself to IShopTTypeFactory selects the ShopTOne overload, and so its layout id.
 */
package com.priratix.sportschina.previou.shop.ibiz;

import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;

public class ShopTOne implements Visitable<IShopTTypeFactory> {

    @Override
    public int type(IShopTTypeFactory iShopTTypeFactory) {
        return iShopTTypeFactory.type(this);
    }
}
