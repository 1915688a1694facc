package com.priratix.sportschina.model;

/**
 * 推荐场地
 */
public class RecommendPlaceModel {

    private String title;
    private String cover;
    private String schema;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getSchema() {
        return schema;
    }
}
