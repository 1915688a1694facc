/*
 * Loads the province list used for weather and passes it to the view as ProvinceEntity objects.
 * The call takes no parameters. mModel's request runs on an IO thread, results arrive on the
 * Android main thread, and the subscription is registered with mRxManage.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.ProvinceWeatherContact;
import com.priratix.sportschina.entity.ProvinceEntity;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProvinceWeatherPresenter extends ProvinceWeatherContact.Presenter {

    @Override
    public void loadProvinceWeatherRequest() {
        mRxManage.add(mModel.loadProvinceWeatherList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(final String homeChannels) {
                        LogUtil.loge("---->>" + homeChannels);
                        // resultMessage is the array itself, with no result wrapper, so
                        // {"resultMessage":[{...},{...}]} gives two ProvinceEntity items.
                        String result = JSON.parseObject(homeChannels).getJSONArray("resultMessage").toString();
                        List<ProvinceEntity> provinceEntityList = JSON.parseArray(result, ProvinceEntity.class);
                        mView.returnProvinceWeatherList(provinceEntityList);
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtil.logd(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
