package com.priratix.sportschina.model;

/**
 * 采点相册的图片；id 为 -1 时是“添加”占位项
 */
public class PicModel {
    public int id;
    public String pic;
    public boolean selected;
}
