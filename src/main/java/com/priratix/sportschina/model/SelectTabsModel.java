package com.priratix.sportschina.model;

/**
 * 排行榜的筛选项（ScoreRankAModel.search_tabs）；selected 为 1 表示默认选中
 */
public class SelectTabsModel {

    private String key;
    private String name;
    private int selected;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getSelected() {
        return selected;
    }
}
