/*
 * Fetches the competition list for the apply screen and hands it to the view as CompetitionEntity
 * objects. The request built by mModel runs on an IO thread, both callbacks run on the Android
 * main thread, and the subscription is registered with mRxManage.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.ApplyContact;
import com.priratix.sportschina.entity.CompetitionEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyPresenter extends ApplyContact.Presenter {

    @Override
    public void loadCompetitionListRequest(RequestBody params) {
        mRxManage.add(mModel.loadCompetitionList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // Expects a body shaped like {"resultMessage":{"result":[...]}}. Only the
                        // inner array is kept and turned back into text so parseArray can bind it,
                        // for example a two-element array gives a two-item list.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<CompetitionEntity> competitionEntityList = JSON.parseArray(result, CompetitionEntity.class);
                        mView.returnCompetitionList(competitionEntityList);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
