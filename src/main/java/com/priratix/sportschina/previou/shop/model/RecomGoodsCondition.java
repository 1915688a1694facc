/*
 * Extends BaseQueryConditions with a typeId that only the constructor sets.
 */
package com.priratix.sportschina.previou.shop.model;

import com.priratix.sportschina.base.model.BaseQueryConditions;

public class RecomGoodsCondition extends BaseQueryConditions {

    private String typeId;

    public RecomGoodsCondition(String typeId) {
        this.typeId = typeId;
    }
}
