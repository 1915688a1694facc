/*
 * MVP contract for a competition list. The presenter takes a request body, and the model returns
 * the server response as an Observable of the raw string. The view receives the parsed
 * CompetitionEntity list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.CompetitionEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface ApplyContact {

    /**
     * The presenter is typed on this contract's View and Model, so it can call them directly.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadCompetitionListRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> loadCompetitionList(RequestBody body);
    }

    interface View extends BaseView {
        void returnCompetitionList(List<CompetitionEntity> competitionEntityList);
    }
}
