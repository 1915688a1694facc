package com.priratix.sportschina.ibiz;

/**
 * desc :   地图定位监听接口
 */

public interface MapLocationListener {
    /**
     * 定位到自己的位置
     *
     * @param p 传入地图找到的自己
     */
    <T> void locationSelf(T p);
}
