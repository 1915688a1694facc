/*
 * One maps to its own layout and Two to the id inherited from TypeFactory, and createViewHolder
 * builds the holder for either id.
 */
package com.priratix.sportschina.previou.shop.ibiz;

import android.view.View;

import com.priratix.sportschina.R;
import com.priratix.sportschina.base.recycleviewutil.baseviewholder.BaseViewHolder;
import com.priratix.sportschina.previou.shop.biz.TypeFactory;
import com.priratix.sportschina.previou.shop.viewholder.OneViewHolder;
import com.priratix.sportschina.previou.shop.viewholder.TwoViewHolder;

/**
 * 商城界面 适配器
 */
public class ITypeFactory extends TypeFactory {
    private final int TYPE_ITEM_ONE = R.layout.item1_goods_shop;

    /**
     * Protected, unlike the public Two overload, so only same-package or subclass code can call
     * it.
     */
    protected int type(One one) {
        return TYPE_ITEM_ONE;
    }


    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        BaseViewHolder baseViewHolder = null;

        switch (type) {
            case TYPE_ITEM_ONE:
                baseViewHolder = new OneViewHolder(itemView);
                break;

            // As the last case it needs no break; any other id leaves the holder null.
            case TYPE_ITEM_TWO:
                baseViewHolder = new TwoViewHolder(itemView);
        }
        return baseViewHolder;

    }
}
