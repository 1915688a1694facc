/*
 * Sends a request to remove members and passes the server's reply to the view as CompetitionEntity
 * objects. The model call runs on the IO scheduler with callbacks on the Android main thread.
 * Success unwraps resultMessage.result into the list given to returnremoveMyMemberInfo, and
 * failure logs the message and shows it.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.RemoveMyMemberContact;
import com.priratix.sportschina.entity.CompetitionEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RemoveMyMemberPresenter extends RemoveMyMemberContact.Presenter {
    @Override
    public void removeMyMemberRequest(RequestBody body) {

        mRxManage.add(mModel.removeMyMemberList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        LogUtil.loge("---->>" + s);
                        // The reply must carry resultMessage.result as a JSON array; its text is
                        // re-parsed so each element binds to CompetitionEntity, and a missing key
                        // makes this chain throw.
                        String successGroupArray = JSON.parseObject(s).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<CompetitionEntity> successGroupList = JSON.parseArray(successGroupArray, CompetitionEntity.class);
                        mView.returnremoveMyMemberInfo(successGroupList);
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
