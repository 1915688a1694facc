/*
 * MVP contract for the city list. The load takes no parameters, and the model returns an
 * Observable of the raw response. The view receives a two-level map, keyed by strings at both
 * levels, that ends in CityModel lists.
 */
package com.priratix.sportschina.contract;

import com.priratix.sportschina.entity.CityModel;
import com.mumu.common.base.BaseModel;
import com.mumu.common.base.BasePresenter;
import com.mumu.common.base.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SaveUserInfoContact {

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void loadCityListRequest();
    }

    interface Model extends BaseModel {
        Observable<String> loadCityList();
    }

    interface View extends BaseView {
        void returnCityList(Map<String, Map<String, List<CityModel>>> cityModelListMap);
    }
}
