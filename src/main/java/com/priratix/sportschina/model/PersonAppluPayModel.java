/*
 * Fetches pay information for the given signType and signId by forwarding both to personApplyPay
 * on the SPORTS_CHINA host with the flag true, then returns the raw String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.PersonApplyPayContact;

import rx.Observable;

public class PersonAppluPayModel implements PersonApplyPayContact.Model {

    @Override
    public Observable<String> loadPayInfoList(String signType, String signId) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).personApplyPay(signType, signId);
    }
}
