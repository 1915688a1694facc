/*
 * Read-only record of one reward entry: a log id, the bak text, a trigger time and the reward
 * amount, all kept as strings with getters only.
 */
package com.priratix.sportschina.model;

/**
 * 获取奖励
 */
public class GoldModel {
    //    log流水号
    private String logid;

    //     calories,尊客的卡路里, +名称([20]) (calories[轮跑活动],触发规则的规则名)
    private String bak;
    //    触发时间
    private String createtime;
    //    奖励数
    private String points;

    public String getLogid() {
        return logid;
    }

    public String getBak() {
        return bak;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPoints() {
        return points;
    }
}
