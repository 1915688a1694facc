/*
 * Bundles login name and password; the constructor takes name first, then password.
 */
package com.priratix.sportschina.entity;

public class LoginParams {

    /**
     * 用户登录 密码
     */
    public String password;
    /**
     * 用户登录 手机号
     */
    public String name;

    public LoginParams(String name, String password) {
        this.name = name;
        this.password = password;
    }
}
