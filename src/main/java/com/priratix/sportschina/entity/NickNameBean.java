/*
 * Wraps one nickName string in a public field set by the constructor.
 */
package com.priratix.sportschina.entity;

public class NickNameBean {

    public String nickName;

    public NickNameBean(String nickName) {
        this.nickName = nickName;
    }
}
