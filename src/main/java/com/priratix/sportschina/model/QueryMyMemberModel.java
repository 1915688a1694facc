/*
 * Loads the member list by passing the caller's body to queryMyMember on the SPORTS_CHINA host
 * with the flag true, then returns the unparsed String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.QueryMyMemberContact;

import okhttp3.RequestBody;

import rx.Observable;

public class QueryMyMemberModel implements QueryMyMemberContact.Model {

    @Override
    public Observable<String> loadMyMemberList(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).queryMyMember(body);
    }
}
