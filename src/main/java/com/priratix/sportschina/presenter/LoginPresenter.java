/*
 * Runs the login screen's network calls: each request method asks mModel for an observable,
 * subscribes on an IO thread, handles results on the Android main thread, and keeps the
 * subscription in mRxManage. Responses arrive as raw JSON text that is parsed here with fastjson
 * before the result goes to mView. Any stream error is logged and passed to mView.showErrorTip.
 * mModel, mView and mRxManage are used without checks, so they must be in place before a request
 * is made.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.LoginContact;
import com.priratix.sportschina.entity.UserInfoEntity;
import com.priratix.sportschina.entity.dao.TokenBean;
import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends LoginContact.Presenter {

    @Override
    public void reqLogin(RequestBody params) {
        mRxManage.add(mModel.loginParams(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // resultCode is read as a string and only the exact text "0" counts as
                        // success; a missing code gives null, which fails the equals check and
                        // takes the else branch without throwing.
                        String code = JSON.parseObject(s).getString("resultCode");
                        if ("0".equals(code)) {
                            // On success, the user and token objects under resultMessage are
                            // written back to JSON text and then bound to their bean classes, and
                            // the whole response is parsed again for each lookup.
                            String result = JSON.parseObject(s).getJSONObject("resultMessage").getJSONObject("user").toJSONString();
                            String token = JSON.parseObject(s).getJSONObject("resultMessage").getJSONObject("token").toJSONString();
                            UserInfoBean userInfoBean = JSON.parseObject(result, UserInfoBean.class);
                            TokenBean tokenBean = JSON.parseObject(token, TokenBean.class);
                            mView.onLoginSuccess(code, userInfoBean, tokenBean);
                        } else {
                            // A failure still goes through onLoginSuccess, with the server's code
                            // and both beans null, so the view must check the code before using
                            // either bean.
                            mView.onLoginSuccess(code, null, null);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);

                    }
                }));
    }

    @Override
    public void reqCheckIsBindOther(String openId) {
        mRxManage.add(mModel.checkIsBindOtherParams(openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // Only the result code is forwarded, and no other part of the body is
                        // read; the view interprets it.
                        String code = JSON.parseObject(s).getString("resultCode");
                        mView.checkIsBindOther(code);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getUserInfo(String params) {
        mRxManage.add(mModel.getUserInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("--->>", homeChannels);
                        // resultMessage is taken as text and then bound to UserInfoEntity, with
                        // fastjson matching its keys to the entity's properties by name.
                        String result = JSON.parseObject(homeChannels).getString("resultMessage");
                        UserInfoEntity userInfoEntity = JSON.parseObject(result, UserInfoEntity.class);
                        mView.returnUserInfo(userInfoEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
