/*
 * Sends a personal sign-up request and returns the server's reply to the view as one
 * PersonApplyEntity. The request runs on an IO thread and callbacks run on the Android main
 * thread. The subscription is registered with mRxManage, and failures go to showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.PersonSignUpContact;
import com.priratix.sportschina.entity.PersonApplyEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonSignUpPresenter extends PersonSignUpContact.Presenter {

    @Override
    public void loadPersonSignUpRequest(RequestBody params) {
        mRxManage.add(mModel.executePersonSignUp(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // resultMessage is read as a single object, not a list, so the whole
                        // object is turned back into text and bound to one PersonApplyEntity.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").toString();
                        PersonApplyEntity applyEntityList = JSON.parseObject(result, PersonApplyEntity.class);
                        mView.returnPersonSignUpInfo(applyEntityList);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
