package com.priratix.sportschina.model;

/**
 * 启动广告 / 弹窗（init 的 adinfo、pop，成绩页的 pop）
 */
public class LaunchModel {

    //1 显示
    private int isshow;
    //展示秒数
    private int showtime;
    //图片地址
    private String source;
    private String schema;

    public int getIsshow() {
        return isshow;
    }

    public int getShowtime() {
        return showtime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }
}
