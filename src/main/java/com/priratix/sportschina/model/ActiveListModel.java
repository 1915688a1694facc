/*
 * Holds one month label together with the list of activity records for that month; toString prints
 * both, and renders the list through each element's own toString.
 */
package com.priratix.sportschina.model;

import java.util.List;

public class ActiveListModel {

	String month;// 月份
	List<OrunInfoModel> data;// 实际的活动数据

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public List<OrunInfoModel> getData() {
		return data;
	}

	public void setData(List<OrunInfoModel> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "ActiveListModel{" +
				"month='" + month + '\'' +
				", data=" + data +
				'}';
	}
}
