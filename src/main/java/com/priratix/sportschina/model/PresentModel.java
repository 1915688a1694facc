package com.priratix.sportschina.model;

/**
 * 奖励项；type：0 券 1 勋章 2 证书 3 红包
 */
public class PresentModel {

    private int type;
    private String title;
    private String cover;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
