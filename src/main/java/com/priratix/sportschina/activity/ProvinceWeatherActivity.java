package com.priratix.sportschina.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.adapter.TextItemAdapter;
import com.priratix.sportschina.contract.ProvinceWeatherContact;
import com.priratix.sportschina.entity.ProvinceEntity;
import com.priratix.sportschina.model.ProvinceWeatherModel;
import com.priratix.sportschina.presenter.ProvinceWeatherPresenter;
import com.mumu.common.base.BaseActivity;
import com.mumu.common.utils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份天气列表：点一个省份，去选它的城市（{@link CityWeatherActivity}）
 */
public class ProvinceWeatherActivity extends BaseActivity<ProvinceWeatherPresenter, ProvinceWeatherModel>
        implements ProvinceWeatherContact.View, AdapterView.OnItemClickListener {

    private final List<ProvinceEntity> provinces = new ArrayList<>();
    private TextItemAdapter<ProvinceEntity> mAdapter;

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
        ListView listView = (ListView) findViewById(R.id.listView);
        mAdapter = new TextItemAdapter<ProvinceEntity>(mContext, provinces) {
            @Override
            protected String getText(ProvinceEntity item) {
                return item.getProvinceName();
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        mPresenter.loadProvinceWeatherRequest();
    }

    @Override
    public void returnProvinceWeatherList(List<ProvinceEntity> provinceEntityList) {
        if (provinceEntityList != null) {
            provinces.addAll(provinceEntityList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(mContext, CityWeatherActivity.class)
                .putExtra("weatherInfo", provinces.get(position).getWeatherCitys()));
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
