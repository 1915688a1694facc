package com.priratix.sportschina.model;

/**
 * 奖励（/member/api/line_award）；type 0 为普通奖励
 */
public class RewardModel {

    private int type;
    private String title;
    private String cover;
    private String schema;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getSchema() {
        return schema;
    }
}
