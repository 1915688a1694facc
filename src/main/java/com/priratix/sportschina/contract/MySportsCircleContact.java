/*
 * MVP contract for the user's own circle posts. The presenter sends a request body, and the model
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

public interface MySportsCircleContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadMySportsCircleListRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> loadMySportsCircleList(RequestBody body);
    }

    interface View extends BaseView {
        void returnMySportsCircleList(List<CircleEntity> circleEntityList);
    }
}
