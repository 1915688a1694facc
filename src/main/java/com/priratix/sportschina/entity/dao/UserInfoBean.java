package com.priratix.sportschina.entity.dao;

import java.io.Serializable;

/**
 * @description 用户信息（登录时保存在本地数据库）
 */
public class UserInfoBean implements Serializable {
    private String id;
    private String nickName;
    private String icon;
    /** 登录名（手机号） */
    private String name;
    /** 认证称号 */
    private String authenHoner;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthenHoner() {
        return authenHoner;
    }

    public void setAuthenHoner(String authenHoner) {
        this.authenHoner = authenHoner;
    }

    public int getIfAuthen() {
        return ifAuthen;
    }

    public void setIfAuthen(int ifAuthen) {
        this.ifAuthen = ifAuthen;
    }
}
