package com.priratix.sportschina.model;

/**
 * 最近一次定位结果（偏好 Constant.LOCATION_INFO 里保存的 json，字段同 AMapLocation）
 */
public class MapLocationModel {

    private double latitude;
    private double longitude;
    private String city;
    private String cityCode;
    private String district;
    private String address;
    private String aoiName;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }
}
