/*
 * Base for the shop and trolley factories: it fixes the view type of the Two item, and subclasses
 * reuse it in createViewHolder.
 */
package com.priratix.sportschina.previou.shop.biz;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.ibiz.BaseTypeFactory;
import com.priratix.sportschina.previou.shop.ibiz.Two;

public abstract class TypeFactory implements BaseTypeFactory {
    protected final int TYPE_ITEM_TWO = R.layout.item2_goods_shop;
    public int type(Two two) {
        return TYPE_ITEM_TWO;
    }
}
