/*
 * MVP contract for team sign-up. The presenter sends a request body, and the model returns an
 * Observable of the raw response string. The view receives a parsed CompetitionEntity list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.CompetitionEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface TeamSignUpContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadTeamSignUpRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> loadTeamSignUp(RequestBody body);
    }

    interface View extends BaseView {
        void returnTeamSignUpInfo(List<CompetitionEntity> competitionEntityList);
    }
}
