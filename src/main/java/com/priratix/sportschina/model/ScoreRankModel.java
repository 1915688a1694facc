/*
 * Read-only record for one leaderboard entry: user, display value, nickname, avatar, run time,
 * score, rank, duration and order.
 */
package com.priratix.sportschina.model;

/**
 * 个人排行榜
 */

public class ScoreRankModel {
    /**
     * No setter or constructor assigns any field, so each stays null or 0 unless it is filled from
     * outside these methods.
     */
    private String uid; // 用户uid
    private String value;
    private String nick; // 昵称
    private String headface; // 头像
    private String ctime; // 跑步的时间
    /**
     * The score is text, not a number, so sorting by it needs parsing first; rank and order are
     * already ints.
     */
    private String score; // 积分
    private int rank; // 排名
    private String total_time; // 跑动时长
    private int order;

    public String getScore() {
        return score;
    }

    public int getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }

    public String getCtime() {
        return ctime;
    }

    public int getRank() {
        return rank;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadface() {
        return headface;
    }
}
