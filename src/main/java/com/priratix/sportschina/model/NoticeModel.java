/*
 * Passes a notice-list request body to getNotice on the SPORTS_CHINA host with the flag false and
 * hands back the unparsed String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.NoticeContact;

import okhttp3.RequestBody;

import rx.Observable;

public class NoticeModel implements NoticeContact.Model{
    @Override
    public Observable<String> loadNoticeList(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getNotice(body);
    }
}
