/*
 * MVP contract for listing the user's members. The presenter sends a request body, and the model
 * returns an Observable of the raw response string. The view receives the members as a parsed
 * PersonApplyEntity list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.PersonApplyEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface QueryMyMemberContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadMyMemberListRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> loadMyMemberList(RequestBody body);
    }

    interface View extends BaseView {
        void returnMyMemberList(List<PersonApplyEntity> myMemberInfoList);
    }
}
