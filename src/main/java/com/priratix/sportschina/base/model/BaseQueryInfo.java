package com.priratix.sportschina.base.model;

/**
 * 分页查询请求：页码、每页条数与查询条件
 */
public class BaseQueryInfo {

    private int pageNo;
    private int pageSize;
    private BaseQueryConditions queryConditions;

    public BaseQueryInfo(int pageNo, int pageSize, BaseQueryConditions queryConditions) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.queryConditions = queryConditions;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public BaseQueryConditions getQueryConditions() {
        return queryConditions;
    }
}
