package com.priratix.sportschina.model;

/**
 * 资讯的附加图片
 */
public class ImageExtraModel {

    private String cover;

    public String getCover() {
        return cover;
    }
}
