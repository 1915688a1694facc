/*
 * Pairs an id with an int account; both are set only at construction.
 */
package com.priratix.sportschina.previou.shop.model;

public class ModifyGoodsCountModel {
    private String id;
    private int account;

    public ModifyGoodsCountModel(String id, int account) {
        this.id = id;
        this.account = account;
    }
}
