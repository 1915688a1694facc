package com.priratix.sportschina.entity.dao;

/**
 * @description 用户信息（登录时保存在本地数据库）
 */
public class UserInfoBean {
    private String id;
    private String nickName;
    private String icon;
    private int ifAuthen;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIfAuthen() {
        return ifAuthen;
    }

    public void setIfAuthen(int ifAuthen) {
        this.ifAuthen = ifAuthen;
    }
}
