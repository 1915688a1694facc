/*
 * MVP contract for password recovery with two server calls: a phone-number check that takes a
 * plain string, and a password change that takes a request body. Each model call returns an
 * Observable of the raw response. The view receives each result as a string.
 */
package com.priratix.sportschina.contract;

import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface ForgetPwdContact {
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void reqCheckPhone(String phoneNum);

        public abstract void reqModifyPwd(RequestBody params);
    }

    interface Model extends BaseModel {
        Observable<String> checkPhoneParams(String phoneNum);

        Observable<String> modifyPwdParams(RequestBody params);

    }

    interface View extends BaseView {

        void checkPhoneNumberResult(String s);

        void modifyPwdSuccess(String s);

    }
}
