package com.priratix.sportschina.model;

/**
 * 轨迹首页列表项（/locus/api/home 的 list[]）；type 为 1 时是本地最近一条轨迹
 */
public class FootMarkListModel {

    private int type;
    private String title;
    private String cover;
    private String description;
    private String distance;
    private String ctime;
    private String schema;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCtime() {
        return ctime;
    }

    public String getSchema() {
        return schema;
    }
}
