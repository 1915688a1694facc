/*
 * Carries an amount of money together with an isAdd flag; both can be changed after construction
 * through the setters.
 */
package com.priratix.sportschina.previou.shop.model;

public class GoodsComputeModel {
    private double money;
    private boolean isAdd;

    public GoodsComputeModel(double money, boolean isAdd) {
        this.money = money;
        this.isAdd = isAdd;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
