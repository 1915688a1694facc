/*
 * Loads payment details for one signup, identified by signupType and signupId. The model call runs
 * on an IO thread, the result is handled on the main thread, and the subscription is kept in
 * mRxManage. The resultMessage object is bound to an OrderEntity for mView, and errors are logged
 * and shown through showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.PersonApplyPayContact;
import com.priratix.sportschina.entity.OrderEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonApplyPayPresenter extends PersonApplyPayContact.Presenter {

    @Override
    public void loadPayInfoListRequest(String signupType, String signupId) {
        mRxManage.add(mModel.loadPayInfoList(signupType, signupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // No resultCode is checked here; whatever object resultMessage holds is
                        // bound straight to OrderEntity.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").toString();
                        OrderEntity orderEntity = JSON.parseObject(result, OrderEntity.class);
                        mView.returnPayInfoList(orderEntity);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
