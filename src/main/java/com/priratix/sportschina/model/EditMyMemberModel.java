/*
 * Sends a member edit body to SportsChinaAPI on the SPORTS_CHINA host with the flag true and
 * returns the service's String Observable without handling the result.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.EditMyMemberContact;

import okhttp3.RequestBody;

import rx.Observable;

public class EditMyMemberModel implements EditMyMemberContact.Model{
    @Override
    public Observable<String> editMyMember(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).editMyMember(body);
    }
}
