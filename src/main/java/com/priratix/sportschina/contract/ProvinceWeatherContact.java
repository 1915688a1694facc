/*
 * MVP contract for province-level weather. The load takes no parameters, and the model returns an
 * Observable of the raw response string. The view receives the parsed ProvinceEntity list.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.ProvinceEntity;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;

import rx.Observable;

public interface ProvinceWeatherContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadProvinceWeatherRequest();
    }

    interface Model extends BaseModel {
        Observable<String> loadProvinceWeatherList();
    }

    interface View extends BaseView {
        void returnProvinceWeatherList(List<ProvinceEntity> provinceEntityList);
    }
}
