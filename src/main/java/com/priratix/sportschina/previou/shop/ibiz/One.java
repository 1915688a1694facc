package com.priratix.sportschina.previou.shop.ibiz;

import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;

/**
 * 商城首页的商品分类条目
 */
public class One implements Visitable<ITypeFactory> {
    @Override
    public int type(ITypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
