package com.priratix.sportschina.model;

/**
 * 网页右上角的工具设置（js 桥 webview_set）：收藏、分享
 */
public class ToolModel {

    private String id;
    private String title;
    //收藏的模块
    private int module;
    //是否显示收藏
    private int collect;
    //是否已收藏
    private int is_collect;
    //是否显示分享
    private int share;
    private String share_title;
    private String share_desc;
    private String share_img;
    private String share_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public int getCollect() {
        return collect;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getShare() {
        return share;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }
}
