/*
 * Query conditions from BaseQueryConditions plus a status string, fixed at construction.
 */
package com.priratix.sportschina.previou.shop.model;

import com.priratix.sportschina.base.model.BaseQueryConditions;

public class OrderListCondition extends BaseQueryConditions {
    private String status;

    public OrderListCondition(String status) {
        this.status = status;
    }
}
