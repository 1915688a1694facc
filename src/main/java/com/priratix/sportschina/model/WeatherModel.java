package com.priratix.sportschina.model;

/**
 * 首页天气（/common/api/weather）
 */
public class WeatherModel {

    private String city;
    private String icon;
    private String temperature;

    public String getCity() {
        return city;
    }

    public String getIcon() {
        return icon;
    }

    public String getTemperature() {
        return temperature;
    }
}
