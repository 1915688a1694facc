/*
 * Read-only gift record for display: titles, a cover image, a schema, a button FlagModel, an
 * enable flag, a type code, cost, stock and timing strings, free text and a Target. Only schema
 * and target have setters; the other fields have getters only, so they keep their defaults unless
 * set from outside, for example by reflection. Amounts such as points, stock and face_value stay
 * strings.
 */
package com.priratix.sportschina.model;

import basicinfo.model.Target;

public class GiftModel {

    /**
     *
     type	类型 1-实物,2-优惠券
     title	标题
     sub_title	副标题
     cover	图片
     points	所需积分
     expiration	有效期（天）
     exp_time	过期时间
     stock	库存
     face_value	面值
     ftime	兑换成功，服务器确定时间
     */
    private String title;
    private String sub_title;
    private String cover;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    private String schema;
    private FlagModel button;
    /**
     * An int that is 0 when never set; this class gives its values no meaning of its own.
     */
    private int enable;

    /**
     * Uses the type codes in the field notes above; other values are not rejected here.
     */
    private int type;
    private String points;
    private String expiration;
    private String stock;
    //    价值
    private String face_value;
    //    兑换成功时间
    private String ftime;
    private String desc;
    private String note;
    private String exp_time;
    private Target target;

    public int getEnable() {
        return enable;
    }

    public FlagModel getButton() {
        return button;
    }

    public String getNote() {
        return note;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public String getPoints() {
        return points;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getExp_time() {
        return exp_time;
    }

    public String getStock() {
        return stock;
    }

    public String getFace_value() {
        return face_value;
    }

    public String getFtime() {
        return ftime;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
