package com.priratix.sportschina.model;

import java.util.List;

/**
 * 我的订单（/passport/api/order_list）
 */
public class OrderModel {

    private String order_sn;
    //0 / 1 为未完成的状态
    private String status;
    private FlagModel flag;
    private List<GoodsModel> goods;
    private int goods_num;
    private String order_amount;
    private String shipping_fee;
    private String schema;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus() {
        return status;
    }

    public FlagModel getFlag() {
        return flag;
    }

    public List<GoodsModel> getGoods() {
        return goods;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public String getSchema() {
        return schema;
    }
}
