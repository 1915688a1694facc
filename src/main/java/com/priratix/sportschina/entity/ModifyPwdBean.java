/*
 * Pairs telNo with password; the constructor takes them in that order.
 */
package com.priratix.sportschina.entity;

public class ModifyPwdBean {

    public String telNo;
    public String password;

    public ModifyPwdBean(String telNo, String password) {
        this.telNo = telNo;
        this.password = password;
    }
}
