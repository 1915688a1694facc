package com.priratix.sportschina.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.CityAdapter;
import com.priratix.sportschina.contract.CityWeatherContact;
import com.priratix.sportschina.entity.ProvinceEntity;
import com.priratix.sportschina.entity.WeatherInfo;
import com.priratix.sportschina.model.CityWeatherModel;
import com.priratix.sportschina.presenter.CityWeatherPresenter;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.ToastUitl;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 城市天气列表
 */
public class CityWeatherActivity extends BaseActivity<CityWeatherPresenter ,CityWeatherModel> implements
        CityWeatherContact.View ,AdapterView.OnItemClickListener{

    private ListView mListView;
    private CityAdapter mAdapter;

    private List<ProvinceEntity.WeatherCitysBean> mCityWeatherInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_city_weather;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mCityWeatherInfo = (List<ProvinceEntity.WeatherCitysBean>) getIntent().getSerializableExtra("weatherInfo");
        mListView = (ListView) findViewById(R.id.listView);
        mAdapter = new CityAdapter(mContext, mCityWeatherInfo);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

    }

    @Override
    public void returnCityWeatherList(WeatherInfo weatherInfo) {
        if(weatherInfo != null){
            EventBus.getDefault().post(weatherInfo);
            finish();
        }

    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(null != mCityWeatherInfo && mCityWeatherInfo.size() > 0){
            ProvinceEntity.WeatherCitysBean weatherCitysBean = mCityWeatherInfo.get(position);
            mPresenter.loadCityWeatherRequest(weatherCitysBean.getWeatherCode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
