/*
 * Declares the presenter, model and view contracts for loading payment information for a signup,
 * identified by a signup type and a signup id.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.OrderEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import rx.Observable;

public interface PersonApplyPayContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadPayInfoListRequest(String signupType, String signupId);
    }

    interface Model extends BaseModel {
        /**
         * Emits the response as a String, while the View's returnPayInfoList receives an
         * OrderEntity.
         */
        Observable<String> loadPayInfoList(String signupType, String signupId);
    }

    interface View extends BaseView {
        void returnPayInfoList(OrderEntity orderEntity);
    }
}
