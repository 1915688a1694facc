/*
 * Implements ApplyContact.Model. Its loadCompetitionList sends the caller's body to teamSignUp on
 * the SPORTS_CHINA host with the flag false and returns that String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.ApplyContact;

import okhttp3.RequestBody;

import rx.Observable;

public class TeamSignUpModel implements ApplyContact.Model{

    @Override
    public Observable<String> loadCompetitionList(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).teamSignUp(body);
    }
}
