/*
 * Implements HomeContact.Model by passing each request body to the SportsChinaAPI client for the
 * SPORTS_CHINA host and returning the response as an Observable of strings.
 */
package com.priratix.sportschina.test.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.test.contact.HomeContact;

import okhttp3.RequestBody;

import rx.Observable;

public class HomeModel implements HomeContact.Model {

    @Override
    public Observable<String> loadAllChannels(RequestBody body) {
        // Delegates to the client's getTodayRecommend endpoint, passing the body unchanged.
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getTodayRecommend(body);
    }

    @Override
    public Observable<String> loadCompetitionList(RequestBody body) {
        // Uses the same host and flag as above; only the endpoint differs.
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getCompetition(body);
    }
}
