/*
 * MVP contract for notices. The presenter sends a request body, and the model returns an
 * Observable of the raw response string. The view receives the parsed NoticeEntity list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.NoticeEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface NoticeContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadNoticeListRequest(RequestBody body);
    }

    interface Model extends BaseModel {
        Observable<String> loadNoticeList(RequestBody body);
    }

    interface View extends BaseView {
        void returnNoticeList(List<NoticeEntity> noticeEntityList);
    }
}
