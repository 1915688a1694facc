/*
 * Routes circle-detail, comment and praise-list calls to SportsChinaAPI on the SPORTS_CHINA host
 * and returns each raw String Observable for the caller to subscribe to. The two calls that change
 * comments pass true to getDefault, while the three read calls pass false.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.CircleDetailContact;

import okhttp3.RequestBody;

import rx.Observable;

public class CircleDetailModel implements CircleDetailContact.Model {
    @Override
    public Observable<String> queryCircleDetailParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getCircleDetail(body);
    }

    @Override
    public Observable<String> queryCommentParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getCommentList(body);
    }

    @Override
    public Observable<String> addCommentParams(RequestBody body) {
        // Keep the true flag paired with delComment below; the read methods in this class pass
        // false.
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).addComment(body);
    }

    @Override
    public Observable<String> delCommentParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, true).delComment(body);
    }

    @Override
    public Observable<String> queryPraiseListParams(RequestBody body) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).queryPraiseList(body);
    }
}
