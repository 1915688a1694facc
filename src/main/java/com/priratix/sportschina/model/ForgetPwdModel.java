package com.priratix.sportschina.model;

import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.ForgetPwdContact;

import okhttp3.RequestBody;

import rx.Observable;

public class ForgetPwdModel implements ForgetPwdContact.Model{
    @Override
    public Observable<String> checkPhoneParams(String phoneNumber) {
        return SportsChinaAPI.getDefault(0, false).checkPhone(phoneNumber);
    }

    @Override
    public Observable<String> modifyPwdParams(RequestBody body) {
        return SportsChinaAPI.getDefault(0, false).modifyPwd(body);
    }
}
