package com.priratix.sportschina.entity;

/**
 * @description 城市（id 与城市名）
 */
public class CityModel {
    private String id;
    private String cityName;

    public CityModel(String id, String cityName) {
        this.id = id;
        this.cityName = cityName;
    }
}
