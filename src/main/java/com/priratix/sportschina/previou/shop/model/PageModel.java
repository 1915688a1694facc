package com.priratix.sportschina.previou.shop.model;

import java.util.List;

/**
 * 商城分页接口的一页数据（result）
 */
public class PageModel<T> {
    private List<T> result;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
