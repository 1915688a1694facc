/*
 * Passes article-list and banner requests straight to SportsChinaAPI on the SPORTS_CHINA host with
 * the flag false. Each call returns the raw String Observable; nothing here parses it or
 * subscribes to it.
 */
package com.priratix.sportschina.model;

import com.priratix.sportschina.api.HostType;
import com.priratix.sportschina.api.SportsChinaAPI;
import com.priratix.sportschina.contract.ChoiceArticleContact;

import okhttp3.RequestBody;

import rx.Observable;

public class ChoiceArticleModel implements ChoiceArticleContact.Model {
    @Override
    public Observable<String> loadChoiceArticle(RequestBody body) {
        // The caller builds the body, and nothing is added to it or checked here.
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getChoiceArticle(body);
    }

    @Override
    public Observable<String> loadChoiceBanner(String type) {
        return SportsChinaAPI.getDefault(HostType.SPORTS_CHINA, false).getChoiceBanner(type);
    }
}
