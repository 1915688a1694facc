package com.priratix.sportschina.model;

import java.io.Serializable;

public class AddressModel implements Serializable {
	// "id": 地址的id,
	// "consignee": 收货人,
	// "address": 详细地址,
	// "province": 省份Id,
	// "provinceName": 省份名称,
	// "city": 城市Id,
	// "cityName": 城市名称,
	// "district": 区县Id,
	// "districtName": 区县名称,
	// "mobile": 手机号码,
	// "address_name": 地址名称,
	// "is_default": 是否默认 0为非默认 1位默认
	public String id;
	public String consignee;
	public String address;
	public String province;
	public String provinceName;
	public String city;
	public String cityName;
	public String district;
	public String districtName;
	public String mobile;
	public String address_name;
	public String is_default;
}
