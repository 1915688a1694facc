/*
 * Carries an article id and inherits nothing usable, since BaseQueryConditions declares no
 * members.
 */
package com.priratix.sportschina.entity;

/**
 * @description 查询评论列表封装实体
 *
 */
public class QueryCommentParam extends BaseQueryConditions{

    /**
     * 文章id
     */
    public String tendencyId;

    public QueryCommentParam(String tendencyId) {
        this.tendencyId = tendencyId;
    }
}
