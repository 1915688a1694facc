/*
 * Submits edits to a member record and reports a yes-or-no outcome to the view. The request runs
 * on an IO thread, callbacks run on the Android main thread, and the subscription is registered
 * with mRxManage. Transport failures go to showErrorTip instead of returnEditMyMemberInfo.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.EditMyMemberContact;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditMyMemberPresenter extends EditMyMemberContact.Presenter {

    @Override
    public void editMyMemberRequest(RequestBody params) {
        mRxManage.add(mModel.editMyMember(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        String result = JSON.parseObject(homeChannels).getString("resultMessage").toString();
                        // Success depends on resultMessage exactly matching this fixed text. Any
                        // other text, even one that differs only slightly, reports false.
                        if ("操作成功".equals(result)) {
                            mView.returnEditMyMemberInfo(true);
                        } else {
                            mView.returnEditMyMemberInfo(false);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
