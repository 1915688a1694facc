package com.priratix.sportschina.ibiz;

/**
 * description: 跑步的打点功能的的数据模型回调
 */

public interface RunClockCallback<T> {

    /**
     * 点阵打点后可以在逻辑处进行点阵的解锁操作
     *
     * @param t 解锁点阵的集合, 一些标记对象（需要强转）
     */
    void canClock(T t);

    /**
     * 当前跑点不符合条件，拒绝解锁打点后触发
     *
     * @param t 是针对该点数据的反馈数据体
     */
    void canNotClock(T t);
}
