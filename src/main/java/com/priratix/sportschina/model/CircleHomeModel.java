package com.priratix.sportschina.model;

import java.util.ArrayList;

/**
 * Adds a list of circle posts to BaseListModel's fields; the list stays null until set.
 */
public class CircleHomeModel extends BaseListModel{
	ArrayList<CircleInfoModel> infos;

	public ArrayList<CircleInfoModel> getInfos() {
		return infos;
	}

	public void setInfos(ArrayList<CircleInfoModel> infos) {
		this.infos = infos;
	}

}
