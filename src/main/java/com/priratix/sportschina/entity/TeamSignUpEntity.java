package com.priratix.sportschina.entity;

/**
 * @description 团体赛报名表
 */
public class TeamSignUpEntity {
    private String name;
    private String manager;
    private String trainer;
    private String phone;
    private String company;
    private String matchId;
    private String groupId;
    private String description;

    public void setName(String name) {
        this.name = name;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public void setTrainer(String trainer) {
        this.trainer = trainer;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
