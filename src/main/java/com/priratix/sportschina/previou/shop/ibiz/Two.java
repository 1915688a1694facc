package com.priratix.sportschina.previou.shop.ibiz;

import com.priratix.sportschina.base.recycleviewutil.ibiz.Visitable;
import com.priratix.sportschina.previou.shop.biz.TypeFactory;

/**
 * 推荐商品条目（商城首页与购物车共用）
 */
public class Two implements Visitable<TypeFactory> {
    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
