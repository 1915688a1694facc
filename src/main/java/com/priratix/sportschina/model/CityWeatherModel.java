/*
 * Fetches the weather list for one city by passing the given weather code to SportsChinaAPI on the
 * SPORTS_CHINA host with the flag false, then returns the String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.CityWeatherContact;

import rx.Observable;

public class CityWeatherModel implements CityWeatherContact.Model {
    @Override
    public Observable<String> loadCityWeatherList(String weatherCode) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getCityWeatherInfo(weatherCode);
    }
}
