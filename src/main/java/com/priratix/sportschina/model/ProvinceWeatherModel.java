/*
 * Loads the province weather list with a parameterless getProvinceWeatherInfo call on the
 * SPORTS_CHINA host with the flag false, then returns the raw String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.ProvinceWeatherContact;

import rx.Observable;

public class ProvinceWeatherModel implements ProvinceWeatherContact.Model {
    @Override
    public Observable<String> loadProvinceWeatherList() {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getProvinceWeatherInfo();
    }
}
