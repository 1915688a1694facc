package com.priratix.sportschina.model;

import basicinfo.model.Target;

/**
 * 我的礼包列表项（/member/api/my_giftbox）
 */
public class CouponModel {

    private String title;
    private String sub_title;
    private String thumb;
    private String price;
    private String exp_time;
    //领取时间
    private String date;
    //0 未使用 1 已使用 -1 已过期
    private int status;
    private FlagModel style;
    private String schema;
    private Target target;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getExp_time() {
        return exp_time;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public FlagModel getStyle() {
        return style;
    }

    public String getSchema() {
        return schema;
    }

    public Target getTarget() {
        return target;
    }
}
