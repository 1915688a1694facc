package com.priratix.sportschina.event;

/**
 * 保存步数/时间事件
 */
public class SaveStepEvent {
}
