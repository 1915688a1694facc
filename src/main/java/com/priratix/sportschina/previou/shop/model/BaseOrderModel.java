package com.priratix.sportschina.previou.shop.model;

/**
 * 商城订单的编号、状态与快递单号（订单列表与订单详情共用）
 */
public class BaseOrderModel {
    private String id;
    private String status;
    private String expressNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
