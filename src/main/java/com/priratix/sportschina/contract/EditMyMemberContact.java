/*
 * MVP contract for editing a member. The request body passes through the model, which returns an
 * Observable of the raw string, and the view learns only whether the edit succeeded.
 */
package com.priratix.sportschina.contract;

import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface EditMyMemberContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void editMyMemberRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> editMyMember(RequestBody body);
    }

    interface View extends BaseView {
        void returnEditMyMemberInfo(boolean isSuccess);
    }
}
