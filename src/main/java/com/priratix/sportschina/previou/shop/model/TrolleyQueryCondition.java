/*
 * Extends BaseQueryConditions with a commodityName string, which is set only through the
 * constructor and never read here.
 */
package com.priratix.sportschina.previou.shop.model;

import com.priratix.sportschina.base.model.BaseQueryConditions;

public class TrolleyQueryCondition extends BaseQueryConditions {
    private String commodityName;

    public TrolleyQueryCondition(String commodityName) {
        this.commodityName = commodityName;
    }
}
