package com.priratix.sportschina.ibiz;

/**
 * 描述：通用型的数据源接口回调
 */
public interface CallBack<T> {
    /**
     * @param data :传递过来的数据类..
     *             <p>
     *             用于通知使用者方，某个（网络/点击/...）数据源的回调事件的发生和回调数据
     */
    void doBack(T data);
}
