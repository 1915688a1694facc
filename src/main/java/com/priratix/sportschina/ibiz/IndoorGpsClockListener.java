package com.priratix.sportschina.ibiz;

/**
 * desc:  室内跑模拟坐标点返回
 */
public interface IndoorGpsClockListener {
    /**
     * 返回当前的打点跑步信息
     *
     * @param t 返回的模拟点集
     * @param <T> 跑步模拟/模拟点实体
     */
    <T> void onGpsClock(T t);
}
