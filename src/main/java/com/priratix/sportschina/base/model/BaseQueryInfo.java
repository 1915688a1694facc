package com.priratix.sportschina.base.model;

/**
 * 分页查询请求：页码、每页条数与查询条件（本包或 entity 包的 BaseQueryConditions）
 */
public class BaseQueryInfo {

    private int pageNo;
    private int pageSize;
    private Object queryConditions;

    public BaseQueryInfo(int pageNo, int pageSize, Object queryConditions) {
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

    public Object getQueryConditions() {
        return queryConditions;
    }
}
