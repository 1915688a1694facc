package com.priratix.sportschina.model;

/**
 * 首页导航菜单项（/common/api/get_homepage 的 nav[]）
 */
public class NavModel {

    private String title;
    private String icon;
    private String type;
    private String schema;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getSchema() {
        return schema;
    }
}
