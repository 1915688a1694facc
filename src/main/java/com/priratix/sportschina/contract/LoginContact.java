/*
 * Declares the login screen's presenter, model and view contracts, linked because BasePresenter is
 * typed on this View and Model. Each Presenter request takes the same input as its matching Model
 * call, whose Observable emits a raw String response; results reach the screen through the View
 * callbacks.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.UserInfoEntity;
import com.priratix.sportschina.entity.dao.TokenBean;
import com.priratix.sportschina.entity.dao.UserInfoBean;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void reqLogin(RequestBody params);

        public abstract void reqCheckIsBindOther(String openId); //是否已经绑定了第三方

        public abstract void getUserInfo(String userId);
    }

    interface Model extends BaseModel {
        /**
         * Emits the login response as a String, while the View's onLoginSuccess receives that text
         * along with UserInfoBean and TokenBean objects.
         */
        Observable<String> loginParams(RequestBody requestBody);

        Observable<String> checkIsBindOtherParams(String openId);  //检查是否绑定了第三方

        Observable<String> getUserInfo(String userId);  //获取用户信息
    }

    interface View extends BaseView {
        void onLoginSuccess(String result, UserInfoBean userInfoBean, TokenBean tokenBean);

        void checkIsBindOther(String result);  //是否已经绑定了第三方
        void returnUserInfo(UserInfoEntity userInfoBean);  //用户登陆信息更新
    }

}
