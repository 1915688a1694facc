package com.priratix.sportschina.model;

/**
 * 订单里的商品
 */
public class GoodsModel {

    private String name;
    private String cover;
    //数量
    private int nums;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getNums() {
        return nums;
    }
}
