/*
 * Adds a getter-only list of NewsModel infos to what BaseListModel provides.
 */
package com.priratix.sportschina.model;

import java.util.ArrayList;

public class HomeModel extends BaseListModel {
    private ArrayList<NewsModel> infos;

    public ArrayList<NewsModel> getInfos() {
        return infos;
    }
}
