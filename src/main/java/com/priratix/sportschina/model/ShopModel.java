package com.priratix.sportschina.model;

/**
 * 商品（/shop/api/content_list、收藏的商品）
 */
public class ShopModel {

    private String id;
    private String title;
    private String cover;
    private String thumb;
    private String price;
    private String schema;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getSchema() {
        return schema;
    }
}
