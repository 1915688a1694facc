package com.priratix.sportschina.event;

/**
 *  更新足迹信息事件
 */
public class UpdateTrackInfoEvent {
}
