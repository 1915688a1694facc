package com.priratix.sportschina.adapter;

import android.content.Context;

import com.priratix.sportschina.entity.ProvinceEntity;

import java.util.List;

/**
 * 城市天气列表（城市名）
 */
public class CityAdapter extends TextItemAdapter<ProvinceEntity.WeatherCitysBean> {

    public CityAdapter(Context context, List<ProvinceEntity.WeatherCitysBean> data) {
        super(context, data);
    }

    @Override
    protected String getText(ProvinceEntity.WeatherCitysBean item) {
        return item.getCityName();
    }
}
