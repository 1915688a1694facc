/*
 * Backs registration: the nickname check, the phone check and the final register call all go to
 * SportsChinaAPI on the SPORTS_CHINA host with the flag false. Each returns a raw String
 * Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.RegisterContact;

import okhttp3.RequestBody;

import rx.Observable;

public class RegisterModel implements RegisterContact.Model{
    @Override
    public Observable<String> checkNickNameParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).checkNickName(body);
    }

    @Override
    public Observable<String> checkPhoneParams(String phoneNumber) {
        // This is the same checkPhone call, with the same flag, that ForgetPwdModel makes.
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).checkPhone(phoneNumber);
    }

    @Override
    public Observable<String> registerParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).userRegister(body);
    }
}
