package com.priratix.sportschina.model;

import basicinfo.model.Target;

/**
 * 礼包详情（/member/api/my_giftbox_info）
 */
public class CouponDetailModel {

    private String title;
    private String sub_title;
    private String thumb;
    private String content;
    private String exp_time;
    private String get_time;
    private String note;
    private String sn;
    //展示样式：0 / 1 / 2
    private int show_type;
    //-1 已过期
    private int status;
    private CardModel card;
    private FlagModel style;
    private FlagModel button;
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

    public String getContent() {
        return content;
    }

    public String getExp_time() {
        return exp_time;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getNote() {
        return note;
    }

    public String getSn() {
        return sn;
    }

    public int getShow_type() {
        return show_type;
    }

    public int getStatus() {
        return status;
    }

    public CardModel getCard() {
        return card;
    }

    public FlagModel getStyle() {
        return style;
    }

    public FlagModel getButton() {
        return button;
    }

    public String getSchema() {
        return schema;
    }

    public Target getTarget() {
        return target;
    }
}
