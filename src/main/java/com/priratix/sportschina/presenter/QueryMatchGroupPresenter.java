/*
 * Fetches match groups from the model and delivers them to the view as GroupEntity objects. The
 * request runs on the IO scheduler and its callbacks on the Android main thread. On success
 * resultMessage.result is bound to a list for returnMatchGroupList; on failure the message is
 * logged and shown.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.QueryGroupContact;
import com.priratix.sportschina.entity.GroupEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryMatchGroupPresenter extends QueryGroupContact.Presenter {

    @Override
    public void loadMatchGroupRequest(RequestBody body) {

        mRxManage.add(mModel.loadMatchGroupList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        LogUtil.loge("---->>" + s);
                        // Expects a body like {"resultMessage":{"result":[...]}}. The array is
                        // turned back into text so parseArray can bind each element, and a missing
                        // key yields null so this chain throws.
                        String successGroupArray = JSON.parseObject(s).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<GroupEntity> successGroupList = JSON.parseArray(successGroupArray, GroupEntity.class);
                        mView.returnMatchGroupList(successGroupList);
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
