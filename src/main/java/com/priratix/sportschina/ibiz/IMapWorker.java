package com.priratix.sportschina.ibiz;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.priratix.sportschina.cluster.MarkerBag;

import java.util.List;

/**
 * 地图操作执行者
 */
public interface IMapWorker {
    /**
     * 设置/切换 自定义地图模式
     *
     * @param mode 定义的地图模式ID
     */
    void switchMapMode(int mode);

    /**
     * 定位中心点到传入的坐标点
     * 用于使用者定位的地图
     *
     * @param latLng 坐标点
     */
    void locationPoint(LatLng latLng);

    /**
     * 地图覆盖物创建
     * 让地图使用者动态增加覆盖物
     *
     * @param marker       在其中填充地图点的信息
     * @param contentLayer 自定义一个用于展示的布局
     * @return 创建的标记实体
     */
    Marker createMarker(MarkerBag marker, View contentLayer);

    /**
     * 获取覆盖物信息，为了计算出覆盖物的显示数量
     *
     * @return 当前/可见 的地图覆盖物的标记集合
     */
    List<Marker> getScreenMarkers();

    /**
     * 释放地图持有的引用
     */
    void destroy();
}
