package com.priratix.sportschina.model;

/**
 * 账号绑定情况（UserModel.open_user）：wx / qq / mobile 为 1 表示已绑定
 */
public class OpenUserModel {

    private int wx;
    private String wx_nick;
    private int qq;
    private String qq_nick;
    private int mobile;

    public int getWx() {
        return wx;
    }

    public String getWx_nick() {
        return wx_nick;
    }

    public int getQq() {
        return qq;
    }

    public String getQq_nick() {
        return qq_nick;
    }

    public int getMobile() {
        return mobile;
    }
}
