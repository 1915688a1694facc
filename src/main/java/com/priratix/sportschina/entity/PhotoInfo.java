package com.priratix.sportschina.entity;

/**
 * @description 多图控件的一张图（地址与宽高）
 */
public class PhotoInfo {
    public String url;
    public int w;
    public int h;

    public PhotoInfo(String url, int w, int h) {
        this.url = url;
        this.w = w;
        this.h = h;
    }
}
