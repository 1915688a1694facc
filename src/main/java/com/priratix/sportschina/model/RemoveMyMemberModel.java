/*
 * Forwards a member-removal body to removeMyMember on the SPORTS_CHINA host with the flag false,
 * whereas the query and edit member models pass true.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.RemoveMyMemberContact;

import okhttp3.RequestBody;

import rx.Observable;

public class RemoveMyMemberModel implements RemoveMyMemberContact.Model {
    @Override
    public Observable<String> removeMyMemberList(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).removeMyMember(body);
    }
}
