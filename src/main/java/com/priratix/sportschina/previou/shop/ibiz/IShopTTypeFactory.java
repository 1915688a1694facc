/*
 * Maps ShopTOne to its own layout, while the Two layout id comes from TypeFactory.
 * createViewHolder passes the presenter only to the ShopTOne holder, so only those item views can
 * reach it.
 */
package com.priratix.sportschina.previou.shop.ibiz;

import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.biz.TypeFactory;
import com.priratix.sportschina.previou.shop.mvp.ShopPresenter;
import com.priratix.sportschina.previou.shop.viewholder.ShopTOneHolder;
import com.priratix.sportschina.previou.shop.viewholder.TwoViewHolder;

/**
 * 购物车界面 适配器
 */
public class IShopTTypeFactory extends TypeFactory {

    private final int TYPE_ITEM_ONE = R.layout.item1_shopping_trolley;
    /**
     * Given once at construction and handed to every ShopTOneHolder built here.
     */
    private ShopPresenter shopPresenter;
    public IShopTTypeFactory(ShopPresenter shopPresenter) {
        this.shopPresenter = shopPresenter;
    }
    public int type(ShopTOne shopTOne) {
        return TYPE_ITEM_ONE;
    }


    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        BaseViewHolder baseViewHolder = null;
        switch (type) {
            case TYPE_ITEM_ONE:
                baseViewHolder = new ShopTOneHolder(itemView, shopPresenter);
                break;

            // This is the constant inherited from TypeFactory; it builds a TwoViewHolder, which
            // gets no presenter.
            case TYPE_ITEM_TWO:
                baseViewHolder = new TwoViewHolder(itemView);
                break;
        }
        return baseViewHolder;
    }
}
