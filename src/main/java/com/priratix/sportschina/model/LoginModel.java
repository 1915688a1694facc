/*
 * Wraps three login-related SportsChinaAPI calls on the SPORTS_CHINA host and returns each raw
 * String Observable. No state is kept between them, so the order of login and user-info lookup is
 * left to the caller.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.LoginContact;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginModel implements LoginContact.Model {
    @Override
    public Observable<String> loginParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).userLogin(body);
    }

    @Override
    public Observable<String> checkIsBindOtherParams(String openId) {
        // This is the only call in this class that passes false to getDefault.
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).checkIsBindOther(openId);
    }

    @Override
    public Observable<String> getUserInfo(String userId) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).getUserInfo(userId);
    }
}
