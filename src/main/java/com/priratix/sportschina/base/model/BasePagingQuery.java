/*
 * Paging query that holds a page number and page size, both fixed at construction and without
 * getters.
 */
package com.priratix.sportschina.base.model;

/**
 * 分页查询
 */

public class BasePagingQuery {

    private int pageNo;
    private int pageSize;

    public BasePagingQuery(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

}
