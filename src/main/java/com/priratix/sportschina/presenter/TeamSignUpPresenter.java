/*
 * Submits a team sign-up request through the model on the IO scheduler and observes the outcome on
 * the Android main thread. On success the raw reply is logged and its resultMessage object read.
 * On failure the message is logged and shown via showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.TeamSignUpContact;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamSignUpPresenter extends TeamSignUpContact.Presenter {

    @Override
    public void loadTeamSignUpRequest(RequestBody body) {

        // The Subscription is handed to mRxManage instead of being stored in a field.
        mRxManage.add(mModel.loadTeamSignUp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        LogUtil.loge("---->>" + s);
                        JSON.parseObject(s).getJSONObject("resultMessage").toString();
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
