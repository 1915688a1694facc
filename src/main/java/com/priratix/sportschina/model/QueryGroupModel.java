/*
 * Requests match groups by forwarding the bordyGroup body to getMatchGroup on the SPORTS_CHINA
 * host with the flag false, then returns the String Observable without parsing it.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.QueryGroupContact;

import okhttp3.RequestBody;

import rx.Observable;

public class QueryGroupModel  implements QueryGroupContact.Model {
    @Override
    public Observable<String> loadMatchGroupList(RequestBody bordyGroup) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getMatchGroup(bordyGroup);
    }


}
