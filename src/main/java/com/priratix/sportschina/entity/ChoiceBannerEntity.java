package com.priratix.sportschina.entity;

/**
 * @description 精选轮播图（一篇带封面的精选文章）
 */
public class ChoiceBannerEntity extends ChoiceArticleEntity {
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
