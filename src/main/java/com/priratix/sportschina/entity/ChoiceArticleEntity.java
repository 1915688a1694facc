package com.priratix.sportschina.entity;

/**
 * @description 精选文章
 */
public class ChoiceArticleEntity {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
