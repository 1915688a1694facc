/*
 * Callback that receives the AMap CameraPosition once a camera change has finished.
 */
package com.priratix.sportschina.ibiz;

import com.amap.api.maps.model.CameraPosition;

/**
 * 地图相关数据处理
 */
public interface IMapCallBack {
    void onCameraChangeFinish(CameraPosition cameraPosition);
}
