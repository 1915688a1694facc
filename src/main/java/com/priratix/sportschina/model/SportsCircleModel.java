/*
 * Loads the sports circle by passing the caller's body to getSpotrsCircle on the SPORTS_CHINA host
 * with the flag true, then returns the String Observable unparsed.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.SportsCircleContact;

import okhttp3.RequestBody;

import rx.Observable;

public class SportsCircleModel implements SportsCircleContact.Model {
    @Override
    public Observable<String> loadSportsCircle(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).getSpotrsCircle(body);
    }
}
