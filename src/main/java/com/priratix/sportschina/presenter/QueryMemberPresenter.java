/*
 * Loads the current member list from the model and passes it to the view as PersonApplyEntity
 * objects. The call is made on the IO scheduler and observed on the Android main thread, so both
 * callbacks may touch mView. Errors are logged and handed to showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.QueryMyMemberContact;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryMemberPresenter extends QueryMyMemberContact.Presenter{
    @Override
    public void loadMyMemberListRequest(RequestBody body) {

        // The Subscription returned by subscribe is added to mRxManage rather than kept in this
        // class.
        mRxManage.add(mModel.loadMyMemberList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        LogUtil.loge("---->>" + s);
                        // Only resultMessage.result is used; if either key is absent fastjson
                        // returns null and this line throws.
                        String successGroupArray = JSON.parseObject(s).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<PersonApplyEntity> successGroupList = JSON.parseArray(successGroupArray, PersonApplyEntity.class);
                        mView.returnMyMemberList(successGroupList);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                })
        );

    }
}
