package com.priratix.sportschina.ibiz;

/**
 * description: 地图覆盖物点击监听接口
 */

public interface OnMarkerClickListener {

    /**
     * 地图覆盖物点击事件
     *
     * @param m 被点击的覆盖物数据
     */
    <T> void onMarkerClick(T m);
}
