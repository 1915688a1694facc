package com.priratix.sportschina.entity;

import java.io.Serializable;

/**
 * @description 个人报名表（报名人、紧急联系人、健康证明、赛事与组别）
 */
public class PersonApplyEntity implements Serializable {
    private String id;
    private String realName;
    private String sex;
    private int age;
    private String blood;
    private int height;
    private int sportage;
    private String phone;
    private String emerPerson;
    private String emerPhone;
    private String matchId;
    private String matchStartTime;
    private String groupId;
    private String groupName;
    private String healthCert;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSportage() {
        return sportage;
    }

    public void setSportage(int sportage) {
        this.sportage = sportage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmerPerson() {
        return emerPerson;
    }

    public void setEmerPerson(String emerPerson) {
        this.emerPerson = emerPerson;
    }

    public String getEmerPhone() {
        return emerPhone;
    }

    public void setEmerPhone(String emerPhone) {
        this.emerPhone = emerPhone;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getHealthCert() {
        return healthCert;
    }

    public void setHealthCert(String healthCert) {
        this.healthCert = healthCert;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
