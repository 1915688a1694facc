/*
 * Notifies listeners whether the map view is switching into or out of overview.
 */
package com.priratix.sportschina.ibiz;

/**
 * desc： 地图视角切换监听接口
 */

public interface MapOverviewListener {
    void switchOverview(boolean isOverview);
}
