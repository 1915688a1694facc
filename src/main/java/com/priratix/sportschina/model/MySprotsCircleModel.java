/*
 * Loads a list for MySportsCircleContact by passing the caller's body to getMySportsCircle on the
 * SPORTS_CHINA host with the flag true, then returns the String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.MySportsCircleContact;

import okhttp3.RequestBody;

import rx.Observable;

public class MySprotsCircleModel implements MySportsCircleContact.Model {
    @Override
    public Observable<String> loadMySportsCircleList(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).getMySportsCircle(body);
    }
}
