/*
 * Wraps the single article id used to look up one article.
 */
package com.priratix.sportschina.entity;

/**
 * @description 查询文章
 *
 */
public class QueryCircleDetailParams {

    /**
     *  文章id
     */
    public String id;

    public QueryCircleDetailParams(String id) {
        this.id = id;
    }

}
