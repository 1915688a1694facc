/*
 * MVP contract for registration with three server calls: a nickname check and the registration
 * itself, both taking request bodies, and a phone check that takes a plain string. Each model call
 * returns an Observable of the raw response. The view receives each result as an unparsed string
 * through its own callback.
 */
package com.priratix.sportschina.contract;

import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface RegisterContact {
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void reqRegister(RequestBody params);

        public abstract void reqCheckPhone(String phoneNum);

        public abstract void reqCheckNickName(RequestBody params);
    }

    interface Model extends BaseModel {
        Observable<String> registerParams(RequestBody params);

        Observable<String> checkPhoneParams(String phoneNum);

        Observable<String> checkNickNameParams(RequestBody params);

    }

    interface View extends BaseView {
        void checkNickNameResult(String s);

        void checkPhoneNumberResult(String s);

        void registerSuccess(String s);

    }
}
