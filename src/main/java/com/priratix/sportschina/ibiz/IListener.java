package com.priratix.sportschina.ibiz;

/**
 * 描述：用于其他业务逻辑支撑实现
 */
public interface IListener {
    <T> void onAction(T p);
}
