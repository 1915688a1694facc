/*
 * Holds an id and the recepit name, address and phone. The fields are set only by the constructor
 * and have no accessors here.
 */
package com.priratix.sportschina.previou.shop.model;

public class ModifyAddressModel {
    private String id;
    private String recepitName;
    private String recepitAddr;
    private String recepitPhone;

    public ModifyAddressModel(String id, String recepitName, String recepitAddr, String recepitPhone) {
        this.id = id;
        this.recepitName = recepitName;
        this.recepitAddr = recepitAddr;
        this.recepitPhone = recepitPhone;
    }
}
