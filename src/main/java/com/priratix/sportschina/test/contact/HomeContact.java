/*
 * Declares the home screen's contract: the Model returns raw response strings as Observables for a
 * request body, the Presenter binds a View and a Model through BasePresenter and exposes one
 * request method per call, and the View receives either the raw channel string or a parsed
 * competition list.
 */
package com.priratix.sportschina.test.contact;

import com.priratix.sportschina.entity.CompetitionEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface HomeContact {
    interface View extends BaseView {
        void returnHomeAllChannels(String response);  //加载系列列表
        void returnCompetitionList(List<CompetitionEntity> loadMoreList);  //加载赛事列表
    }

    interface Model extends BaseModel {
        Observable<String> loadAllChannels(RequestBody body);  //加载系列列表
        Observable<String> loadCompetitionList(RequestBody body);  //加载赛事列表
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void lodeHomeAllChannelsRequest(RequestBody body); //加载系列列表
        public abstract void loadCompetitionListRequest(RequestBody body); //加载赛事列表
    }
}
