/*
 * Requests an upload token by sending the caller's body to getUploadToken on the SPORTS_CHINA host
 * with the flag true, then returns the raw String Observable.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.UploadTokenContact;

import okhttp3.RequestBody;

import rx.Observable;

public class UploadTokenModel implements UploadTokenContact.Model{
    @Override
    public Observable<String> getUploadToken(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).getUploadToken(body);
    }
}
