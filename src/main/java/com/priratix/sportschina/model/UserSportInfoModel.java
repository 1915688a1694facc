/*
 * Holds one sport entry for a user together with order and registrant details: ids, run type and
 * mode, title, description, display flags, price, order number and status with its text and
 * colour, the registrant's name, sex, mobile, id card and card type, and start-time fields. Every
 * field is private with a getter, and schema is the only one with a setter. Within this class the
 * others keep whatever value they were filled with, or null and 0.
 */
package com.priratix.sportschina.model;

public class UserSportInfoModel {

    private String lineid;
    /**
     * id is an int while lineid and fid are strings, so comparing ids across them needs a
     * conversion.
     */
    private int id;
    private int env_type;
    private String run_type;
    private String play_mode;
    private String run_type_lable;
    private String fid;
    private String title;
    private String desc;
    private int show_rank;
    private int show_share;
    private String price;

    private String status;
    private String order_sn;
    private String name;
    private String sex;
    private String mobile;
    private String idcard;
    private String cardtype;
    /**
     * order_status is an int code, while order_status_txt and order_status_color carry text for it
     * separately, and nothing here keeps the three in step.
     */
    private int order_status;
    private String order_status_txt;
    private String order_status_color;
    private String left_starttime_txt;
    private String left_starttime;
    private String schema;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getLineid() {
        return lineid;
    }

    public int getId() {
        return id;
    }

    public int getEnv_type() {
        return env_type;
    }

    public String getRun_type() {
        return run_type;
    }

    public String getPlay_mode() {
        return play_mode;
    }

    public String getRun_type_lable() {
        return run_type_lable;
    }

    public String getFid() {
        return fid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getShow_rank() {
        return show_rank;
    }

    public int getShow_share() {
        return show_share;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getCardtype() {
        return cardtype;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_status_txt() {
        return order_status_txt;
    }

    public String getOrder_status_color() {
        return order_status_color;
    }

    public String getLeft_starttime_txt() {
        return left_starttime_txt;
    }

    public String getLeft_starttime() {
        return left_starttime;
    }
}
