/*
 * Loads the city list with a parameterless getCityList call on the SPORTS_CHINA host with the flag
 * true, then returns the raw String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.SaveUserInfoContact;

import rx.Observable;

public class SaveUserInfoModel implements SaveUserInfoContact.Model{
    @Override
    public Observable<String> loadCityList() {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).getCityList();
    }
}
