/*
 * Extends UserBaseModel with profile details, account flags held as ints, a group and agent id,
 * and an OpenUserModel. All fields are private and only agent_id has a setter, so within this
 * class the others keep the values they were filled with, or null and 0 by default.
 */
package com.priratix.sportschina.model;

import basicinfo.model.UserBaseModel;

public class UserModel  extends UserBaseModel {

    private String email;
    private String verified;
    private String unpass_reason;
    private String location;
    private String introduce;
    private String qrcode;
    private String height;
    private String weight;
    /**
     * had_mobile, had_email, had_pwd, need_userinfo and notice_unpush are ints rather than
     * booleans, so callers decide which values count as true. An unset flag reads as 0.
     */
    private int had_mobile;
    private int had_email;
    private int had_pwd;
    private int need_userinfo;
    private int notice_unpush;
    private int group;
    private int agent_id;
    private OpenUserModel open_user;

    public void setAgent_id(int agent_id) {
        this.agent_id = agent_id;
    }

    public String getEmail() {
        return email;
    }

    public String getVerified() {
        return verified;
    }

    public String getUnpass_reason() {
        return unpass_reason;
    }

    public String getLocation() {
        return location;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public int getHad_mobile() {
        return had_mobile;
    }

    public int getHad_email() {
        return had_email;
    }

    public int getHad_pwd() {
        return had_pwd;
    }

    public int getNeed_userinfo() {
        return need_userinfo;
    }

    public int getNotice_unpush() {
        return notice_unpush;
    }

    public int getGroup() {
        return group;
    }

    public int getAgent_id() {
        return agent_id;
    }

    public OpenUserModel getOpen_user() {
        return open_user;
    }
}
