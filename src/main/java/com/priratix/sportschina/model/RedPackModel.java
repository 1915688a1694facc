package com.priratix.sportschina.model;

/**
 * 红包
 */
public class RedPackModel {

    private String title;

    public String getTitle() {
        return title;
    }
}
