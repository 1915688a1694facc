/*
 * MVP contract for individual sign-up. The presenter sends a request body, and the model returns
 * an Observable of the raw response string. The view receives one parsed PersonApplyEntity, not a
 * list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.PersonApplyEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface PersonSignUpContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadPersonSignUpRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> executePersonSignUp(RequestBody body);
    }

    interface View extends BaseView {
        void returnPersonSignUpInfo(PersonApplyEntity personApplyEntity);
    }
}
