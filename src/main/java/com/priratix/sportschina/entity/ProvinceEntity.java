package com.priratix.sportschina.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 省份及其可查天气的城市
 */
public class ProvinceEntity {
    private String provinceName;
    private ArrayList<WeatherCitysBean> weatherCitys;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public ArrayList<WeatherCitysBean> getWeatherCitys() {
        return weatherCitys;
    }

    public void setWeatherCitys(ArrayList<WeatherCitysBean> weatherCitys) {
        this.weatherCitys = weatherCitys;
    }

    public static class WeatherCitysBean implements Serializable {
        private String cityName;
        private String weatherCode;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getWeatherCode() {
            return weatherCode;
        }

        public void setWeatherCode(String weatherCode) {
            this.weatherCode = weatherCode;
        }
    }
}
