/*
 * Backs the password reset flow: one method sends a phone number to checkPhone and the other sends
 * a body to modifyPwd, both with the flag false. Neither call depends on the other here, so any
 * check-then-modify order is up to the caller.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.ForgetPwdContact;

import okhttp3.RequestBody;

import rx.Observable;

public class ForgetPwdModel implements ForgetPwdContact.Model{
    @Override
    public Observable<String> checkPhoneParams(String phoneNumber) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).checkPhone(phoneNumber);
    }

    @Override
    public Observable<String> modifyPwdParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).modifyPwd(body);
    }
}
