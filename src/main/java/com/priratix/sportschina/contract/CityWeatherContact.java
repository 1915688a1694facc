/*
 * MVP contract for one city's weather. The presenter requests it by URL, and the model returns an
 * Observable of the raw response. The view receives a single parsed WeatherInfo object.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.WeatherInfo;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import rx.Observable;

public interface CityWeatherContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadCityWeatherRequest(String url);
    }

    interface Model extends BaseModel {
        Observable<String> loadCityWeatherList(String url);
    }

    interface View extends BaseView {
        void returnCityWeatherList(WeatherInfo weatherInfo);
    }
}
