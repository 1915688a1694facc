/*
 * Backs registration with three server calls: a nickname check, a phone number check and the final
 * registration. Each method issues its model call on the IO scheduler, observes on the Android
 * main thread, and adds the subscription to mRxManage. On success only the top-level resultCode
 * string is read and forwarded unchanged to a matching view callback, which decides what the code
 * means. Any failure goes to showErrorTip, and the three methods share no state here.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.RegisterContact;
import com.mumu.common.baserx.RxSubscriber;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends RegisterContact.Presenter {
    @Override
    public void reqCheckNickName(RequestBody params) {
        mRxManage.add(mModel.checkNickNameParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // getString returns null when resultCode is missing, so
                        // checkNickNameResult can receive null.
                        String resultCode = JSON.parseObject(s).getString("resultCode");
                        mView.checkNickNameResult(resultCode);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void reqCheckPhone(String params) {
        mRxManage.add(mModel.checkPhoneParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        String resultCode = JSON.parseObject(s).getString("resultCode");
                        mView.checkPhoneNumberResult(resultCode);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void reqRegister(RequestBody params) {
        mRxManage.add(mModel.registerParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // As in the checks above, the view gets the raw resultCode, not a boolean;
                        // registerSuccess is called for every reply that reaches here, whatever
                        // its code.
                        String resultCode = JSON.parseObject(s).getString("resultCode");
                        mView.registerSuccess(resultCode);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                })
        );
    }

}
