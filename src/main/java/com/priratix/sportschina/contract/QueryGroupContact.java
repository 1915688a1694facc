/*
 * MVP contract for match groups. The presenter sends a request body, and the model returns an
 * Observable of the raw response string. The view receives the parsed GroupEntity list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.GroupEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface QueryGroupContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadMatchGroupRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> loadMatchGroupList(RequestBody body);
    }

    interface View extends BaseView {
        void returnMatchGroupList(List<GroupEntity> groupEntityList);
    }
}
