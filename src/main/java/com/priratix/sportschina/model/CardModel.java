package com.priratix.sportschina.model;

/**
 * 礼品卡（卡号、密码）
 */
public class CardModel {

    private String code;
    private String pwd;

    public String getCode() {
        return code;
    }

    public String getPwd() {
        return pwd;
    }
}
