/*
 * Loads two feeds for the choice screen, an article list and a banner list, each through its own
 * mModel request. Both run on an IO thread, deliver on the Android main thread, register their
 * subscription with mRxManage and report failures through showErrorTip. The two calls share no
 * state here, so their results reach the view separately through different callbacks.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.ChoiceArticleContact;
import com.priratix.sportschina.entity.ChoiceArticleEntity;
import com.priratix.sportschina.entity.ChoiceBannerEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoiceArticlePresenter extends ChoiceArticleContact.Presenter {

    @Override
    public void loadChoiceArticleRequest(RequestBody params) {
        mRxManage.add(mModel.loadChoiceArticle(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        // Articles sit under resultMessage.result. The array is turned back into
                        // text and bound to ChoiceArticleEntity, one entity per element.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<ChoiceArticleEntity> choiceArticleEntityList = JSON.parseArray(result, ChoiceArticleEntity.class);
                        mView.returnChoiceArticle(choiceArticleEntityList);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void loadChoiceBannerRequest(String params) {
        mRxManage.add(mModel.loadChoiceBanner(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge(homeChannels);
                        // Unlike the article response, resultMessage here is itself the array,
                        // with no result wrapper, so {"resultMessage":[{...}]} yields one banner.
                        String result = JSON.parseObject(homeChannels).getJSONArray("resultMessage").toString();
                        List<ChoiceBannerEntity> choiceBannerEntityList = JSON.parseArray(result, ChoiceBannerEntity.class);
                        mView.returnChoiceBanner(choiceBannerEntityList);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
