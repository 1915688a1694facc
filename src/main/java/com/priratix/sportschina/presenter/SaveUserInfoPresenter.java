/*
 * Loads the city list and gives it to the view as nested maps of CityModel lists.
 * loadCityListRequest takes no parameters. The model call runs on the IO scheduler, results arrive
 * on the Android main thread, and errors are logged and shown through showErrorTip.
 */
package com.priratix.sportschina.presenter;

import com.alibaba.fastjson.JSON;
import com.priratix.sportschina.contract.SaveUserInfoContact;
import com.priratix.sportschina.entity.CityModel;
import com.priratix.sportschina.util.JsonParseUtil;
import com.mumu.common.baserx.RxSubscriber;
import com.mumu.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaveUserInfoPresenter extends SaveUserInfoContact.Presenter {

    @Override
    public void loadCityListRequest() {

        mRxManage.add(mModel.loadCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        // Unlike the list presenters, this keeps the whole resultMessage object
                        // and passes it as text to JsonParseUtil.Json2AreaInfo, which builds the
                        // map handed unchanged to returnCityList.
                        String areaInfoArray = JSON.parseObject(s).getJSONObject("resultMessage").toString();
                        Map<String, Map<String, List<CityModel>>> cityData;
                        cityData = JsonParseUtil.Json2AreaInfo(areaInfoArray);
                        mView.returnCityList(cityData);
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
