/*
 * Runs the two home-screen requests through the Model on the IO scheduler, delivers the results on
 * the Android main thread and hands them to the View. Each subscription is registered in
 * mRxManage, which the base presenter supplies along with mModel and mView. Channel responses
 * reach the View as the raw string, while competition responses are first parsed into
 * CompetitionEntity objects. Errors from either request are logged and shown through the View's
 * error tip.
 */
package com.priratix.sportschina.test.presenter.contact;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.entity.CompetitionEntity;
import com.priratix.sportschina.test.contact.HomeContact;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends HomeContact.Presenter {
    private String TAG = getClass().getSimpleName();

    @Override
    public void lodeHomeAllChannelsRequest(RequestBody body) {
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it so the View can touch widgets.
        mRxManage.add(mModel.loadAllChannels(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String response) {
                        mView.returnHomeAllChannels(response);
                    }


                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void loadCompetitionListRequest(RequestBody body) {
        mRxManage.add(mModel.loadCompetitionList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // Takes resultMessage.result, turns that array back into text, then lets
                        // fastjson bind each element to a CompetitionEntity by field name.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<CompetitionEntity>competitionEntityList = JSON.parseArray(result, CompetitionEntity.class);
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
