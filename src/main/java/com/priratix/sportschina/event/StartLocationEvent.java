package com.priratix.sportschina.event;

/**
 * 开始后台定位命令事件
 */
@SuppressWarnings("unused")
public class StartLocationEvent {
}
