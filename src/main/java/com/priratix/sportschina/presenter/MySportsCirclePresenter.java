/*
 * Loads a list of circle records and hands it to the view as CircleEntity objects. The RequestBody
 * goes unchanged to mModel, and the request runs on an IO thread. The result and any error reach
 * the view on the Android main thread, and the subscription is registered with mRxManage.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.MySportsCircleContact;
import com.priratix.sportschina.entity.CircleEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySportsCirclePresenter extends MySportsCircleContact.Presenter {

    @Override
    public void loadMySportsCircleListRequest(RequestBody params) {
        mRxManage.add(mModel.loadMySportsCircleList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // The list lives in resultMessage.result, and the array is turned back
                        // into text so parseArray can bind it. An empty array yields an empty
                        // list, which is still passed on to the view.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").getJSONArray("result").toString();
                        List<CircleEntity> circleEntityList = JSON.parseArray(result, CircleEntity.class);
                        mView.returnMySportsCircleList(circleEntityList);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
