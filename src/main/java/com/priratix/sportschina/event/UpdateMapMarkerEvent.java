package com.priratix.sportschina.event;

/**
 * 更新跑步地图上的Marker子项
 */
public class UpdateMapMarkerEvent {
}
