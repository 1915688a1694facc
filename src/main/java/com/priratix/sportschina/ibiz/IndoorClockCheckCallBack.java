package com.priratix.sportschina.ibiz;

/**
 * desc: 提供校园跑-室内跑中才有的跑点数据的回调
 */
public abstract class IndoorClockCheckCallBack<T> extends ClockCheckCallback<T> implements IndoorGpsClockListener {
}
