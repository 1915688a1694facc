/*
 * MVP contract for the sports circle feed. The presenter sends a request body, and the model
 * returns an Observable of the raw response string. The view receives the parsed CircleEntity
 * list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.CircleEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface SportsCircleContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadSportsCircleRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> loadSportsCircle(RequestBody body);
    }

    interface View extends BaseView {
        void returnSportsCircle(List<CircleEntity> circleEntityList);
    }
}
