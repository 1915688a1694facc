/*
 * Fetches weather for one city and gives the view a single WeatherInfo object. The string argument
 * goes unchanged to mModel.loadCityWeatherList. The request runs on an IO thread, results and
 * errors arrive on the Android main thread, and the subscription is registered with mRxManage.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.CityWeatherContact;
import com.priratix.sportschina.entity.WeatherInfo;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityWeatherPresenter extends CityWeatherContact.Presenter {

    @Override
    public void loadCityWeatherRequest(String params) {
        mRxManage.add(mModel.loadCityWeatherList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // resultMessage here is one object, not an array, so it is turned back
                        // into text and bound whole to WeatherInfo.
                        String result = JSON.parseObject(homeChannels).getJSONObject("resultMessage").toString();
                        WeatherInfo weatherInfo = JSON.parseObject(result, WeatherInfo.class);
                        mView.returnCityWeatherList(weatherInfo);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
