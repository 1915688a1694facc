package com.priratix.sportschina.model;

/**
 * 带经纬度的位置点（轨迹点、足迹）
 */
public class BaseLocationModel {

    protected String latitude;
    protected String longitude;

    public BaseLocationModel() {
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
