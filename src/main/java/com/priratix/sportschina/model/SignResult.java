/*
 * Read-only result of a sign-in or a make-up sign-in: points gained, note, tip, description and
 * time.
 */
package com.priratix.sportschina.model;

public class SignResult {
    /**
     * The fields are package-private and have no setters, so only code in this package can assign
     * them.
     */
    int points; // 获得的积分
    String bak; // 补签说明
    String tips; // 提示
    String desc; // 描述
    String createtime; // 补签时间

    public int getPoints() {
        return points;
    }

    public String getBak() {
        return bak;
    }

    public String getTips() {
        return tips;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreatetime() {
        return createtime;
    }
}
