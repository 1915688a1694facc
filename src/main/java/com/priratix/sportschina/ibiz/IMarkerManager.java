package com.priratix.sportschina.ibiz;

import com.amap.api.maps.model.Marker;

/**
 * 标记管理了接口 包含，增加，查看，删除，修改 标记操作
 */
public interface IMarkerManager {

    /**
     * 添加标记.
     *
     * @param marker
     */
    boolean addMarker(Marker marker);

    /**
     * 获取一个标记
     */
    Marker getMarker(int position, int length);

    /**
     * 移除一个标记.
     *
     * @param marker
     */
    boolean removeMarker(Marker marker);

    /**
     * 修改一个标记.
     *
     * @param marker
     */
    void updateMarker(Marker marker);
}
