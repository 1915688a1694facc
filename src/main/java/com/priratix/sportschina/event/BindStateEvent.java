package com.priratix.sportschina.event;

/** 手环绑定事件
 */
public class BindStateEvent {
}
