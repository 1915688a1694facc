package com.priratix.sportschina.model;

/**
 * 附近的运动场地（地图上的点）
 */
public class NearModel {

    private String title;
    private String address;
    private String cover;
    private String distance;
    private double latitude;
    private double longitude;
    private String schema;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSchema() {
        return schema;
    }
}
