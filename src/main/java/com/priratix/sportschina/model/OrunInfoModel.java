/*
 * Holds one order or run record: ids, names, location, an int order status with its text and color
 * strings, run type and style, a Target, several time and place strings, and a point count. Every
 * field has a plain getter and setter, and nothing is computed between them. Unlike LinesModel it
 * is not Parcelable, so passing it between Android components needs some other form of
 * serialization. toString exists for logging and prints only part of the state.
 */
package com.priratix.sportschina.model;

import basicinfo.model.Target;

public class OrunInfoModel {
    private String id;

    private String name;

    private String location;
    /**
     * order_status is an int while order_status_txt and order_status_color are separate strings.
     * Setting one does not update the others, so callers must keep them consistent.
     */
    private int order_status;

    private String order_status_txt;

    private String order_status_color;

    private String run_type;

    private Target target;

    private String month;

    private String complete_time;

    /**
     * Stored as a FlagModel and returned as is. A null value is only printed as "null" by
     * toString.
     */
    private FlagModel run_type_style;
    private String act_time;
    private String address;
    private String title;
    private String sn;
    private String distance;
    private String join_type;

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    /**
     * schema is declared here between its accessors, and is not included in toString.
     */
    private String schema;

    public String getJoin_type() {
        return join_type;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public String getAct_time() {
        return act_time;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public void setOrder_status_txt(String order_status_txt) {
        this.order_status_txt = order_status_txt;
    }

    public void setOrder_status_color(String order_status_color) {
        this.order_status_color = order_status_color;
    }

    public void setRun_type(String run_type) {
        this.run_type = run_type;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public int getPoint_num() {
        return point_num;
    }

    public void setPoint_num(int point_num) {
        this.point_num = point_num;
    }

    public FlagModel getRun_type_style() {
        return run_type_style;
    }

    public void setRun_type_style(FlagModel run_type_style) {
        this.run_type_style = run_type_style;
    }

    /**
     * total_time and point_num are declared after their accessors. point_num is an int and starts
     * at 0 when never set.
     */
    private String total_time;
    private int point_num;

    public String getComplete_time() {
        return complete_time;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Target getTarget() {
        return target;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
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

    public String getRun_type() {
        return run_type;
    }

    /**
     * Prints id through run_type_style only. act_time, address, title, sn, distance, join_type,
     * schema, total_time and point_num are left out. Null fields appear as the text "null", and
     * target and run_type_style are printed through their own toString.
     */
    @Override
    public String toString() {
        return "OrunInfoModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", location='" + location + '\'' +
                ", order_status=" + order_status +
                ", order_status_txt='" + order_status_txt + '\'' +
                ", order_status_color='" + order_status_color + '\'' +
                ", run_type='" + run_type + '\'' +
                ", target=" + target +
                ", month='" + month + '\'' +
                ", complete_time='" + complete_time + '\'' +
                ", run_type_style=" + run_type_style +
                '}';
    }

}
