/*
 * Submits the caller's sign-up body through personSigUp on the SPORTS_CHINA host with the flag
 * true. The String Observable comes back unchanged for the caller to subscribe to.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.PersonSignUpContact;

import okhttp3.RequestBody;

import rx.Observable;

public class PersonSignUpModel implements PersonSignUpContact.Model{
    @Override
    public Observable<String> executePersonSignUp(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).personSigUp(body);
    }
}
