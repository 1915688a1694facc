package com.priratix.sportschina.event;

/**
 * 上传离线轨迹事件
 */
public class UploadTraceStateEvent {
}
