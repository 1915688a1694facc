/*
 * MVP contract for fetching an upload token. The presenter sends a request body, and the model
 * returns an Observable of the raw response string. The view receives one parsed UploadToken.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.UploadToken;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface UploadTokenContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadUploadTokenRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> getUploadToken(RequestBody body);
    }

    interface View extends BaseView {
        void returnUploadToken(UploadToken uploadToken);
    }
}
