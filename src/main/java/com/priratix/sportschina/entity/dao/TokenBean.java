package com.priratix.sportschina.entity.dao;

/**
 * @description 登录令牌（保存在本地数据库）
 */
public class TokenBean {
    private String longToken;
    private String clientId;

    public TokenBean() {
    }

    public TokenBean(String longToken, String clientId) {
        this.longToken = longToken;
        this.clientId = clientId;
    }

    public String getLongToken() {
        return longToken;
    }

    public void setLongToken(String longToken) {
        this.longToken = longToken;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
