/*
 * Generic event that wraps a single payload of type T, which getT reads and setT replaces.
 */
package com.priratix.sportschina.event;

/**
 * 更新View事件基类，通过泛型等参数控制
 */
public class BaseRefreshEvent<T> {

    private T mT;

    public BaseRefreshEvent(T t) {
        mT = t;
    }

    public T getT() {
        return mT;
    }

    public void setT(T t) {
        mT = t;
    }
}
