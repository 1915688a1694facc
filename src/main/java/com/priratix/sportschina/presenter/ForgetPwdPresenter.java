/*
 * Backs the forgotten-password flow with two calls, one checking a phone number and one submitting
 * a new password. Each runs on an IO thread, delivers on the Android main thread and registers its
 * subscription with mRxManage. Neither result is interpreted here. The raw resultCode string is
 * forwarded so the view decides the next step, and failures go to showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.ForgetPwdContact;
import com.mumu.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPwdPresenter extends ForgetPwdContact.Presenter {
    @Override
    public void reqCheckPhone(String phone) {
        // The phone string is passed straight to mModel.checkPhoneParams with no checks made here.
        mRxManage.add(mModel.checkPhoneParams(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        String code = JSON.parseObject(s).getString("resultCode");
                        mView.checkPhoneNumberResult(code);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void reqModifyPwd(RequestBody params) {
        mRxManage.add(mModel.modifyPwdParams(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                // Reads the same resultCode field as the phone check and hands it on unchanged.
                String code = JSON.parseObject(s).getString("resultCode");
                mView.modifyPwdSuccess(code);
            }

            @Override
            protected void _onError(String message) {
                mView.showErrorTip(message);
            }
        }));
    }
}
